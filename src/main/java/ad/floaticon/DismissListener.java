/*
 * When an ad is dismissed, drops its cached card and view from the holder by ad id. It then lets
 * the holder stop and release the shared video. Any exception in these steps is swallowed.
 */
package ad.floaticon;

import ads.core.AdInfo;

public class DismissListener implements AdInfo.DismissCallback {
    public final NativeAdLoadListener outer;

    public DismissListener(NativeAdLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss() {
        try {
            this.outer.holder.mNativeViews.remove(this.outer.adInfo.getId());
            this.outer.holder.mNativeBeans.remove(this.outer.adInfo.getId());
            this.outer.holder.closeMsg(this.outer.adInfo);
        } catch (Throwable e) {
        }
    }
}
