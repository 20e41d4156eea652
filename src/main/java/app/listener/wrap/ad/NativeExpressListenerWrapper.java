/*
 * Intercepts express-ad list callbacks. The response is reported once per load, not once per ad.
 * Each ad is then wrapped in NativeExpressAdWrapper, and the new list goes to the delegate.
 */
package app.listener.wrap.ad;

import app.listener.wrap.base.NativeExpressAdWrapper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressListenerWrapper extends ListenerWrapper<TTAdNative.NativeExpressAdListener>
        implements TTAdNative.NativeExpressAdListener {

    public NativeExpressListenerWrapper(TTAdNative.NativeExpressAdListener rawListener, String slotId, int adType) {
        super(rawListener, slotId, adType);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        ReportUtil.reportTTAdResponse(adType, target);
        // The delegate always gets a non-null list. A null or empty input yields an empty list,
        // and null entries stay null at their positions, so the output size matches the input.
        ArrayList<TTNativeExpressAd> realList = new ArrayList<>();
        if (ads != null && !ads.isEmpty()) {
            for (TTNativeExpressAd ad : ads) {
                realList.add(ad == null ? null :
                        new NativeExpressAdWrapper(ad, adType, target)
                );
            }
        }
        if (delegate != null) {
            delegate.onNativeExpressAdLoad(realList);
        }
    }
}
