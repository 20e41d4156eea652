package com.vivo.mobilead.unified.base.view.feedback;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;

/** A Kuaishou feed ad's view in a bidding: KsNativeExpressView whose price comes from the bid. */
public class KsFeedAdView extends KsNativeExpressView {

    public KsFeedAdView(Context context, View feedView, IBidding biddingInfo) {
        super(context, feedView, biddingInfo);
    }
}
