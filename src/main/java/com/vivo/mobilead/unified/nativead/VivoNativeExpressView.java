package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.nativeexpress.BaseNativeExpressView;

/**
 * The view of a native express ad that the app puts on its screen; it holds the rendered template
 * (or a third party's view, added by the subclasses) and answers the ad's bidding calls.
 */
public class VivoNativeExpressView extends FrameLayout implements IBidding {

    protected BaseNativeExpressView nativeExpressView;
    protected IBidding biddingInfo;
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, BaseNativeExpressView nativeExpressView) {
        this(context, nativeExpressView, null);
    }

    public VivoNativeExpressView(Context context, BaseNativeExpressView nativeExpressView, IBidding biddingInfo) {
        super(context);
        this.nativeExpressView = nativeExpressView;
        this.biddingInfo = biddingInfo;
        if (nativeExpressView != null) {
            addView(nativeExpressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
        if (nativeExpressView != null) {
            nativeExpressView.setMediaListener(mediaListener);
        }
    }

    public void destroy() {
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
    }

    @Override
    public int getPrice() {
        return biddingInfo == null ? -1 : biddingInfo.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return biddingInfo == null ? "" : biddingInfo.getPriceLevel();
    }

    @Override
    public void sendWinNotification(int price) {
        if (biddingInfo != null) {
            biddingInfo.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        if (biddingInfo != null) {
            biddingInfo.sendLossNotification(price, reason);
        }
    }
}
