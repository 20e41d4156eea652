/*
 * Builds an interstitial ad dialog in one of two layouts. The image style puts the ad picture on
 * top, with an icon, text and button strip below it. The no-image style puts an asset background
 * with a large centered icon on top, with a big title, a description or rating, and a large
 * install button below. createAdView sizes the card by orientation and creates the top container,
 * the bottom container and the install button. initData later picks a layout with isNoIcon, fills
 * text through updateData and assigns click tags in setListener, so it depends on the fields
 * createAdView set. Slide and shake gestures come back through onSlide and onShake and reach the
 * same widget click listener; dismiss reports the gesture metrics collected during display.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.ad.init.RewardViewRegistry;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.video.video.VivoRatingBar;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Implements InteractionListener so the action view manager and slide layer, which both receive
 * this instance, can call onSlide and onShake on it.
 */
public class UnifiedInterstitialDialog extends BaseInterstitialDialog implements InteractionListener {

    private static final String TAG = null;

    /**
     * Lower half of the card, with square top corners and rounded bottom corners; it gets click
     * tag 1 when the banner is clickable.
     */
    private BannerRelativeRootView bannerView;
    /**
     * Created only in landscape, as a horizontal row holding the card and then the close wrapper;
     * in portrait it stays null, which is why refershInterstitialStyle checks it before use.
     */
    private LinearLayout bgView;

