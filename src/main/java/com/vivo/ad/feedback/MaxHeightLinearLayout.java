/*
 * Acts as a vertical or horizontal LinearLayout whose measured height can be capped. When a
 * positive maxHeight is smaller than the height offered by the parent, onMeasure replaces the
 * offered size with maxHeight and keeps the same mode, then measures as usual. Constructors
 * without maxHeight leave it at 0, which turns the cap off.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.annotation.RequiresApi;

public class MaxHeightLinearLayout extends LinearLayout {

    /**
     * Height limit in pixels; 0 or less means no limit.
     */
    private int maxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 可用高度超过maxHeight时，按maxHeight测量
        int maxViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0) {
            // For example, an AT_MOST spec of 900 px with maxHeight 747 px becomes AT_MOST 747 px.
            // A spec size of 0, which an UNSPECIFIED spec can have, is left uncapped.
            if (maxHeight < maxViewHeight) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
