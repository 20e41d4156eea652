/*
 * Builds an interstitial ad dialog and fills it for one ad. createAdView builds a single view tree
 * that holds both a full-image layout and an app card layout, and initData then chooses which one
 * is visible from mSimpleAdInfo's ad type and material type. initData uses views that only
 * createAdView creates, so it must run after it. Fields inherited from BaseInterstitialDialog
 * (adItemData, mSimpleAdInfo, mNormalAppInfo, mVersion, the five-element text views and
 * mOnADWidgetClickListener) are shared by every method here. Area clicks, the install button,
 * shakes and slides all lead to mOnADWidgetClickListener.onClick, and dismiss reports the gesture
 * angle, speed and distance that were collected.
 */
package com.vivo.ad.interstitial;

import app.ad.init.RewardViewRegistry;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.RatingDownloadView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdClickRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Dialog that also acts as an InteractionListener, so shake and slide gestures detected by the
 * action view or slide layer come back here and are turned into clicks on the shared widget
 * listener.
 */
public class InterstitialDialog extends BaseInterstitialDialog implements DialogInterface.OnShowListener, InteractionListener {
    private static final String TAG = null;
    /**
     * 应用信息的容器.
     */
    private LinearLayout mAppInfoParentView;
    /**
     * 广告图.
     */
    public AdRoundImageView mAdImageView;
    /**
     * 应用类广告的容器.
     */
    private AdRoundCornerView mAppParentView;
    /**
     * 背景图.
     */
    private AdRoundImageView mAppbgView;
    /**
     * Icon.
     */
    public AdGifView mIconView;
    /**
     * Icon parentview.
     */
    public AdClickRelativeLayout mIconParentView;
    /**
     * App Name.
     */
    public TextView mAppTitleView;
    /**
     * App description.
     */
    public TextView mAppDescView;
    /**
     * 评分和下载量.
     */
    private RatingDownloadView mAppRdv;
    /**
     * 安装.
     */
    public BtnAdInstallView mInstallView;
    /**
     * vivoActionView管理.
     */
    private VivoActionViewManager mVivoActionViewManager;
    /**
     * 擦除交互图片.
     */
    private WipeImageView mAdWipeImageView;

    /**
     * Wipe overlay stacked on the app background image. It is created in createAdView only for a
     * wipe-type active button, and initData gives it the same bitmap as mAppbgView so that dismiss
     * can report its wipe distance.
     */
    private WipeImageView mAppBgWipeImageView;

    /**
     * 应用信息区域中的交互视图.
     */
    private View noImageActionView;

