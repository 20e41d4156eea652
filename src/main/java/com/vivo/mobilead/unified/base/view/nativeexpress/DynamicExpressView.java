package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * A native express ad drawn by a server template: the view that the template built (DynamicInfo) is shown as it is.
 */
public class DynamicExpressView extends BaseNativeExpressView {
    private final DynamicInfo dynamicInfo;

    public DynamicExpressView(DynamicInfo dynamicInfo, Context context, ADItemData adData, AdParams adParams) {
        super(context);
        this.dynamicInfo = dynamicInfo;
        this.adItemData = adData;
        this.adParams = adParams;
    }

    @Override
    public int getMaterialContainerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getMaterialContainerHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{0, 0};
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        View dynamicView = dynamicInfo == null ? null : dynamicInfo.getDynamicView();
        if (dynamicView == null) {
            callbackRenderResult(false);
            return;
        }
        if (dynamicView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dynamicView.getParent()).removeView(dynamicView);
        }
        container.addView(dynamicView, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        callbackRenderResult(true);
    }

    @Override
    public void onDecode(String url, Bitmap bitmap) {
        callbackRenderResult(bitmap != null);
    }

    @Override
    public void visibilityChanged() {
        invalidate();
    }

    @Override
    public void destroy() {
        if (dynamicInfo != null) {
            dynamicInfo.destroy();
        }
        super.destroy();
    }
}
