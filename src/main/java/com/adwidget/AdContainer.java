package com.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds an ad's media: it keeps the ad's aspect ratio (width / height), its height following
 * its width (layout type 0), or its width following its height (layout type 1).
 */
public class AdContainer extends FrameLayout {
    public static final int FIT_WIDTH = 0;
    public static final int FIT_HEIGHT = 1;

    private float aspectRatio;
    private int layoutType = FIT_WIDTH;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        if (ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setLayoutType(int type) {
        layoutType = type;
        requestLayout();
    }

    public void setMode(int mode) {
        setLayoutType(mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            if (layoutType == FIT_HEIGHT) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (height > 0) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height * aspectRatio), MeasureSpec.EXACTLY);
                }
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (width > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