    /**
     * Fixes the dialog content width at 260dp, or 276dp when
     * FiveElementCheckUtil.shouldShowElement is true for this ad; the height wraps the content.
     * superRootView is the base class's root view.
     */
    public InterstitialDialog(Context context, ADItemData mItemData, NormalAppInfo mNormalAppInfo, SimpleAdInfo mSimpleAdInfo, String sourceAppend, OnADWidgetItemClickListener listener, IMediaCallbackImpl callback, int version) {
        super(context, mItemData, mNormalAppInfo, mSimpleAdInfo, sourceAppend, listener, callback, version);
        int minWidth = DensityUtils.dp2px(getContext(), 260);
        // 五要素的情况下宽度取276dp
        if (FiveElementCheckUtil.shouldShowElement(mItemData)){
            minWidth = DensityUtils.dp2px(getContext(), 276);
        }
        setContentView(superRootView, new ViewGroup.LayoutParams(minWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void dismiss() {
        // The close is handled by the base class first; the report below only reads values already
        // held by the manager and wipe views.
        super.dismiss();
        // Angle, speed and distance stay 0 unless a source below supplies them; for example, with
        // no manager and a wipe image reporting 35, the report carries angle 0, speed 0 and
        // distance 35.
        double angle = 0, speed = 0, distance = 0;
        if (null != mVivoActionViewManager) {
            angle = mVivoActionViewManager.getAngel();
            speed = mVivoActionViewManager.getSpeed();
            distance = mVivoActionViewManager.getDistance();
        }
        // For a wipe-type active button, the wipe distance replaces the manager's distance while
        // angle and speed keep the manager's values. The image-ad overlay is checked before the
        // app-background one, so only one distance is reported.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()){
            if (mAdWipeImageView != null){
                distance = mAdWipeImageView.getDistance();
            }else if (mAppBgWipeImageView != null){
                distance = mAppBgWipeImageView.getDistance();
            }
        }

        ReportUtil.reportAdOver(adItemData, mSourceAppend, angle, speed, distance);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void createAdView() {
        int maxHeight = DensityUtils.dp2px(getContext(), 266.67f);
        mADParentView = new AdRoundCornerView(getContext());
        LinearLayout.LayoutParams mADParentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
        mADParentView.setLayoutParams(mADParentViewParams);
        // Starting background color only; initData replaces it with a rounded drawable chosen by
        // ad type.
        mADParentView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 230)));
        mRootView.addView(mADParentView);

        mAppParentView = new AdRoundCornerView(getContext());
        mAppParentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mADParentView.addView(mAppParentView);

        mAppbgView = new AdRoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        mAppbgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams mAppbgViewParamsRatio = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67f));
        mAppbgView.setLayoutParams(mAppbgViewParamsRatio);
        mAppParentView.addView(mAppbgView);

        // The overlay gets a copy of the background image's params, so it covers exactly the same
        // full-width, 266.67dp-high area above the image.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()){
            mAppBgWipeImageView = createWipeImageView();
            mAppParentView.addView(mAppBgWipeImageView, new RelativeLayout.LayoutParams(mAppbgViewParamsRatio));
        }

        mAppInfoParentView = new LinearLayout(getContext());
        mAppInfoParentView.setOrientation(LinearLayout.VERTICAL);
        mAppInfoParentView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams pLaouteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAppInfoParentView.setLayoutParams(pLaouteParams);
        mAppParentView.addView(mAppInfoParentView);

        // The image-ad view fills mADParentView above the whole card, so initData always hides
        // either this view or mAppParentView.
        mAdImageView = new AdRoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        mAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams mAdImageParamsRatio = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAdImageView.setLayoutParams(mAdImageParamsRatio);
        mADParentView.addView(mAdImageView);

        mIconParentView = new AdClickRelativeLayout(getContext());
        // Icon area is 106.67dp high and centers a 65.33dp icon with rounded corners.
        mIconParentView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 106.67f)));
        mIconParentView.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 223)));
        mIconView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 11));
        int iconSize = DensityUtils.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconViewParamsRattio = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconViewParamsRattio.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIconView.setLayoutParams(iconViewParamsRattio);
        mIconParentView.addView(mIconView);
        // With mVersion 1, an action view is added to the icon area after the icon, so it draws on
        // top of the icon.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            View actionView = mVivoActionViewManager.getActionView();
            if (actionView != null) {
                mIconParentView.addView(actionView);
            }
        }
        mAppInfoParentView.addView(mIconParentView);

        mAppTitleView = new TextView(getContext());
        mAppTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 237)));
        mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        mAppTitleView.setSingleLine();
        mAppTitleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams appTitleViewParamsRatio = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        appTitleViewParamsRatio.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px(getContext(), 7));
        mAppTitleView.setLayoutParams(appTitleViewParamsRatio);
        mAppInfoParentView.addView(mAppTitleView);
        // The large name and version row must be added right after the title, so that it sits
        // under the title and above the description.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            addFiveNoImageName();
        }

        mAppDescView = new TextView(getContext());
        mAppDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 228)));
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        mAppDescView.setSingleLine();
        mAppDescView.setGravity(Gravity.CENTER);
        mAppDescView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mAppInfoParentView.addView(mAppDescView);

        mAppRdv = new RatingDownloadView(getContext());
        LinearLayout.LayoutParams rdvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This 5dp top margin holds until initData shows the rating and sets 14dp or 9dp depending
        // on orientation.
        rdvParams.setMargins(0, DensityUtils.dp2px(getContext(), 5), 0, 0);
        mAppInfoParentView.addView(mAppRdv, rdvParams);

        if (mVersion == 1) {
            // A new manager replaces the one made for the icon area; dismiss and the slide layer
            // read whichever manager was assigned last. Its action view goes into the info column,
            // and initData removes it again in the icon layout.
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            // 添加vivoactionview
            noImageActionView = mVivoActionViewManager.getActionView();
            if (noImageActionView != null) {
                mAppInfoParentView.addView(noImageActionView);
                // findViewById returns null when no view has the returned id, so the null check
                // also covers the case where no slide layer was added.
                int layerId = SlideManager.addSlideLayerIfNeed(this, -1,
                        adItemData, getContext(), mADParentView, mVivoActionViewManager);
                View slideLayer = mADParentView.findViewById(layerId);
                if (slideLayer != null) {
                    slideLayer.setTag(8);
                    //调整滑动区域高度
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAppbgViewParamsRatio);
                    params.bottomMargin = DensityUtils.dip2px(getContext(), 56.33f);
                    slideLayer.setLayoutParams(params);
                }
            }
        }
        // Small name, version, size and developer block, placed above the install button; the
        // background-image layout uses it.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            addFiveImage();
        }
        // The install button always gets the listener and tag 9, whereas the areas below get tag 8
        // and a listener only when area clicks are allowed.
        mInstallView = new BtnAdInstallView(getContext());
        mInstallView.setBtnBig();
        RewardViewRegistry.register(mInstallView);
        mInstallView.setText(adItemData);
        LinearLayout.LayoutParams layoutParamsRatio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRatio.setMargins(0, DensityUtils.dp2px(getContext(), 6), 0, 0);
        layoutParamsRatio.gravity = Gravity.CENTER;
        mInstallView.setLayoutParams(layoutParamsRatio);
        mAppInfoParentView.addView(mInstallView);
        // Developer and size row, placed below the install button; the icon layout uses it.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            addFiveNoImage();
        }

        mInstallView.setTag(9);
        mInstallView.setOnAWClickListener(mOnADWidgetClickListener);

        // When area clicks are not allowed, the card, images, wipe overlays and icon get no
        // listener and so do not report clicks.
        if (AdClickComplianceUtil.isAreaClickable(adItemData)) {
            if (null != mAppParentView) {
                mAppParentView.setTag(8);
                mAppParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAppbgView) {
                mAppbgView.setTag(8);
                mAppbgView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAdImageView) {
                mAdImageView.setTag(8);
                mAdImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAdWipeImageView){
                mAdWipeImageView.setTag(8);
                mAdWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (null != mAppBgWipeImageView){
                mAppBgWipeImageView.setTag(8);
                mAppBgWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (null != mIconParentView) {
                mIconParentView.setTag(8);
                mIconParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mIconView) {
                mIconView.setTag(8);
                mIconView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
    }

    /**
     * Builds the small five-element block for the background-image layout: a horizontal row of
     * name, version and size above a developer line, all in 11dp text with a 1dp shadow, appended
     * to mAppInfoParentView. It assigns the base-class fields mTvAppName, mTvAppVersion,
     * mTvAppSize and mTvAppDeveloper, which initData fills. In the icon layout, initData treats a
     * non-null mTvAppDeveloper as the sign that these views exist.
     */
    private void addFiveImage() {
        AdFiveElementLinearLayoutView fiveElementLayout = new AdFiveElementLinearLayoutView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fiveElementLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout appInfoNameAndVersionAndSizeLayout = new LinearLayout(getContext());
        appInfoNameAndVersionAndSizeLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTvAppName = new TextView(getContext());
        mTvAppName.setGravity(Gravity.CENTER);
        mTvAppName.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 24)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 157)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppName.setSingleLine();
        // The name is cut with an ellipsis at the end; initData also limits it to 7 ems so version
        // and size stay visible in the same row.
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin =DensityUtils.dip2px(getContext(), 3);
        appInfoNameAndVersionAndSizeLayout.addView(mTvAppName, layoutParams1);

        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 70)));
        mTvAppVersion.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin =DensityUtils.dip2px(getContext(), 3);
        appInfoNameAndVersionAndSizeLayout.addView(mTvAppVersion, layoutParams2);

        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 110)));
        mTvAppSize.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 112)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoNameAndVersionAndSizeLayout.addView(mTvAppSize);

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setGravity(Gravity.CENTER);
        mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 221)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 233)));

        fiveElementLayout.addView(appInfoNameAndVersionAndSizeLayout);
        fiveElementLayout.addView(mTvAppDeveloper);

        // Tag 8 and the listener are set here regardless of the area-click rule, so the block
        // stays clickable in every case.
        fiveElementLayout.setTag(8);
        fiveElementLayout.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mAppInfoParentView.addView(fiveElementLayout, layoutParams);
    }

    /**
     * Builds the developer-and-size row for the icon layout. It is centered in the column with
     * 13dp above and 10dp below. It assigns mTvNoImageAppDeveloper and mTvAppSizeNoImage; initData
     * writes developer, separator and size into the first view as one string.
     */
    private void addFiveNoImage() {
        AdFiveElementLinearLayoutView layout = new AdFiveElementLinearLayoutView(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mTvNoImageAppDeveloper = new TextView(getContext());
        mTvNoImageAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvNoImageAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvNoImageAppDeveloper.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 218)));
        // These params hold the centering and margins and take effect only when the row is added
        // to the column at the end of the method.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.gravity = Gravity.CENTER;
        linearLayout.topMargin=DensityUtils.dp2px(getContext(), 13);
        linearLayout.bottomMargin=DensityUtils.dp2px(getContext(), 10);
        layout.addView(mTvNoImageAppDeveloper);

        mTvAppSizeNoImage = new TextView(getContext());
        mTvAppSizeNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppSizeNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSizeNoImage.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 197)));
        layout.addView(mTvAppSizeNoImage);

        // 添加tag
        layout.setTag(8);
        layout.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mAppInfoParentView.addView(layout, linearLayout);
    }

    /**
     * Builds the 20dp name and version row that replaces the title in the icon layout, with 10dp
     * above and below. It assigns mTvAppNameNoImage and mTvAppVersionNoImage. The name's 3dp right
     * padding separates it from the version text.
     */
    private void addFiveNoImageName() {
        AdFiveElementLinearLayoutView layout = new AdFiveElementLinearLayoutView(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvAppNameNoImage = new TextView(getContext());
        mTvAppNameNoImage.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 84)));
        mTvAppNameNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTvAppNameNoImage.setSingleLine();
        mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppNameNoImage.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3), 0);
        mTvAppNameNoImage.setGravity(Gravity.CENTER);
        layout.addView(mTvAppNameNoImage);

        mTvAppVersionNoImage = new TextView(getContext());
        mTvAppVersionNoImage.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 90)));
        mTvAppVersionNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTvAppVersionNoImage.setSingleLine();
        mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppVersionNoImage.setGravity(Gravity.CENTER);
        layout.addView(mTvAppVersionNoImage);

        layout.setTag(8);
        layout.setOnADWidgetClickListener(mOnADWidgetClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtils.dip2px(getContext(), 10);
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        mAppInfoParentView.addView(layout, params);
    }

    @Override
    public void initData() {
        if (null == mSimpleAdInfo) {
            return;
        }
        // 再次刷新插屏样式
        refershInterstitialStyle();
        // Full-image layout: the card is hidden and mAdImageView shows the ad bitmap.
        if (!mSimpleAdInfo.isAppAd() && !mSimpleAdInfo.isRpkAd() && !mSimpleAdInfo.isAppointmentAd()) {
            // 图片
            // 设置背景颜色
            mADParentView.setBackgroundDrawable(getADBg(Color.parseColor(StringDecoder.decode(new byte[]{}, 131))));
            mAppParentView.setVisibility(View.GONE);
            mAdImageView.setVisibility(View.VISIBLE);
            mAdImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            // The image-ad overlay is created only here, because only this branch shows
            // mAdImageView. It shares mAdImageView's params object, so both views cover the same
            // area.
            if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()){
                mAdWipeImageView = createWipeImageView();
                mADParentView.addView(mAdWipeImageView, mAdImageView.getLayoutParams());
            }
            if (mAdWipeImageView != null){
                mAdWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            }

            // The action view is pinned to the bottom only when it already has RelativeLayout
            // params, because addRule exists only on that type. Otherwise neither the action view
            // nor the slide layer is added.
            if (mVersion == 1) {
                mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
                View actionView = mVivoActionViewManager.getActionView();
                if (actionView != null && actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams positionParams = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                    positionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mADParentView.addView(actionView);
                    int layerId = SlideManager.addSlideLayerIfNeed(this,
                            -1, adItemData, getContext(), mADParentView,
                            mVivoActionViewManager);
                    View slideLayer = mADParentView.findViewById(layerId);
                    if (slideLayer != null) {
                        slideLayer.setTag(8);
                        // Here the slide layer covers the whole image area, unlike the app card,
                        // where it stops 56.33dp above the bottom.
                        slideLayer.setLayoutParams(new RelativeLayout.LayoutParams(mAdImageView.getLayoutParams()));
                    }
                }
            }
        } else {
            //设置背景颜色，应用、快应用和预约广告使用默认卡片样式背景
            mADParentView.setBackgroundDrawable(getADBg(-1));
            // Showing the card and hiding the image view prevents the full-size image, which is
            // drawn on top, from covering the card.
            mAppParentView.setVisibility(View.VISIBLE);
            mAdImageView.setVisibility(View.GONE);
            // Material type 20 selects the icon layout; any other value selects the
            // background-image layout.
            if (mSimpleAdInfo.getMaterialType() == 20) {
                mIconParentView.setVisibility(View.VISIBLE);
                mAppTitleView.setVisibility(View.VISIBLE);
                mAppDescView.setVisibility(View.VISIBLE);
                mAppbgView.setVisibility(View.GONE);
                // A static icon uses the bitmap already held by mSimpleAdInfo. A GIF is loaded by
                // URL, and the decode is posted to the icon view so that it runs on the UI thread,
                // where view changes must happen.
                if(!mSimpleAdInfo.isGifAppIconUrl()){ // 非gif
                    mIconView.setImageBitmap(mSimpleAdInfo.getAppIconBitmap());
                } else {
                    VivoImageloader.get().loadImage(mSimpleAdInfo.getAppIconUrl(), new SimpleImageLoadLoadListener() {
                        @Override
                        public void onSuccess(String url, final byte[] data, final File file) {
                            mIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mIconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    mIconView.decode(data, file);
                                }
                            });
                        }
                    });
                }
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, mSimpleAdInfo.getAppTitle());
                mAppDescView.setText(mSimpleAdInfo.getAppDesc());
                // Rating and downloads appear only when the score is positive and the download
                // count is non-empty; for example, a score of 4.5 with an empty count hides the
                // row. INVISIBLE keeps the row's space, so the views below do not move.
                if (mNormalAppInfo.getScore() > 0 && !TextUtils.isEmpty(mNormalAppInfo.getDownloadCount())) {
                    mAppRdv.setDownloadStr(mNormalAppInfo.getDownloadCount() + ByteStringDecoder.decode(new byte[]{}, 141));
                    mAppRdv.setRating(mNormalAppInfo.getScore());
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams rdvParams = (LinearLayout.LayoutParams) mAppRdv.getLayoutParams();
                    // The top margin is 14dp in portrait and 9dp in any other orientation.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT){ // 竖屏
                        rdvParams.setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                    }else {
                        rdvParams.setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                    }
                    mAppRdv.setLayoutParams(rdvParams);
                    mAppRdv.setVisibility(View.VISIBLE);
                } else {
                    mAppRdv.setVisibility(View.INVISIBLE);
                }
                // 五要素 替换展示
                if (FiveElementCheckUtil.shouldShowElement(adItemData)&& null!= mTvAppDeveloper ){
                    NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                    mAppRdv.setVisibility(View.GONE);
                    mAppTitleView.setVisibility(View.GONE);

                    // The name is limited to one line of 6 ems with an end ellipsis, so the
                    // version fits beside it in the 20dp row.
                    mTvAppNameNoImage.setMaxLines(1);
                    mTvAppNameNoImage.setMaxEms(6);
                    mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
                    ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppNameNoImage, normalAppInfo.getName());
                    mTvAppVersionNoImage.setMaxLines(1);
                    mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
                    mTvAppVersionNoImage.setText(ByteStringDecoder.decode(new byte[]{}, 65) + normalAppInfo.getVersionName());
                    // Developer, a decoded separator, the size divided by 1024 and a decoded
                    // suffix are joined into one line; mTvAppSizeNoImage is left without text.
                    mTvNoImageAppDeveloper.setText(adItemData.getNormalAppInfo().getDeveloper()
                            + ByteStringDecoder.decode(new byte[]{}, 52)
                            + adItemData.getNormalAppInfo().getSize() / 1024
                            + StringDecoder.decode(new byte[]{}, 195));

                    setImageFiveVisibility(View.GONE);

                }
                // In the icon layout, only the icon area's action view is kept. indexOfChild
                // returns -1 when the info-column view was never added, for example when it was
                // null.
                if (mVersion == 1) {
                    if (mAppInfoParentView.indexOfChild(noImageActionView) >= 0) {
                        mAppInfoParentView.removeView(noImageActionView);
                    }
                }
            } else {
                // Background-image layout: the card's text parts are hidden, and the ad bitmap
                // fills mAppbgView and, if present, its wipe overlay.
                mIconParentView.setVisibility(View.GONE);
                mAppTitleView.setVisibility(View.GONE);
                mAppDescView.setVisibility(View.GONE);
                mAppRdv.setVisibility(View.GONE);

                mAppbgView.setVisibility(View.VISIBLE);
                mAppbgView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                if (mAppBgWipeImageView != null){
                    mAppBgWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                }
                // These params shrink the info column to its content and pin it to the bottom
                // center of the card, so its remaining visible children sit over the lower edge of
                // the image.
                RelativeLayout.LayoutParams layoutParamsRatio = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsRatio.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsRatio.addRule(RelativeLayout.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams installBtnParamsRatio = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                installBtnParamsRatio.setMargins(0, DensityUtils.dip2px(getContext(), 8), 0, DensityUtils.dip2px(getContext(), 23.33f));
                installBtnParamsRatio.gravity = Gravity.CENTER;
                // 五要素 展示
                if (FiveElementCheckUtil.shouldShowElement(adItemData)){
                    NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();

                    mTvAppName.setMaxLines(1);
                    mTvAppName.setMaxEms(7);
                    mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
                    ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData,mTvAppName, normalAppInfo.getName());
                    mTvAppVersion.setMaxLines(1);
                    mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
                    mTvAppVersion.setText(ByteStringDecoder.decode(new byte[]{}, 40) + normalAppInfo.getVersionName());
                    // The size is divided by 1024 and followed by a decoded suffix.
                    mTvAppSize.setText(normalAppInfo.getSize() / 1024 + ByteStringDecoder.decode(new byte[]{}, 17));
                    mTvAppDeveloper.setText(normalAppInfo.getDeveloper());

                    // Hides the icon layout's developer and name views, which stay in the column
                    // even in this layout.
                    setNoImageFiveVisibility(View.GONE);

                }else{
                    mInstallView.setLayoutParams(installBtnParamsRatio);
                }
                mAppInfoParentView.setLayoutParams(layoutParamsRatio);
            }
            // Ad style 6 hides the install button in both app layouts.
            if (6 == mSimpleAdInfo.getAdStyle()) {
                mInstallView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates an unattached wipe view with a trigger distance taken from the active button's
     * TriggerThreshold, or 10 when none is set. The method reads getActiveButton() without a null
     * check, so each caller first checks that it is non-null and of wipe type.
     */
    private WipeImageView createWipeImageView(){
        WipeImageView wipeImageView = new WipeImageView(getContext());
        TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
        if (triggerThreshold != null){
            wipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
        }else {
            wipeImageView.setDistanceThreshold(10);
        }
        return wipeImageView;
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mOnADWidgetClickListener != null) {
            if (analysis != null) {
                analysis.setRawX(-999)
                        .setRawY(-999)
                        .setX(-999)
                        .setY(-999)
                        .setBtnClick(true)
                        .setBtnClickArea(3)
                        .setTriggerAction(Constants.TriggerAction.SHAKE);
            }
            mOnADWidgetClickListener.onClick(null, analysis);
        }
    }

    @Override
    public void onSlide(View v, Analysis analysis) {
        if (mOnADWidgetClickListener != null) {
            if (analysis != null) {
                analysis.setRawX(-999)
                        .setRawY(-999)
                        .setX(-999)
                        .setY(-999)
                        .setAngle(0.00)
                        .setSpeed(0.00)
                        .setBtnClick(true)
                        .setBtnClickArea(2)
                        .setTriggerAction(Constants.TriggerAction.SLIDE);
            }
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    /**
     * Builds a filled rounded rectangle with a 3.33dp radius on every corner. RoundRectShape takes
     * eight values, an x and a y radius for each of four corners, and the null inner arrays mean
     * no inner cutout. The -1 passed for app ads is 0xFFFFFFFF as an ARGB int, which is opaque
     * white.
     */
    private Drawable getADBg(int color) {
        int roundRadius = DensityUtils.dp2px(getContext(), 3.33f);
        float[] outerR = new float[]{roundRadius, roundRadius, roundRadius, roundRadius,
                roundRadius, roundRadius, roundRadius, roundRadius};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Applies the visibility to the background-image layout's name and developer views, skipping
     * either one that addFiveImage did not create.
     */
    private void setImageFiveVisibility(int i){
        if (null!= mTvAppName){
            mTvAppName.setVisibility(i);
        }
        if (null!= mTvAppDeveloper){
            mTvAppDeveloper.setVisibility(i);
        }
    }

    /**
     * Applies the visibility to the icon layout's developer and name views, skipping either one
     * that the builder methods did not create.
     */
    private void setNoImageFiveVisibility(int i){
        if (null!= mTvNoImageAppDeveloper){
            mTvNoImageAppDeveloper.setVisibility(i);
        }
        if (null!= mTvAppNameNoImage){
            mTvAppNameNoImage.setVisibility(i);
        }
    }
}
