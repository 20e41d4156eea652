package com.vivo.mobilead.unified.base.view.feedback;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.view.nativeexpress.TTNativeExpressView;

/** A Pangle express ad's view in a bidding: TTNativeExpressView whose price comes from the bid. */
public class TtNativeExpressView extends TTNativeExpressView {

    public TtNativeExpressView(Context context, TTNativeExpressAd ttAd, String token, String reqId, String positionId,
                               IBidding biddingInfo) {
        super(context, ttAd, token, reqId, positionId, biddingInfo != null);
        this.biddingInfo = biddingInfo;
    }
}
