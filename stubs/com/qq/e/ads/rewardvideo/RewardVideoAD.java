/* Stand-in for the Tencent GDT ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

/** Reward video of a position; the stand-in's load answers that no ad source is reachable. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(AdError.NO_AD_SOURCE, "no ad source"));
        }
    }

    public boolean hasShown() {
        return shown;
    }

    /** Nothing was loaded: the ad is expired from the start. */
    public long getExpireTimestamp() {
        return 0;
    }

    public void showAD(Activity activity) {
        shown = true;
    }
}
