/* Stand-in for the Tencent GDT ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** View of one loaded express ad. */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        rendered = true;
    }

    /** The stand-in has no video to fetch. */
    public void preloadVideo() {
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }
}
