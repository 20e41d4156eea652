/*
 * Intercepts banner-load callbacks. Each load is reported first. The delegate, if any, then
 * receives the ad wrapped in BannerAdWrapper, which is built with the same ad type and target.
 */
package app.listener.wrap.ad;

import app.listener.wrap.base.BannerAdWrapper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.vivo.mobilead.util.ReportUtil;

public class BannerListenerWrapper extends ListenerWrapper<TTAdNative.BannerAdListener>
        implements TTAdNative.BannerAdListener {

    public BannerListenerWrapper(TTAdNative.BannerAdListener rawListener, String slotId, int adType) {
        super(rawListener, slotId, adType);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        ReportUtil.reportTTAdResponse(adType, target);
        // A null ad is passed on as null rather than wrapped.
        if (delegate != null) {
            delegate.onBannerAdLoad(ad == null ? null :
                    new BannerAdWrapper(ad, adType, target)
            );
        }
    }
}
