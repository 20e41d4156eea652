/*
 * Builds an interstitial ad dialog that plays the ad's video inside a rounded card, with an
 * app-info banner and install button under the video and a close button next to the card.
 * createAdView sizes and assembles the card and video area, refershInterstitialStyle adds the
 * close button, and initData fills the banner and wires click listeners, so the views each step
 * needs must already exist. play hands the ad data to the video view, and dismiss reports the
 * outcome and releases the player. mCloseType is written by the close button and the ad-click
 * listener and read once in dismiss as the close reason.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.VivoRatingBar;
import com.vivo.ad.view.ADButton;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerRoundCornerView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.unified.interstitial.video.HalfScreenVideoView;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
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
 * 联盟插屏视频 物料 dialog
 */

public class UnifiedInterstitialVideoDialog extends BaseInterstitialDialog  implements InteractionListener {
    private static final String TAG = null;
    /**
     * Character limits passed to SubString.getSubString by updateData: 5 for the title and 8 for
     * the description.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final int MAX_DESC_LENGTH_N = 8;
    private LinearLayout mContentView;
    private HalfScreenVideoView mVideoView;
    private String mSourceAppend;
    private String mReportAdType;
    /**
     * Set when a deploy hot area takes over the install button's clicks; setListener then leaves
     * the install view without its own listener.
     */
    private boolean isDeploy;
    /**
     * Close reason sent by dismiss to reportAdClosed. It starts at 7, becomes 14 once any banner
     * or video widget is clicked, and goes back to 7 if the close button is pressed while the
     * video is still playing.
     */
    private int mCloseType = 7;
    private BannerRoundCornerView mBannerView;
    private VivoRatingBar ratingBar;
    public BannerBtnAdInstallView mInstallView;
    public BannerGifView mIconView;
    public TextView mAppTitleView;
    public TextView mAppDescView;
    public ADButton mInstallBtn;
    public ADTagView mAdTagView;

    private RelativeLayout mDeployCloseWrapper;
    private DeployHotView mCloseHotArea;
    private WipeImageView mWipeImageView;

    private VivoActionViewManager mVivoActionViewManager;

    /**
     * Card width in pixels: two-thirds of the screen height in landscape or of the screen width in
     * portrait. It stays 0 until createAdView runs, and measureVideoContainerHeight returns 0
     * while it is 0.
     */
    private int rootWidth = 0;

