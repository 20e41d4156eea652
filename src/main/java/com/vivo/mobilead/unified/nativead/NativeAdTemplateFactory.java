/*
 * Builds an ad view for one ad item and starts rendering it. The outcome is reported through the
 * render callback. When DynamicInfo is supplied a dynamic template is used; otherwise the item's
 * render style picks one of the material layouts, and any unknown style falls back to the top
 * layout. A null item and an exception thrown from render both reach the callback as
 * onRender(null), so callers see a single failure signal.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.nativeexpress.BaseNativeExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.DynamicExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialBottomExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialHorizontalExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialLeftExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialRightExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialThreeExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialTopExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialVerticalExpressView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.appstore.DetachedListener;

public class NativeAdTemplateFactory {

    public static final String TAG = null;

    /**
     * Nothing is returned: the caller learns of the view only through renderCallcack and the other
     * listeners. A null renderCallcack leaves both failure paths silent.
     */
    public static void getNativeAdTemplate(Context context, ADItemData adData, AdParams adParams, View.OnClickListener onClickListener,
                                           OnADWidgetItemClickListener onADWidgetItemClickListener,
                                           ExposureListener exposureListener, BaseNativeExpressView.RenderCallcack renderCallcack,
                                           InteractionListener interactionListener, DynamicInfo dynamicInfo,
                                           DetachedListener detachedListener) {

        // A null item stops before any view is built and sends the same null result as a failed
        // render.
        if (adData == null) {
            if (renderCallcack != null) {
                renderCallcack.onRender(null);
            }
            return;
        }
        BaseNativeExpressView expressView;
        // When DynamicInfo is present, adData's render style is never read.
        if (dynamicInfo != null) {
            expressView = new DynamicExpressView(dynamicInfo, context, adData, adParams);
        } else {
            // Styles map to layouts as 1 horizontal, 2 three, 3 left, 4 right, 5 top, 6 bottom and
            // 7 vertical. For example, a style of 0 or 9 falls to default and gets the same top
            // layout as 5.
            switch (adData.getRenderStyle()) {
                case 1:
                    expressView = new MaterialHorizontalExpressView(context);
                    break;
                case 6:
                    expressView = new MaterialBottomExpressView(context);
                    break;
                case 3:
                    expressView = new MaterialLeftExpressView(context);
                    break;
                case 7:
                    expressView = new MaterialVerticalExpressView(context);
                    break;
                case 4:
                    expressView = new MaterialRightExpressView(context);
                    break;
                case 5:
                    expressView = new MaterialTopExpressView(context);
                    break;
                case 2:
                    expressView = new MaterialThreeExpressView(context);
                    break;
                default:
                    expressView = new MaterialTopExpressView(context);
                    break;
            }
        }
        // The render callback is installed here, so this call must come before render for render
        // to report its result.
        expressView.setListeners(onClickListener, onADWidgetItemClickListener, exposureListener, interactionListener, renderCallcack);
        expressView.setDetachedListener(detachedListener);
        // Only Exception is caught; an Error thrown during render still propagates to the caller.
        try {
            expressView.render(adData, adParams);
        } catch (Exception e) {
            if (renderCallcack != null) {
                renderCallcack.onRender(null);
            }
        }
    }
}
