package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;

/** A small material on the left, the title on its right, then the bottom row (render style 3). */
public class MaterialLeftExpressView extends VideoExpressView {
    private static final float MATERIAL_WIDTH = 120f;
    private static final float MATERIAL_HEIGHT = 80f;

    public MaterialLeftExpressView(Context context) {
        this(context, null);
    }

    public MaterialLeftExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialLeftExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        return new int[]{240, 90};
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addMaterial(adItemData, adParams, row, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = dp(8);
        row.addView(createSubTitle(3, adItemData), titleParams);
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(26));
        bottomParams.topMargin = dp(8);
        container.addView(createCommonBottom(adItemData, adParams, true), bottomParams);
    }
}
