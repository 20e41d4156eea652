/*
 * Vertical splash layout that displays only the ad container. It builds and fills an icon row like
 * SplashContainerWithLogo's, but createParentView adds only mContainerView to this layout.
 * getBottomContainer returns null, so callers must handle a missing bottom area.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;

public class SplashContainerWithoutLogo extends BaseSplashContainer {

    private RelativeLayout mContainerView;
    private RoundImageView mAppIconView;
    private LinearLayout mBottomView;

    public SplashContainerWithoutLogo(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // createParentView must run first, because createAppInfoView adds views into the
        // mBottomView it creates.
        createParentView();
        createAppInfoView();
    }

    private void createAppInfoView() {
        // The icon is a 42.67 dp square, and RoundImageView receives 8 dp in pixels.
        mAppIconView = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 8f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 42.67f),
                DensityUtils.dp2px(getContext(), 42.67f));
        mAppIconView.setLayoutParams(layoutParams);

        LinearLayout appInfoLinearLayout = new LinearLayout(getContext());
        appInfoLinearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp2px(getContext(), 4f), 0, 0, 0);
        // FIT_XY stretches the host app icon, loaded below from its ApplicationInfo, to fill the
        // square.
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        appInfoLinearLayout.setLayoutParams(params);
        Drawable drawable = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        mAppIconView.setImageDrawable(drawable);
        Drawable iconD = getContext().getPackageManager().getApplicationIcon(
                getContext().getApplicationInfo());

        // The icon and the empty text column go into mBottomView, which is not a child of this
        // layout, so they are not shown.
        mBottomView.addView(mAppIconView);
        mBottomView.addView(appInfoLinearLayout);
    }

    private void createParentView() {
        mContainerView = new RelativeLayout(getContext());
        LinearLayout.LayoutParams mChildLinearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        mContainerView.setLayoutParams(mChildLinearLayoutParams);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mChildLinearLayoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 93.33f));
        mBottomView.setBackgroundColor(Color.WHITE);
        mBottomView.setLayoutParams(mChildLinearLayoutParams1);

        // The only child added to this layout.
        addView(mContainerView);
    }
    @Override
    public RelativeLayout getContainerView() {
        return mContainerView;
    }

    @Override
    public ViewGroup getBottomContainer() {
        // This layout has no bottom strip, so callers get null and must check before use.
        return null;
    }
}
