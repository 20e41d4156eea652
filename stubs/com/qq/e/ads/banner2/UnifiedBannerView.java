/* Stand-in for the Tencent GDT ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Banner view of a position; the stand-in's load answers that no ad source is reachable. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extras, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(AdError.NO_AD_SOURCE, "no ad source"));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