    /**
     * Set only by the image style, so it stays null in the no-image style and setListener checks
     * it.
     */
    public AdRoundImageView mAdImageView;
    public TextView mAppTitleView, mAppDescView;
    /**
     * Holds the close button and, when configured, a larger invisible hot area over it.
     */
    private RelativeLayout mDeployCloseWrapper;
    /**
     * Tracks the current close hot area so that renderDeployCloseView can remove it before adding
     * a new one.
     */
    private DeployHotView mCloseHotArea;
    /**
     * Created instead of the description view when the material has no summary; five-element
     * layouts hide it.
     */
    private VivoRatingBar ratingBar;
    public BannerGifView mIconView;
    public BannerBtnAdInstallView mInstallView;
    public LinearLayout mAppTitleLL;
    /**
     * Kept so that dismiss can read the angle, speed and distance of the slide or shake gesture.
     */
    private VivoActionViewManager mVivoActionViewManager;
    /**
     * Present only when the active button is of wipe type; dismiss takes its wipe distance in
     * place of the action manager's distance.
     */
    private WipeImageView mWipeImageView;
    /**
     * Target card width in pixels, set by createAdView; it stays 0 until then, and
     * updateCommonView returns early in that case.
     */
    private int rootWidth;
    //插屏5要素
    public TextView mTvAppVersion;
    /**
     * Limits passed to SubString.getSubString by updateData, one for the title and one for the
     * description.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final int MAX_DESC_LENGTH_N = 8;

    public UnifiedInterstitialDialog(Context context, ADItemData itemData, NormalAppInfo normalAppInfo, SimpleAdInfo adInfo, String sourceName, OnADWidgetItemClickListener clickListener, IMediaCallbackImpl mediaCallback, int adMaterialType) {
        super(context, itemData, normalAppInfo, adInfo, sourceName, clickListener, mediaCallback, adMaterialType);
    }

    @Override
    public void createAdView() {
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            int screenHeight = DensityUtils.getScreenHeight(getContext());
            if (isNoIcon(adItemData)) {
                rootWidth = DensityUtils.dp2px(getContext(), 266.67f);
            } else {
                rootWidth = (int) (screenHeight * 2f / 3f);
            }
            // In landscape the content view is this row rather than superRootView directly, so
            // that the close wrapper can be placed to the right of the card later.
            bgView = new LinearLayout(getContext());
            bgView.setOrientation(LinearLayout.HORIZONTAL);
            setContentView(bgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                bgView.addView(superRootView, new ViewGroup.LayoutParams(rootWidth + DensityUtils.dip2px(getContext(), 16f), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                bgView.addView(superRootView, new ViewGroup.LayoutParams(rootWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            int screenWidth = DensityUtils.getScreenWidth(getContext());
            rootWidth = (int) (screenWidth * 2f / 3f);

            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                setContentView(superRootView, new ViewGroup.LayoutParams(rootWidth + DensityUtils.dip2px(getContext(), 16f), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                setContentView(superRootView, new ViewGroup.LayoutParams(rootWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The top container is added to mRootView before bannerView, so the picture or icon area
        // always sits above the text strip.
        mADParentView = new AdRoundCornerView(getContext());
        LinearLayout.LayoutParams adParentViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mADParentView.setLayoutParams(adParentViewLP);//创建上半部layout
        mRootView.addView(mADParentView);

        bannerView = new BannerRelativeRootView(getContext());
        LinearLayout.LayoutParams bannerViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bannerView.setLayoutParams(bannerViewLP); //创建下半部layout
        GradientDrawable myGrad = new GradientDrawable();
        float radius = DensityUtils.dp2px(getContext(), 3.33f);
        // Uses a color string from StringDecoder as the strip background.
        myGrad.setColor(Color.parseColor(StringDecoder.decode(new byte[0], 11)));
        // Corner radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Zeros in the first four entries keep the top square and round only the bottom, matching
        // the image view's rounded top corners.
        myGrad.setCornerRadii(new float[]{0, 0, 0, 0,
                radius, radius, radius, radius});
        bannerView.setBackground(myGrad);
        mRootView.addView(bannerView);

        // Created here but not yet attached: each layout method adds it to its own parent. The
        // generated id lets RelativeLayout rules refer to it later.
        mInstallView = new BannerBtnAdInstallView(getContext());
        mInstallView.setBtnSmall();
        RewardViewRegistry.registerView(mInstallView);
        mInstallView.setText(adItemData);
        mInstallView.setId(ViewUtils.generateViewId());
        mInstallView.setGravity(Gravity.CENTER);
    }


    //有图片时的普通样式
    private void updateCommonView() {
        String titleColor = ByteStringDecoder.decode(new byte[0], 163);
        String descColor = ByteStringDecoder.decode(new byte[0], 180);
        int marginTop = 18;
        int marginBottom = 20;
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            titleColor = ByteStringDecoder.decode(new byte[0], 196);
            descColor = StringDecoder.decode(new byte[0], 189);
            marginTop = 11;
            marginBottom = 12;
        }
        AdMaterial mAdMaterial = adItemData.getAdMaterial();
        // Reads the first image URL; initData reaches this method only when isNoIcon found that
        // URL non-empty.
        Bitmap mAdBitmap = MaterialHelper.from().getBitmap(mAdMaterial.getImageUrls().get(0));

        int bitmapWidth = 0, bitmapHeight = 0;
        if (mAdBitmap != null) {
            bitmapWidth = mAdBitmap.getWidth();
            bitmapHeight = mAdBitmap.getHeight();
        }
        // Returns before any view is built, because rootWidth is the divisor in the scale
        // computation below.
        if (this.rootWidth == 0) {
            return;
        }
        // Example: a bitmap 1080 wide on a 720 px card gives scale 1.5, so a 1620 px-high bitmap
        // becomes realHeight 1080. With no bitmap both sizes stay 0; 0/0f is NaN and casts to 0,
        // so the image view gets zero height.
        float scale = bitmapWidth / (float) this.rootWidth; //取得屏幕放大比例
        int realHeight = (int) (bitmapHeight / scale); //得到屏幕放大后的实际高度

        //设置图片高度的上限值
        int maxHeight;
        if (DensityUtils.getOrientation(getContext()) != Configuration.ORIENTATION_LANDSCAPE) {
            // The portrait cap is 1920 source pixels converted by the same scale (1280 at scale
            // 1.5). The landscape cap is 0.7 of the screen height (756 for a 1080 px height).
            maxHeight = (int) (1920 / scale);
        } else {
            maxHeight = (int) (DensityUtils.getScreenHeight(getContext()) * 2.1f / 3f); //横屏的时候，限制最大高度为屏幕高度的2.1/3
        }
        if (realHeight > maxHeight) {
            realHeight = maxHeight;
        }

        int radius = DensityUtils.dp2px(getContext(), 3.33f);
        // Rounded top and square bottom, so the image joins the strip below without a gap in the
        // corners.
        mAdImageView = new AdRoundImageView(getContext(), new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        mAdImageView.setId(ViewUtils.generateViewId());
        mAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);

        mAdImageView.setLayoutParams(imageViewLP);

        mADParentView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 166)));
        mADParentView.addView(mAdImageView);
        if (mAdBitmap != null) {
            mAdImageView.setImageBitmap(mAdBitmap);
        }

        //添加wipe层
        if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mWipeImageView = new WipeImageView(getContext());
            TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
            if (triggerThreshold != null) {
                mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
            } else {
                mWipeImageView.setDistanceThreshold(10f);
            }
            mWipeImageView.setLayoutParams(new RelativeLayout.LayoutParams(imageViewLP));
            mWipeImageView.setImageBitmap(mAdBitmap);
            mADParentView.addView(mWipeImageView);
        }

        // 将滑动和摇一摇的广告添加到该view上
        mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
        View actionView = mVivoActionViewManager.getActionView();
        if (actionView != null) {
            actionView.setTag(8);
            ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_BOTTOM, mAdImageView.getId());
            }
            mADParentView.addView(actionView);
            // The slide layer, if one is added, is found by the returned id and resized to the
            // image bounds.
            int id = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
            View slideView = mADParentView.findViewById(id);
            if (slideView != null) {
                slideView.setLayoutParams(new RelativeLayout.LayoutParams(imageViewLP));
            }
        }

        //新增下半部分的所有层
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(rlp);
        DeployClickBtnInfo.DeployBtnInfo btnInfo = adItemData.getDeployClickBtn();
        // Web ads show only the button in the strip, centered with orientation-dependent margins;
        // no icon or text is created, so those fields stay null.
        if (adItemData.isWebAd()) {  //网页广告，下半部分只有安装按钮
            RelativeLayout.LayoutParams webViewlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            webViewlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            webViewlp.topMargin = DensityUtils.dip2px(getContext(), marginTop);
            webViewlp.bottomMargin = DensityUtils.dip2px(getContext(), marginBottom);

            if (btnInfo != null) {
                relativeLayout.addView(mInstallView);
                // The second argument is 2 here and 0 in the normal branch below; the hot area
                // shares the install button's tag 2.
                mInstallView.renderDeployClickView(adItemData, 2);
                if (btnInfo.isHotAreaComplete()) {
                    BannerBtnDeployHotView hotArea = new BannerBtnDeployHotView(getContext());
                    hotArea.setTag(2);
                    hotArea.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    hotArea.setDataToView(btnInfo);
                    relativeLayout.addView(hotArea);
                }
            } else {
                // Without a deploy button config, the web layout uses the big button, because it
                // is the only element in the strip.
                mInstallView.setBtnBig();
                relativeLayout.addView(mInstallView);
            }
            bannerView.addView(relativeLayout, webViewlp);

        } else {  // 普通插屏下半部分包括各项
            //安装按钮
            if (btnInfo != null) {
                // Same button setup as the web branch, but with render mode 0 and the small button
                // when no config exists.
                relativeLayout.addView(mInstallView);
                mInstallView.renderDeployClickView(adItemData, 0);
                if (btnInfo.isHotAreaComplete()) {
                    BannerBtnDeployHotView hotArea = new BannerBtnDeployHotView(getContext());
                    hotArea.setTag(2);
                    hotArea.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    hotArea.setDataToView(btnInfo);
                    relativeLayout.addView(hotArea);
                }
            } else {
                mInstallView.setBtnSmall();
                relativeLayout.addView(mInstallView);
            }
            //logo
            mIconView = new BannerGifView(getContext(), DensityUtils.dp2px(getContext(), 11f));
            mIconView.setId(ViewUtils.generateViewId());
            int iconSize = DensityUtils.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams parentLP = new RelativeLayout.LayoutParams(iconSize, iconSize);
            parentLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            parentLP.addRule(RelativeLayout.CENTER_VERTICAL);
            parentLP.topMargin = DensityUtils.dp2px(getContext(), 14f);
            parentLP.bottomMargin = DensityUtils.dp2px(getContext(), 14f);
            parentLP.leftMargin = DensityUtils.dp2px(getContext(), 17f);
            mIconView.setTag(1);
            bannerView.addView(mIconView, parentLP);
            //标题、描述等
            LinearLayout textLl = new LinearLayout(getContext());
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                textLl = new BannerFiveElementLinearLayoutView(getContext());
            }
            textLl.setOrientation(LinearLayout.VERTICAL);
            mAppTitleView = new TextView(getContext());
            mAppTitleView.setTextColor(Color.parseColor(titleColor));
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mAppTitleView.setSingleLine();
            mAppTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textLl.addView(mAppTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Either a description or a rating bar is shown, never both; updateData fills
            // whichever one exists.
            if (mAdMaterial != null && !TextUtils.isEmpty(mAdMaterial.getSummary())) {
                mAppDescView = new TextView(getContext());
                mAppDescView.setTextColor(Color.parseColor(descColor));
                mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mAppDescView.setSingleLine();
                mAppDescView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textLl.addView(mAppDescView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ratingBar = new VivoRatingBar(getContext());
                textLl.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            //插屏5要素
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                addFive(textLl);
            }
            // The text column stretches between the icon (RIGHT_OF) and the button container
            // (LEFT_OF), so long text is squeezed rather than overlapping them.
            RelativeLayout.LayoutParams linearLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutLP.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
            linearLayoutLP.addRule(RelativeLayout.LEFT_OF, relativeLayout.getId());
            linearLayoutLP.leftMargin = DensityUtils.dip2px(getContext(), 8f);
            linearLayoutLP.rightMargin = DensityUtils.dip2px(getContext(), 3f);
            linearLayoutLP.topMargin = DensityUtils.dip2px(getContext(), 16f);
            linearLayoutLP.bottomMargin = DensityUtils.dip2px(getContext(), 8f);
            linearLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
            //将文字层和按钮层加进bannerView
            bannerView.addView(textLl, linearLayoutLP);
            RelativeLayout.LayoutParams btnRL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnRL.addRule(RelativeLayout.CENTER_VERTICAL);
            btnRL.rightMargin = DensityUtils.dip2px(getContext(), 17);
            bannerView.addView(relativeLayout, btnRL);

            // A URL ending with the decoded suffix is loaded asynchronously and decoded as an
            // animated image. Any other URL is read as a bitmap from MaterialHelper right away.
            String url = AdItemDataUtil.getIconUrl(adItemData);
            Bitmap mIconBitmap = null;
            if (!TextUtils.isEmpty(url) && url.endsWith(ByteStringDecoder.decode(new byte[0], 45))) {
                //gif图处理
                VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, final byte[] data, File file) {
                        super.onSuccess(url, data, file);
                        // post moves decoding onto the icon view's thread. Decoding only happens
                        // when the loader returned bytes or a file.
                        mIconView.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (data != null || file != null) {
                                    int color = ColorUtil.parseColor(ByteStringDecoder.decode(new byte[0], 184));
                                    mIconView.setGifRoundWithOverlayColor(color);
                                    mIconView.decode(data, file);
                                }
                            }
                        });
                    }
                });
            } else {
                mIconBitmap = MaterialHelper.from().getBitmap(url);
            }
            if (mIconBitmap != null){
                mIconView.setImageBitmap(mIconBitmap);
            }

        }
    }

    //add five element
    private void addFive(LinearLayout textLl) {
        if(mAppTitleView != null){
            mAppTitleView.setVisibility(View.GONE);
        }
        if(mAppDescView != null){
            mAppDescView.setVisibility(View.GONE);
        }
        if(ratingBar != null){
            ratingBar.setVisibility(View.GONE);
        }
        NormalAppInfo mNormalAppInfo = adItemData.getNormalAppInfo();
        //应用名称
        mTvAppName = new TextView(getContext());
        mTvAppName.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 120)));

        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        mTvAppName.setSingleLine();
        textLl.addView(mTvAppName ,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 191)));
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTvAppDeveloper.setText(mNormalAppInfo.getDeveloper());
        textLl.addView(mTvAppDeveloper ,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout mAppVersionLL = new LinearLayout(getContext());
        mAppVersionLL.setOrientation(LinearLayout.HORIZONTAL);
        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 231)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The size is divided by 1024 before the decoded unit suffix is appended; for example
        // 20480 shows as 20 plus the suffix.
        mTvAppSize.setText(mNormalAppInfo.getSize() / 1024 + StringDecoder.decode(new byte[0], 20));
        mAppVersionLL.addView(mTvAppSize);

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[0], 221)));
        // A 1dp by 8dp vertical divider with 3dp on each side separates size from version.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(),1F), DensityUtils.dip2px(getContext(), 8F));
        line_params.leftMargin = line_params.rightMargin = DensityUtils.dip2px(getContext(), 3F);
        mAppVersionLL.addView(line, line_params);

        mTvAppVersion =new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 13)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 11);
        mTvAppVersion.setSingleLine();
        mAppVersionLL.setGravity(Gravity.CENTER_VERTICAL);
        mAppVersionLL.addView(mTvAppVersion);
        textLl.addView(mAppVersionLL ,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Click handling is attached only when the column is a five-element view and banner clicks
        // are allowed; tag 1 matches the banner.
        if(textLl instanceof FiveElementLinearLayoutView){
            if (AdClickComplianceUtil.isBannerClickable(adItemData)) {
                textLl.setTag(1);
                FiveElementLinearLayoutView.class.cast(textLl).setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }

    }

    //无图样式添加5要素
    private void addFiveNoImage() {
        if(ratingBar != null){
            ratingBar.setVisibility(View.GONE);
        }

        BannerFiveElementLinearLayoutView mFiveLL = new BannerFiveElementLinearLayoutView(getContext());

        mFiveLL.setOrientation(LinearLayout.VERTICAL);
        mTvNoImageAppDeveloper = new TextView(getContext());

        mTvNoImageAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvNoImageAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        int textColor = Color.parseColor(StringDecoder.decode(new byte[0]
                , 52));
        mTvNoImageAppDeveloper.setTextColor(textColor);

        RelativeLayout.LayoutParams mInfoLL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInfoLL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This rule uses the install button id regenerated in updateSelfView, so this method must
        // run after that id is assigned.
        mInfoLL.addRule(RelativeLayout.BELOW,mInstallView.getId());
        mInfoLL.bottomMargin = DensityUtils.dp2px(getContext(), 40f);

        mFiveLL.addView(mTvNoImageAppDeveloper);
        if (AdClickComplianceUtil.isBannerClickable(adItemData)) {
            mFiveLL.setTag(1);
            mFiveLL.setOnADWidgetClickListener(mOnADWidgetClickListener);
            // The cast relies on updateSelfView having created mAppTitleLL as
            // BannerFiveElementLinearLayoutView under the same shouldShowElement check that leads
            // here.
            if(mAppTitleLL != null){
                mAppTitleLL.setTag(1);
                ((FiveElementLinearLayoutView)mAppTitleLL).setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }

        bannerView.addView(mFiveLL ,mInfoLL);
    }

    //5要素
    private void updateImageFive(){

        NormalAppInfo mNormalAppInfo = adItemData.getNormalAppInfo();

        if(mTvAppName != null){
            mTvAppName.setMaxLines(1);
            mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppName, mNormalAppInfo.getName());
        }
        if (mTvAppVersion != null){
            mTvAppVersion.setMaxLines(1);
            mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppVersion.setText(StringDecoder.decode(new byte[0], 49) + mNormalAppInfo.getVersionName());
        }
        if (mTvAppDeveloper != null){
            mTvAppDeveloper.setMaxLines(1);
            mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppDeveloper.setText(mNormalAppInfo.getDeveloper());
        }
        if(mTvAppSize != null){
            mTvAppSize.setText(mNormalAppInfo.getSize() / 1024 + StringDecoder.decode(new byte[0], 185));
        }


    }


    /**
     * No-image style. Sizes are in dp and shrink in landscape, for example a 66dp logo becomes
     * 60dp and the 234dp top area becomes 105dp. The top shows an asset background with rounded
     * top corners and a centered icon with tag 8; the strip stacks title, then description or
     * rating, then the big button.
     */
    private void updateSelfView() {
        int logoSize = 66, titleMarginTop = 52, descMarginTop = 9, installMarginTop = 28, installMarginBottom = 65, adparenRlHeight = 234;

        String titleColor = StringDecoder.decode(new byte[0], 254);
        String descColor = StringDecoder.decode(new byte[0], 102);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            logoSize = 60;
            titleMarginTop = 13;
            descMarginTop = 10;
            installMarginTop = 16;
            installMarginBottom = 24;
            adparenRlHeight = 105;
            titleColor = ByteStringDecoder.decode(new byte[0], 193);
            descColor = StringDecoder.decode(new byte[0], 36);
        }
        //背景图
        LinearLayout.LayoutParams adParentViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), adparenRlHeight));
        mADParentView.setLayoutParams(adParentViewLP);
        float radius = DensityUtils.dp2px(getContext(), 3.33f);
        Bitmap bitmap = AssetsTool.getBitmap(getContext(), ByteStringDecoder.decode(new byte[0], 133));
        // Only the top corners are rounded, matching bannerView's rounded bottom.
        bitmap = DynamicUtil.getRoundCornerImage(bitmap, (int) radius, DynamicUtil.HalfType.TOP);
        mADParentView.setBackground(new BitmapDrawable(bitmap));

        //创建logo
        int iconSize = DensityUtils.dip2px(getContext(), logoSize);
        RelativeLayout.LayoutParams parentLP = new RelativeLayout.LayoutParams(iconSize, iconSize);
        parentLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIconView = new BannerGifView(getContext(), DensityUtils.dp2px(getContext(), 11f));
        mIconView.setTag(8);
        mIconView.setId(ViewUtils.generateViewId());
        mADParentView.addView(mIconView, parentLP);

        mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
        View actionView = mVivoActionViewManager.getActionView();
        if (actionView != null) {
            actionView.setTag(8);
            mADParentView.addView(actionView);
            SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
        }

        //创建标题、描述等
        mAppTitleLL = new LinearLayout(getContext());
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            mAppTitleLL = new BannerFiveElementLinearLayoutView(getContext());
        }
        mAppTitleLL.setId(ViewUtils.generateViewId());
        mAppTitleView = new TextView(getContext());
        mAppTitleView.setId(ViewUtils.generateViewId());
        mAppTitleView.setTextColor(Color.parseColor(titleColor));
        mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        mAppTitleView.setSingleLine();
        mAppTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mAppTitleView.setPadding(0,0,DensityUtils.dp2px(getContext(), 3f),0);
        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setId(ViewUtils.generateViewId());
        mTvAppVersion.setTextColor(Color.parseColor(titleColor));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The second setTextSize wins, so the version text is 20dp while the title next to it is
        // 27dp.
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        LinearLayout appLl = new LinearLayout(getContext());
        appLl.setOrientation(LinearLayout.HORIZONTAL);
        appLl.addView(mAppTitleView);
        appLl.addView(mTvAppVersion);
        mAppTitleLL.addView(appLl);

        RelativeLayout.LayoutParams textLiniarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLiniarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLiniarLayoutParams.topMargin = DensityUtils.dip2px(getContext(), titleMarginTop);
        bannerView.addView(mAppTitleLL, textLiniarLayoutParams);

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        AdMaterial mAdMaterial = adItemData.getAdMaterial();
        if (mAdMaterial != null && !TextUtils.isEmpty(mAdMaterial.getSummary())) {
            mAppDescView = new TextView(getContext());
            mAppDescView.setId(ViewUtils.generateViewId());
            mAppDescView.setTextColor(Color.parseColor(descColor));
            mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mAppDescView.setSingleLine();
            mAppDescView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            descParams.addRule(RelativeLayout.BELOW, mAppTitleLL.getId());
            descParams.topMargin = DensityUtils.dip2px(getContext(), descMarginTop);
            bannerView.addView(mAppDescView, descParams);
            // The button is placed below whichever of description or rating was created, so the
            // vertical chain stays unbroken.
            btnParams.addRule(RelativeLayout.BELOW, mAppDescView.getId());
        } else {
            ratingBar = new VivoRatingBar(getContext());
            ratingBar.setId(ViewUtils.generateViewId());
            RelativeLayout.LayoutParams ratingBarLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingBarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ratingBarLp.addRule(RelativeLayout.BELOW, mAppTitleLL.getId());
            bannerView.addView(ratingBar, ratingBarLp);
            btnParams.addRule(RelativeLayout.BELOW, ratingBar.getId());
        }

        // A fresh id is assigned before any rule refers to the button; addFiveNoImage relies on
        // this id.
        mInstallView.setId(ViewUtils.generateViewId());
        btnParams.topMargin = DensityUtils.dip2px(getContext(), installMarginTop);
        btnParams.bottomMargin = DensityUtils.dip2px(getContext(), installMarginBottom);

        mInstallView.setBtnBig();
        bannerView.addView(mInstallView, btnParams);

        //插屏5要素
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveNoImage();
        }

        String url = AdItemDataUtil.getIconUrl(adItemData);
        // When there is no icon URL, the first image URL is used for the centered icon instead.
        if (TextUtils.isEmpty(url) && mAdMaterial != null
                && mAdMaterial.getImageUrls() != null
                && mAdMaterial.getImageUrls().size() > 0) {
            url = mAdMaterial.getImageUrls().get(0);
        }

        Bitmap mIconBitmap = null;
        // 图标是否支持动态图
        boolean isSupportGif = false;
        // A URL ending with the decoded suffix goes through the async loader; otherwise a bitmap
        // is read synchronously and set only if found.
        if (!TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[0], 20))) {
            isSupportGif = true;
        }
        if (isSupportGif) { //gif图处理
            VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] data, File file) {
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mIconView.decode(data, file);
                        }
                    });
                }

            });
        } else {
            mIconBitmap = MaterialHelper.from().getBitmap(url);
        }
        if (mIconBitmap != null) {
            mIconView.setImageBitmap(mIconBitmap);
        }
    }


    /**
     * Returns true, selecting the no-image style, when the data is null, the material type is 20,
     * the material or its URL list is missing or empty, or the first URL is empty. For example,
     * type 20 with a valid URL still returns true.
     */
    private boolean isNoIcon(ADItemData adItemData) {
        boolean noIcon = true;
        if (adItemData != null && adItemData.getMaterialType() != 20) {
            AdMaterial mAdMaterial = adItemData.getAdMaterial();
            if (mAdMaterial != null && mAdMaterial.getImageUrls() != null && mAdMaterial.getImageUrls().size() > 0) {
                String url = mAdMaterial.getImageUrls().get(0);
                if (!TextUtils.isEmpty(url)) {
                    noIcon = false;
                }
            }
        }
        return noIcon;
    }

    /*
    在获取完所有数据后，更新显示的数据
     */
    private void updateData() {
        AdMaterial mAdMaterial = adItemData.getAdMaterial();
        if (mAdMaterial != null) {
            if (mAppTitleView != null) {
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, getFitString(mAdMaterial.getTitle(), MAX_TITLE_LENGTH_N));
            }
            if (mAppDescView != null) {
                mAppDescView.setText(getFitString(mAdMaterial.getSummary(), MAX_DESC_LENGTH_N));
            }
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        float value = 4;
        if(normalAppInfo != null) {
            value = normalAppInfo.getScore();
            //评分小于4分定4分，大于5分定5分
            if (value < 4) {
                value = 4;
            }
            if (value > 5) {
                value = 5;
            }
        }
        if(ratingBar != null) {
            ratingBar.setRating(value);
        }

        //插屏5要素
        if(FiveElementCheckUtil.shouldShowElement(adItemData)){
            updateNoImageFive();
            updateImageFive();
        }

    }

    //截取适合展示长度的文本
    private String getFitString(String text, int itemTotalCount) {
        return SubString.getSubString(text, itemTotalCount);
    }

    //5要素
    private void updateNoImageFive() {

        NormalAppInfo mNormalAppInfo = adItemData.getNormalAppInfo();
        if(mAppTitleView != null){
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData,mAppTitleView, mNormalAppInfo.getName());
            mAppTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mAppTitleView.setMaxLines(1);
            mAppTitleView.setMaxEms(6);
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        }
        if(mTvNoImageAppDeveloper != null){
            mTvNoImageAppDeveloper.setText(adItemData.getNormalAppInfo().getDeveloper() + StringDecoder.decode(new byte[0], 227)
                    + adItemData.getNormalAppInfo().getSize() / 1024 + StringDecoder.decode(new byte[0], 131));
        }
    }


    @Override
    public void addTopCloseView() {
        //插屏不需要上方的close
    }

    @Override
    public void addBottomCloseView() {

    }

    @Override
    public void refershInterstitialStyle() {
        mDeployCloseWrapper = new RelativeLayout(getContext());
        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[0], 137)));
        RewardViewRegistry.bindClickListener(mBottomCloseBtn, this);
        int defaultSize = DensityUtils.dp2px(getContext(), 33F);
        mBottomCloseBtn.setLayoutParams(new ViewGroup.LayoutParams(defaultSize, defaultSize));

        DeployClickBtnInfo.DeployBtnInfo btnInfo = adItemData.getDeployCloseBtnInfo();
        int closeWrapperSize = 0;
        if (btnInfo != null) {
            closeWrapperSize = Math.max(btnInfo.getWidth(getContext()), btnInfo.getHeight(getContext()));
        }
        int wrapperHeight = closeWrapperSize > 0 ? closeWrapperSize : defaultSize;
        LinearLayout.LayoutParams closeWrapperLp = new LinearLayout.LayoutParams(wrapperHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeWrapperLp.gravity = Gravity.CENTER_HORIZONTAL;
        mDeployCloseWrapper.addView(mBottomCloseBtn);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            closeWrapperLp.topMargin = DensityUtils.dp2px(getContext(), 27f);
            mRootView.addView(mDeployCloseWrapper, closeWrapperLp);
        } else {
            closeWrapperLp.leftMargin = DensityUtils.dp2px(getContext(), 16f);
            if (bgView != null) {
                bgView.addView(mDeployCloseWrapper, closeWrapperLp);
            }
        }
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
        updatePrivacy(20f);
        renderDeployCloseView(adItemData);
    }

    /**
     * Does nothing for the no-image style or without a config. Adding the button into the
     * RelativeLayout wrapper turned its params into RelativeLayout.LayoutParams, so the instanceof
     * check passes and the button is centered and resized with 33dp defaults. A complete hot area
     * takes over the click from the button.
     */
    private void renderDeployCloseView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo closeBtnInfo = adItemData.getDeployCloseBtnInfo();
        if (closeBtnInfo != null) {
            if (isNoIcon(adItemData)) {
                return;
            }
            // Removing the old hot area first keeps repeated calls from stacking several clickable
            // layers.
            if (mCloseHotArea != null) {
                mDeployCloseWrapper.removeView(mCloseHotArea);
            }
            ViewGroup.LayoutParams lp = mBottomCloseBtn.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lp;
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp1.width = closeBtnInfo.getWidth(getContext(), 33F);
                lp1.height = closeBtnInfo.getHeight(getContext(), 33F);
                mBottomCloseBtn.setLayoutParams(lp1);
            }
            if (closeBtnInfo.isHotAreaComplete()) {
                mCloseHotArea = new DeployHotView(getContext());
                mBottomCloseBtn.setOnClickListener(null);
                mCloseHotArea.setDataToView(closeBtnInfo);
                mCloseHotArea.setOnClickListener(mCloseBtnListener);
                mDeployCloseWrapper.addView(mCloseHotArea);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        double angle = 0;
        double speed = 0;
        double distance = 0;

        if (mVivoActionViewManager != null) {
            angle = mVivoActionViewManager.getAngel();
            speed = mVivoActionViewManager.getSpeed();
            distance = mVivoActionViewManager.getDistance();
        }
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            if (mWipeImageView != null) {
                distance = mWipeImageView.getDistance();
            }
        }
        ReportUtil.reportAdOver(adItemData, mSourceAppend, angle, speed, distance);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void initData() {
        if(adItemData == null) {
            return;
        }

        if (isNoIcon(adItemData)) {
            updateSelfView();
        } else {
            updateCommonView();
        }
        updateData();
        setListener();
    }

    /**
     * Tags divide clicks by area: 2 for the install button, 8 for the picture or top area, 1 for
     * the banner strip. The icon keeps the tag set when it was created (1 in the image style, 8 in
     * the no-image style). Each view is wired only if it exists and the compliance checks allow
     * it.
     */
    private void setListener() {
        if(mInstallView != null) {
            mInstallView.setTag(2);
            mInstallView.setOnAWClickListener(mOnADWidgetClickListener);
        }
        if (AdClickComplianceUtil.isAreaClickable(adItemData)) {
            if (mADParentView != null) {
                mADParentView.setTag(8);
                mADParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if(mAdImageView != null) {
                mAdImageView.setTag(8);
                mAdImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if(mWipeImageView != null){
                mWipeImageView.setTag(8);
                mWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
        if (!AdClickComplianceUtil.isInterceptClickView(mIconView, adItemData)) {
            if(mIconView != null) {
                mIconView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
        if (AdClickComplianceUtil.isBannerClickable(adItemData)) {
            if(bannerView != null) {
                bannerView.setTag(1);
                bannerView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
    }



    @Override
    public void onSlide(View view, Analysis analysis) {
        if (mOnADWidgetClickListener != null && analysis != null) {
            analysis.setAngle(0.0).setSpeed(0.0).setBtnClick(true).setBtnClickArea(2).setTriggerAction(Constants.TriggerAction.SLIDE);
            mADParentView.setTag(8);
            mOnADWidgetClickListener.onClick(mADParentView, analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mOnADWidgetClickListener != null && analysis != null) {
            analysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setBtnClick(true).setBtnClickArea(3).setTriggerAction(Constants.TriggerAction.SHAKE);
            mOnADWidgetClickListener.onClick(null, analysis);
        }
    }
}
