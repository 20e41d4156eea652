package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;

/** The title on top, the material under it, then the bottom row (render style 6). */
public class MaterialBottomExpressView extends VideoExpressView {
    private static final float MATERIAL_WIDTH = 340f;
    private static final float MATERIAL_HEIGHT = 191.25f;

    public MaterialBottomExpressView(Context context) {
        this(context, null);
    }

    public MaterialBottomExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBottomExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), MATERIAL_WIDTH * scaleRatio);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), MATERIAL_HEIGHT * scaleRatio);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 180};
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        container.addView(createSubTitle(2, adItemData), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams materialParams = new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        materialParams.topMargin = dp(8);
        addMaterial(adItemData, adParams, container, materialParams);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(26));
        bottomParams.topMargin = dp(8);
        container.addView(createCommonBottom(adItemData, adParams, true), bottomParams);
    }
}
