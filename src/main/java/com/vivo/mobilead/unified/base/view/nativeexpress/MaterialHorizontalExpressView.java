package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;

/** One wide material (16:10) with the title and action in the bottom row (render style 1). */
public class MaterialHorizontalExpressView extends VideoExpressView {
    private static final float MATERIAL_WIDTH = 340f;
    private static final float MATERIAL_HEIGHT = 212.5f;

    public MaterialHorizontalExpressView(Context context) {
        this(context, null);
    }

    public MaterialHorizontalExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHorizontalExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        return new int[]{240, 150};
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        addMaterial(adItemData, adParams, container, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(26));
        bottomParams.topMargin = dp(8);
        container.addView(createCommonBottom(adItemData, adParams, true), bottomParams);
    }
}