    /**
     * Shared by the close button and the deploy close hot area. If the video is playing, the close
     * reason is reset to 7 even after an earlier ad click set 14; dismiss then sends the reports.
     */
    public View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mCloseType = 7;
            }
            dismiss();
        }
    };

    public UnifiedInterstitialVideoDialog(Context context, ADItemData itemData, NormalAppInfo normalAppInfo, SimpleAdInfo adInfo, String tag, OnADWidgetItemClickListener listener, IMediaCallbackImpl iMediaCallback, int logoType) {
        super(context, itemData, normalAppInfo, adInfo, tag, listener, iMediaCallback, logoType);
    }

    @Override
    public void createAdView() {
        // rootWidth must be set before addVideoView runs, because the video height is derived from
        // it. For example, a 1080 px wide portrait screen gives a 720 px card.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            rootWidth = (int) (DensityUtils.getScreenHeight(getContext()) * 2f / 3);
        } else {
            rootWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 2f / 3);
        }
        mContentView = new LinearLayout(getContext());
        // In landscape the card and the close button sit side by side. In portrait the close
        // button stacks below the card.
        mContentView.setOrientation(DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int radius = DensityUtils.dp2px(getContext(), 10);
        RoundCornerView roundCornerView = new RoundCornerView(getContext());
        roundCornerView.setRadius(radius);
        // The base dialog's superRootView is wrapped so that all four corners of the whole ad are
        // clipped to a 10dp radius.
        roundCornerView.addView(superRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 49);
        }
        mContentView.addView(roundCornerView, linearLayoutParams);

        AdRoundCornerView adParentView = new AdRoundCornerView(getContext());
        mADParentView = adParentView;
        // 只有左上角圆角
        adParentView.setRadius(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
        // The video area spans the card's width and wraps its height. It is added first, so the
        // banner added below stacks under it.
        mRootView.addView(mADParentView, -1, -2);
        mBannerView = new BannerRoundCornerView(getContext());
        LinearLayout.LayoutParams mBannerAnimatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(mBannerAnimatorParams);
        GradientDrawable bannerBg = new GradientDrawable();
        float cornerRadius = DensityUtils.dp2px(getContext(), 10);
        bannerBg.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 174)));
        // Radii run in the order top-left, top-right, bottom-right, bottom-left, so only the
        // banner's two bottom corners are rounded. This matches the video area above it, which has
        // square bottom corners.
        bannerBg.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        mBannerView = new BannerRoundCornerView(getContext());
        mBannerView.setBackground(bannerBg);
        mRootView.addView(mBannerView);
        mInstallView = new BannerBtnAdInstallView(getContext());
        // The button starts small. updateCommonView may switch it to big or re-render it for a
        // deploy button.
        mInstallView.setBtnSmall();
        mInstallView.setText(adItemData);
        mInstallView.setId(ViewUtils.generateViewId());

        addVideoView();
    }

    /**
     * Returns without creating any video view when the ad has no Video. play, the mute-view move
     * and the listener wiring all rely on mVideoView, so they only work for video ads.
     */
    private void addVideoView() {
        Video video = adItemData.getVideo();
        if (video == null) return;
        mVideoView = new HalfScreenVideoView(getContext());
        mVideoView.setMediaCallback(mMediaCallback);
        mVideoView.setId(ViewUtils.generateViewId());
        // The container is full card width and as tall as measureVideoContainerHeight decides. It
        // is centred in the ad parent so the overlays below can copy its params and cover exactly
        // the same rectangle.
        int videoHeight = measureVideoContainerHeight(video);
        RelativeLayout.LayoutParams mVideoViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        mVideoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mADParentView.addView(mVideoView, mVideoViewParams);

        // Wipe-type active buttons get a tinted overlay over the video. Its required wipe distance
        // comes from the trigger threshold, or 10 when the ad has none. dismiss reads the distance
        // actually wiped.
        if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mWipeImageView = new WipeImageView(getContext());
            TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
            if (triggerThreshold != null) {
                mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
            } else {
                mWipeImageView.setDistanceThreshold(10);
            }
            mWipeImageView.setImageDrawable(new ColorDrawable(-2138535800));
            mWipeImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mADParentView.addView(mWipeImageView, new RelativeLayout.LayoutParams(mVideoViewParams));
        }

        // The action view is re-anchored from the parent's bottom to the video's bottom, so it
        // stays on the video when the banner is below. The slide layer SlideManager may add is
        // resized to the video's rectangle. This dialog is passed as the InteractionListener that
        // receives onSlide and onShake.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            View actionView = mVivoActionViewManager.getActionView();
            if (actionView != null) {
                actionView.setTag(7);
                ViewGroup.LayoutParams actionViewParams = actionView.getLayoutParams();
                if (actionViewParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams actionViewLayoutParams = (RelativeLayout.LayoutParams) actionViewParams;
                    actionViewLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    actionViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mVideoView.getId());
                }
                mADParentView.addView(actionView);

                int rootId = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                View rootView = mADParentView.findViewById(rootId);
                if (rootView != null)
                    rootView.setLayoutParams(new RelativeLayout.LayoutParams(mVideoViewParams));
            }
        }

        // The mute button is moved out of the video view into the ad parent and pinned 10dp in
        // from the video's bottom-left corner at 23dp square, so it draws above the wipe and
        // action overlays added earlier.
        View muteView = mVideoView.getMuteView();
        mVideoView.removeView(muteView);
        int btnSize = DensityUtils.dip2px(getContext(), 23);
        RelativeLayout.LayoutParams pAudioView = new RelativeLayout.LayoutParams(btnSize, btnSize);
        pAudioView.leftMargin = DensityUtils.dip2px(getContext(), 10);
        pAudioView.bottomMargin = DensityUtils.dip2px(getContext(), 10);
        pAudioView.addRule(RelativeLayout.ALIGN_BOTTOM, mVideoView.getId());
        pAudioView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mADParentView.addView(muteView, pAudioView);
    }

    /**
     * Picks one of three height-to-width shapes: 800/780 (near square), 720/1280 (landscape 16:9)
     * or 1920/1080 (tall 9:16). The math is integer. With rootWidth 720 these give 738, 405 and
     * 1280. On API 30 and above the near-square shape is always used.
     */
    private int measureVideoContainerHeight(Video video) {
        if (video == null || rootWidth == 0)
            return 0;

        int resultHeight;
        if (Build.VERSION.SDK_INT >= 30) {
            resultHeight = rootWidth * 800 / 780;
        } else if (video.getWidth() == 1080 && video.getHeight() == 720) {
            resultHeight = rootWidth * 720 / 1280;
        } else if (video.getWidth() == 720 && video.getHeight() == 1080) {
            if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
                resultHeight = rootWidth * 800 / 780;
            } else {
                resultHeight = rootWidth * 1920 / 1080;
            }
        } else {
            // Wide or unknown-sized videos fall back to 16:9. For portrait videos, the ratio is
            // compared with 0.975 and 0.5625 and the nearer shape wins. A 600x800 video (0.75) is
            // 0.1875 from 0.5625 and 0.225 from 0.975, so in portrait it gets the tall shape. A
            // 900x1000 video (0.9) gets near-square. Landscape orientation always gets
            // near-square.
            if (video.getWidth() > video.getHeight() || video.getWidth() <= 0 || video.getHeight() <= 0) {
                resultHeight = rootWidth * 720 / 1280;
            } else {
                float videoRatio = video.getWidth() / (float) video.getHeight();
                if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE ||
                        videoRatio >= 0.975f || Math.abs(videoRatio - 0.975f) < Math.abs(videoRatio - 0.5625f)) {
                    resultHeight = rootWidth * 800 / 780;
                } else {
                    resultHeight = rootWidth * 1920 / 1080;
                }
            }
        }

        return resultHeight;
    }

    @Override
    public void refershInterstitialStyle() {
        // Needs mContentView from createAdView. The close button goes into its own RelativeLayout
        // so a deploy hot area can be layered over it.
        mDeployCloseWrapper = new RelativeLayout(getContext());
        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 203)));
        int btnSize = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams bottomCloseBtnParams = new LinearLayout.LayoutParams(btnSize, btnSize);
        mBottomCloseBtn.setLayoutParams(bottomCloseBtnParams);
        //关闭按钮layoutParams
        LinearLayout.LayoutParams closeBtnContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtnContainerParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            closeBtnContainerParams.topMargin = DensityUtils.dp2px(getContext(), 27);
        } else {
            // In landscape the close button sits 16dp to the right of the card, and the privacy
            // area is adjusted through updatePrivacy(20).
            closeBtnContainerParams.leftMargin = DensityUtils.dp2px(getContext(), 16);
            updatePrivacy(20);
        }
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
        mDeployCloseWrapper.addView(mBottomCloseBtn);
        mDeployCloseWrapper.setLayoutParams(closeBtnContainerParams);
        mContentView.addView(mDeployCloseWrapper);
        renderDeployCloseView(adItemData);
    }

    /**
     * Applies a server-configured close button. Without deploy info the default 33dp button stays.
     * The old hot area, if any, is removed first so repeated calls do not stack overlays.
     */
    private void renderDeployCloseView(ADItemData adItemData){
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployCloseBtnInfo();
        if (deployBtnInfo == null) return;
        if (mCloseHotArea != null) {
            mDeployCloseWrapper.removeView(mCloseHotArea);
        }
        ViewGroup.LayoutParams layoutParams = mBottomCloseBtn.getLayoutParams();
        // Adding the button to the RelativeLayout wrapper makes the parent convert its
        // LinearLayout params into RelativeLayout params. So this branch resizes and centres the
        // button, defaulting each side to 33.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)layoutParams;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.width = deployBtnInfo.getWidth(getContext(), 33);
            lp.height = deployBtnInfo.getHeight(getContext(), 33);
            mBottomCloseBtn.setLayoutParams(lp);
        }
        // A complete hot area takes over closing: the button's own listener is cleared and only
        // the hot area calls mCloseBtnListener.
        if (deployBtnInfo.isHotAreaComplete()) {
            mCloseHotArea = new DeployHotView(getContext());
            mBottomCloseBtn.setOnClickListener(null);
            mCloseHotArea.setDataToView(deployBtnInfo);
            mCloseHotArea.setOnClickListener(mCloseBtnListener);
            mDeployCloseWrapper.addView(mCloseHotArea);
        }
    }

    @Override
    public void showNewFeedback(ADItemData itemData, Context context) {
        super.showNewFeedback(itemData, context);
        // Runs after the base class has built feedBackView and moves it to the top-left corner of
        // its RelativeLayout parent.
        RelativeLayout.LayoutParams feedBackViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedBackViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        feedBackViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        feedBackView.setLayoutParams(feedBackViewParams);
    }

    /**
     * Stores the scene and ad-type strings that dismiss later passes to every report, then loads
     * the video muted. Requires mVideoView, so it only works when the ad has a video.
     */
    public void play(String sce, String adType) {
        mSourceAppend = sce;
        mReportAdType = adType;
        mVideoView.setData(adItemData, mSourceAppend, mReportAdType);
        mVideoView.setMute(true);
    }

    @Override
    public void initData() {
        // The order matters. updateCommonView creates the views, updateData fills them, and
        // setListener wires whichever views were created, because several of them exist only on
        // some branches.
        if (adItemData == null) return;
        updateCommonView();
        updateData();
        setListener();
    }

    private void updateCommonView() {
        int btnMarginTop;
        int btnMarginBottom;
        String title;
        String desc;
        // Landscape and portrait differ only in text colours and in the vertical margins of the
        // centred button, which are 11/12dp or 18/20dp.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            title = StringDecoder.decode(new byte[]{}, 73);
            desc = ByteStringDecoder.decode(new byte[]{}, 245);
            btnMarginTop = 11;
            btnMarginBottom = 12;
        } else {
            title = StringDecoder.decode(new byte[]{}, 208);
            desc = StringDecoder.decode(new byte[]{}, 104);
            btnMarginTop = 18;
            btnMarginBottom = 20;
        }
        RelativeLayout rightIcon = new RelativeLayout(getContext());
        rightIcon.setId(ViewUtils.generateViewId());
        rightIcon.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployClickBtn();
        // Web and WeChat mini-program ads get only a centred button in the banner: no icon, title
        // or description. The button is big unless a deploy button is configured.
        if (adItemData.isWebAd()||adItemData.isWeChatProgram()){
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnParams.topMargin = DensityUtils.dip2px(getContext(),btnMarginTop);
            btnParams.bottomMargin = DensityUtils.dip2px(getContext(),btnMarginBottom);
            // With a deploy button, the install view is re-rendered from the deploy info. If its
            // hot area is complete, the hot area receives the clicks directly and isDeploy stops
            // setListener from giving the install view a listener.
            if (deployBtnInfo != null) {
                rightIcon.addView(mInstallView);
                mInstallView.renderDeployClickView(adItemData,2);
                if (deployBtnInfo.isHotAreaComplete()) {
                    BannerBtnDeployHotView deployHotArea = new BannerBtnDeployHotView(getContext());
                    deployHotArea.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    isDeploy = true;
                    mInstallView.setOnAWClickListener(null);
                    deployHotArea.setDataToView(deployBtnInfo);
                    rightIcon.addView(deployHotArea);
                }
            } else {
                mInstallView.setBtnBig();
                rightIcon.addView(mInstallView);
            }
            mBannerView.addView(rightIcon,btnParams);
        } else {
            if (deployBtnInfo != null) {
                rightIcon.addView(mInstallView);
                mInstallView.renderDeployClickView(adItemData,0);
                if (deployBtnInfo.isHotAreaComplete()) {
                    mInstallView.setOnAWClickListener(null);
                    BannerBtnDeployHotView deployHotArea = new BannerBtnDeployHotView(getContext());
                    isDeploy = true;
                    deployHotArea.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    deployHotArea.setDataToView(deployBtnInfo);
                    rightIcon.addView(deployHotArea);
                }
            } else {
                mInstallView.setBtnSmall();
                rightIcon.addView(mInstallView);
            }
            // Other ads get a 40dp icon on the left, a text column between the icon and the
            // button, and the button pinned 17dp from the right.
            mIconView = new BannerGifView(getContext(),DensityUtils.dp2px(getContext(),11));
            mIconView.setId(ViewUtils.generateViewId());
            int iconSize = DensityUtils.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.topMargin = DensityUtils.dp2px(getContext(),14);
            layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),14);
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(),17);
            mBannerView.addView(mIconView, layoutParams);
            LinearLayout linearLayout = new LinearLayout(getContext());
            // When the five-element check passes, the column becomes the special layout so that
            // addFive can attach its click listener to it.
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                linearLayout = new BannerFiveElementLinearLayoutView(getContext());
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            mAppTitleView = new TextView(getContext());
            mAppTitleView.setTextColor(Color.parseColor(title));
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mAppTitleView.setSingleLine();
            mAppTitleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            linearLayout.addView(mAppTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The description line is used when the video has a non-empty description; otherwise a
            // rating bar takes its place. Only one of mAppDescView and ratingBar is created.
            if(!TextUtils.isEmpty(getAdDesc(adItemData))){
                mAppDescView = new TextView(getContext());
                mAppDescView.setTextColor(Color.parseColor(desc));
                mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mAppDescView.setSingleLine();
                mAppDescView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                linearLayout.addView(mAppDescView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else {
                ratingBar = new VivoRatingBar(getContext());
                linearLayout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                addFive(linearLayout);
            }

            // The column stretches between the icon and the button through RIGHT_OF and LEFT_OF.
            // This is why rightIcon was given a generated id before being added.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
            layoutParams1.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
            layoutParams1.leftMargin = DensityUtils.dip2px(getContext(),8);
            layoutParams1.rightMargin = DensityUtils.dip2px(getContext(),3);
            layoutParams1.topMargin = DensityUtils.dip2px(getContext(),16);
            layoutParams1.bottomMargin = DensityUtils.dip2px(getContext(),16);
            mBannerView.addView(linearLayout, layoutParams1);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams3.rightMargin = DensityUtils.dip2px(getContext(), 17);

            GradientDrawable deployBtnBg = new GradientDrawable();
            deployBtnBg.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 172)));
            deployBtnBg.setCornerRadius(DensityUtils.dp2px(getContext(), 14));
            mBannerView.addView(rightIcon, layoutParams3);
            final String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
            // Image-loader callbacks are posted to mIconView so the bitmap or GIF is applied on
            // the UI thread. The first overload sets a still bitmap, and the second decodes GIF
            // bytes with a rounded overlay.
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if(mIconView != null){
                                mIconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String url, byte[] gifData, File cacheFile) {
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mIconView != null) {
                                mIconView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 175)));
                                mIconView.decode(gifData, cacheFile);
                            }
                        }
                    });
                }

            });
        }
    }

    /**
     * Replaces the title and description (or rating) with four lines of app details: name,
     * developer, then size and version separated by a 1x8dp divider. The hidden views stay in the
     * layout as GONE. The created TextViews are inherited fields that updateData fills.
     */
    private void addFive(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        if (mAppTitleView != null) {
            mAppTitleView.setVisibility(View.GONE);
        }

        if (mAppDescView != null) {
            mAppDescView.setVisibility(View.GONE);
        }

        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }

        mTvAppName = new TextView(getContext());
        mTvAppName.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 137)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTvAppName.setSingleLine();
        mTvAppName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        viewGroup.addView(mTvAppName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 224)));
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        viewGroup.addView(mTvAppDeveloper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //大小，版本
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 23)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(mTvAppSize);

        View grayLine = new View(getContext());
        grayLine.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 180)));
        LinearLayout.LayoutParams grayLineParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), DensityUtils.dip2px(getContext(), 8));
        grayLineParam.leftMargin = grayLineParam.rightMargin = DensityUtils.dip2px(getContext(), 3);
        linearLayout.addView(grayLine, grayLineParam);

        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 69)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(mTvAppVersion);
        viewGroup.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the five-element layout forwards clicks. It gets tag 1, the same tag the icon and
        // banner receive.
        if (viewGroup instanceof FiveElementLinearLayoutView) {
            ((FiveElementLinearLayoutView) viewGroup).setTag(1);
            ((FiveElementLinearLayoutView) viewGroup).setOnADWidgetClickListener(mOnADWidgetClickListener);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateData() {
        if(mAppTitleView != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, getFitString(getAdTitle(adItemData), MAX_TITLE_LENGTH_N));
        }

        if(mAppDescView != null) {
            mAppDescView.setText(getFitString(getAdDesc(adItemData), MAX_DESC_LENGTH_N));
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        // The rating is clamped to the range 4 to 5 when app info exists, so 3.2 shows as 4 and 6
        // shows as 5. Without app info it is 4. The initial 5 is always overwritten.
        float score = 5;
        if (normalAppInfo!=null) {
            float oldScore = normalAppInfo.getScore();
            score = Math.min(Math.max(oldScore,4f),5f);
        } else {
            score = 4;
        }

        if (ratingBar != null) {
            ratingBar.setRating(score);
        }

        // Uses the same check as updateCommonView, so the detail TextViews from addFive exist
        // exactly when this block runs. The size is divided by 1024 before the suffix is added, so
        // 20480 shows as 20.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo normalAppInfo1 = adItemData.getNormalAppInfo();
            mTvAppName.setMaxLines(1);
            mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppName,normalAppInfo1.getName());
            mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppVersion.setText(ByteStringDecoder.decode(new byte[]{}, 194) + normalAppInfo1.getVersionName());
            mTvAppDeveloper.setText(normalAppInfo1.getDeveloper());
            mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppSize.setText((normalAppInfo1.getSize() / 1024) + StringDecoder.decode(new byte[]{}, 72));
        }

    }

    private void setListener() {
        // A single listener serves every clickable view. It records close reason 14 and marks the
        // Analysis as a button click before forwarding to the base listener. Views are told apart
        // only by the tags set below.
        OnADWidgetItemClickListener listener = new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                mCloseType = 14;
                if(mOnADWidgetClickListener != null){
                    analysis.setBtnClick(true);
                    mOnADWidgetClickListener.onClick(view, analysis);
                }
            }
        };
        // The install view keeps tag 2 but gets no listener when a deploy hot area already handles
        // its clicks.
        if (mInstallView != null) {
            mInstallView.setTag(2);
            if(!isDeploy){
                mInstallView.setOnAWClickListener(listener);
            }
        }
        if (mIconView != null) {
            mIconView.setTag(1);
            mIconView.setOnADWidgetClickListener(listener);
        }
        if (mBannerView != null) {
            mBannerView.setTag(1);
            mBannerView.setOnADWidgetClickListener(listener);
        }
        if (mVideoView != null) {
            mVideoView.setTag(7);
            mVideoView.setOnAdWidgetClickListener(listener);
        }

        if (mWipeImageView != null) {
            mWipeImageView.setTag(7);
            mWipeImageView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Reports run only while mVideoView is set. It is released and nulled at the end, so a second
     * dismiss sends no video reports again and only repeats the app-store handler call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mVideoView != null) {
            double angel = 0;
            double speed = 0;
            double distance = 0;
            // Gesture data comes from the action view manager when one exists. For wipe-type
            // buttons the wiped distance replaces the manager's distance. Otherwise all three
            // values are 0.
            if (mVivoActionViewManager != null) {
                angel = mVivoActionViewManager.getAngel();
                speed = mVivoActionViewManager.getSpeed();
                distance = mVivoActionViewManager.getDistance();
            }
            if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                if (mWipeImageView != null) {
                    distance = mWipeImageView.getDistance();
                }
            }

            ReportUtil.reportAdOver(adItemData, mSourceAppend, angel, speed, distance);
            // A completed video sends only the removal report. An unfinished video that did not
            // fail sends a close report with the current position and mCloseType, plus a play
            // report. A failed video sends neither.
            if (mVideoView.isPlayCompleted()) {
                ReportUtil.reportVideoRemove(adItemData, mSourceAppend);
            } else if (!mVideoView.isError()) {
                ReportUtil.reportAdClosed(adItemData, mSourceAppend, mReportAdType, 1, mVideoView.getCurrentPosition(), mCloseType);
                ReportUtil.reportVideoPlay(adItemData,mVideoView.getCurrentPosition(),-1,0,mSourceAppend,mReportAdType);
            }
            mVideoView.release();
            mVideoView = null;
        }
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * Left empty so this dialog adds no bottom close view; its close button comes from
     * refershInterstitialStyle.
     */
    @Override
    public void addBottomCloseView() {

    }

    @Override
    public void onSlide(View view, Analysis rpAnalysis) {
        if (mOnADWidgetClickListener != null && rpAnalysis != null) {
            rpAnalysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setSpeed(0)
                    .setAngle(0).setBtnClick(true).setBtnClickArea(2)
                    .setTriggerAction(Constants.TriggerAction.SLIDE);
            mOnADWidgetClickListener.onClick(mVideoView, rpAnalysis);
        }
    }

    @Override
    public void onShake(Analysis rpAnalysis) {
        if (mOnADWidgetClickListener != null && rpAnalysis != null) {
            rpAnalysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setBtnClick(true).setBtnClickArea(3)
                    .setTriggerAction(Constants.TriggerAction.SHAKE);
            mOnADWidgetClickListener.onClick(null, rpAnalysis);
        }
    }

    @Override
    public void addTopCloseView() {

    }

    /**
     * Both getters read from the ad's Video and return an empty string when there is none. An
     * empty description makes updateCommonView use the rating bar.
     */
    private String getAdDesc(ADItemData adItemData){
        Video video = adItemData.getVideo();
        return video != null ? video.getDesc() : "";
    }

    private String getAdTitle(ADItemData adItemData) {
        Video video = adItemData.getVideo();
        return video != null ? video.getTitle() : "";
    }

    private String getFitString(String s1, int maxLength) {
        return SubString.getSubString(s1,maxLength);
    }

    /**
     * Only the bottom-right corner is rounded, at 5dp. Alpha 205 of 255 makes the fill about 80
     * percent opaque.
     */
    private Drawable getAdTagBackground(){
        int corner = DensityUtils.dip2px(getContext(), 5);
        RoundRectShape rr = new RoundRectShape(new float[] {0, 0, 0, 0,corner,corner,0,0}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 147)));
        drawable.setAlpha(205);
        return drawable;
    }

    @Override
    public void notifyFeedBackDialogShow(boolean isShow) {
        if (mVideoView != null) {
            mVideoView.notifyFeedBackDialogShow(isShow);
        }
    }

    @Override
    public void notifyPrivacyDialogShow(boolean isShow) {
        if (mVideoView != null) {
            mVideoView.notifyPrivacyDialogShow(isShow);
        }
    }
}
