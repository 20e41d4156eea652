/*
 * FrameLayout used as the bottom strip of a splash screen. It fixes its own width and height when
 * constructed.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;

public class CustomSplashBottomView extends FrameLayout {

    public CustomSplashBottomView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so the layout params are
        // always set.
        this(context, null);
    }

    public CustomSplashBottomView(Context context,
                                  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSplashBottomView(Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinearLayout params suit a LinearLayout parent such as SplashContainerWithLogo. The
        // height of 93.33 dp becomes about 280 px at 3x density.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), (float) 93.33333333)));
    }
}
