/*
 * Vertical splash layout with an ad area on top and a fixed-height white strip below it showing
 * the host app's icon, a title and a description. The constructor builds these in a required
 * order: createParentView creates mBottomView, createAppInfoView fills it and creates the text
 * views, and setAppInfo then writes to those views. setAppInfo falls back to the app label and a
 * default description, then truncates both. With isSupport true, setCustomSplashBottomView
 * replaces the whole strip's content with a caller's view.
 */
package com.vivo.mobilead.splash;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VADLog;

public class SplashContainerWithLogo extends BaseSplashContainer {

    private RelativeLayout mContainerView;
    private RoundImageView mAppIconView;
    private TextView mTitleView;
    private TextView mDescView;
    private LinearLayout mBottomView;
    private CustomSplashBottomView customSplashBottomView;
    /**
     * Pixel width from 96 dp, set in the constructor and read only by getFontSizeByText.
     */
    private int appInfoWidth;
    /**
     * Length limits handed to SubString.getSubString when fitting the title and description.
     */
    private final static int MAX_TITLE_LENGTH = 5;
    private final static int MAX_DESC_LENGTH = 8;

    /**
     * Gate for setCustomSplashBottomView, fixed at construction; the one-argument constructor
     * passes false.
     */
    private boolean isSupport = false;

    public SplashContainerWithLogo(Context context) {
        this(context, false);
    }

    private void createAppInfoView() {
        // RoundImageView receives 8 dp in pixels, and the icon is a 42.67 dp square.
        mAppIconView = new RoundImageView(getContext(),DensityUtils.dp2px(getContext(),8.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 42.67f),
                DensityUtils.dp2px(getContext(), 42.67f));
        mAppIconView.setLayoutParams(layoutParams);
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Shows the host application's own icon, stretched by FIT_XY to fill the square.
        Drawable drawable = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        mAppIconView.setImageDrawable(drawable);
        LinearLayout appInfoLinearLayout = new LinearLayout(getContext());
        appInfoLinearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4 dp left margin separates the text column from the icon.
        params.setMargins(DensityUtils.dp2px(getContext(), 4f), 0, 0, 0);
        appInfoLinearLayout.setLayoutParams(params);

        Drawable iconD = getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 147)));
        // Single-line labels; the text is also pre-truncated in setAppInfo.
        mTitleView.setSingleLine();
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitleView.setLayoutParams(paramsTitle);
        appInfoLinearLayout.addView(mTitleView);

        mDescView = new TextView(getContext());
        mDescView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 226)));
        mDescView.setSingleLine();
        LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLabel.setMargins(0, DensityUtils.dp2px(getContext(), 0f), 0, 0);
        mDescView.setLayoutParams(paramsLabel);
        appInfoLinearLayout.addView(mDescView);

        // Needs mBottomView from createParentView. The icon goes left and the text column right,
        // and the pair is centred by mBottomView's gravity.
        mBottomView.addView(mAppIconView);
        mBottomView.addView(appInfoLinearLayout);
    }

    private void createParentView() {
        mContainerView = new RelativeLayout(getContext());
        LinearLayout.LayoutParams mChildLinearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mContainerView.setLayoutParams(mChildLinearLayoutParams);
        addView(mContainerView);

        customSplashBottomView = new CustomSplashBottomView(getContext());
        customSplashBottomView.setBackgroundColor(Color.WHITE);
        // Added after mContainerView, so the strip sits below the ad area.
        addView(customSplashBottomView);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams mChildLinearLayoutParams1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 93.33f));
        mBottomView.setLayoutParams(mChildLinearLayoutParams1);
        customSplashBottomView.addView(mBottomView);
    }

    /**
     * Null or empty input returns an empty string without reaching SubString.
     */
    private String getFitString(String str, int length) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return SubString.getSubString(str, length);
    }

    /**
     * Divides appInfoWidth by the character count, e.g. 288 px over 4 characters gives 72. Empty
     * input returns 0 instead of dividing by zero.
     */
    private int getFontSizeByText(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return appInfoWidth / str.length();
    }

    public void setAppInfo(String name, String desc) {
        // 名称为空时使用宿主应用名称，描述为空时使用默认描述
        if (TextUtils.isEmpty(name)) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            PackageManager packageManager = getContext().getPackageManager();
            name = appInfo.loadLabel(packageManager).toString();
        }
        if (TextUtils.isEmpty(desc)) {
            desc = ByteStringDecoder.decode(new byte[]{}, 90);
        }
        // 截取固定长度，所有文本使用统一字号
        String fitName = getFitString(name, MAX_TITLE_LENGTH);
        String fitDesc = getFitString(desc, MAX_DESC_LENGTH);
        // Fixed sizes in dp units, 19.33 for the title and 12 for the description, whatever the
        // text length.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.33f);
        mTitleView.setText(fitName);
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        mDescView.setText(fitDesc);
    }

    @Override
    public FrameLayout getBottomContainer() {
        // Returns the whole strip rather than the inner mBottomView row.
        return customSplashBottomView;
    }

    public void setCustomSplashBottomView(View bottomView) {
        if (bottomView == null) {
            // A null view is rejected even when isSupport is false.
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 0));
        }
        // Only when isSupport is true is the default icon row removed and the given view put in
        // its place; otherwise the strip is unchanged.
        if (customSplashBottomView != null && isSupport) {
            customSplashBottomView.removeAllViews();
            customSplashBottomView.addView(bottomView);
        }
        Class cls = getClass();
        VADLog.e(cls.getSimpleName(), ByteStringDecoder.decode(new byte[]{}, 172));
    }

    public SplashContainerWithLogo(Context context, boolean isSupport) {
        super(context);
        this.isSupport = isSupport;
        setOrientation(LinearLayout.VERTICAL);
        // 96 dp in pixels, e.g. 288 at 3x density.
        appInfoWidth = DensityUtils.dp2px(getContext(), 96);
        createParentView();
        createAppInfoView();
        // Null arguments pick the host app label and the default description, so the strip has
        // text before any caller sets it.
        setAppInfo(null, null);
    }

    @Override
    public RelativeLayout getContainerView() {
        return mContainerView;
    }
}
