/*
 * Builds and fills a horizontal ad banner: an icon, a weighted text column and a button wrapper in
 * one row, with a small ad-tag badge pinned over the top-left corner. Each constructor builds the
 * whole view tree once through initView and addFiveElement and leaves the app-detail block hidden.
 * render then fills the icon, title, description, button and tag from an ADItemData, and
 * renderFiveElement can replace the plain title and description with that detail block.
 * renderDeployClickView can layer a hot-area view over the button, after which setBtnText no
 * longer changes the button text. Touch coordinates recorded in onInterceptTouchEvent feed the
 * click analysis built by the whole-view listener that setBgClick installs.
 */
package com.vivo.ad.video.video;

import app.ad.init.RewardViewRegistry;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.io.File;

public class VBannerView extends RelativeLayout implements S1View {

    /**
     * Set once in each constructor, and each constructor fills them from different decoder calls.
     */
    private String cachedLabelOne;
    private String cachedLabelTwo;
    private String cachedLabelThree;

    /**
     * Kept as a field because setDescDivider changes the margins of this same instance after the
     * detail column is already laid out.
     */
    private LinearLayout.LayoutParams detailLayoutParams;
    private LinearLayout.LayoutParams btnLayoutParams;

    private LinearLayout llContainer;
    private BannerGifView ivIcon;
    private BannerFiveElementLinearLayoutView llDetail;
    private TextView tvTitle;
    private TextView tvDesc;

    /**
     * Read by addFiveElement during construction to choose the arrangement of the detail block, so
     * it must be set before initView runs. render overwrites it later, but the block is already
     * built by then. The AttributeSet constructors never set it, so they always get the portrait
     * arrangement.
     */
    private boolean mIsLandscape;

    private static final int DETAIL_LEFT = 12;
    private static final int DETAIL_RIGHT = 14;

    private static final int ICON_WIDTH = 40;
    private static final int ICON_HEIGHT = 40;
    private static final int ICON_RADIUS = 16;

    private static final String TITLE_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 17;
    private static final String DESC_TEXT_COLOR = null;
    private static final int DESC_TEXT_SIZE = 12;
    private static final int DESC_PADDING_TOP = 2;

    /**
     * Values in dp. initView passes the portrait set through DensityUtils.dip2px for the row
     * padding.
     */
    public static final int PORTRAIT_PADDING_LEFT = 17;
    public static final int PORTRAIT_PADDING_RIGHT = 23;
    public static final int PORTRAIT_PADDING_TOP = 14;
    public static final int PORTRAIT_PADDING_BOTTOM = 14;

    public static final int LANDSCAPE_PADDING_LEFT = 20;
    public static final int LANDSCAPE_PADDING_RIGHT = 13;
    public static final int LANDSCAPE_PADDING_TOP = 10;
    public static final int LANDSCAPE_PADDING_BOTTOM = 10;

    private static final int INSTALL_WIDTH = 87;
    private static final int INSTALL_HEIGHT = 25;
    private static final int INSTALL_BG_CORNER_RADIUS = 18;
    private static final String INSTALL_BG_COLOR = null;
    private static final String INSTALL_TEXT_COLOR = null;
    private static final int INSTALL_TEXT_SIZE = 12;

    /**
     * Title chosen by render: the video title, replaced by the app name when the five-element
     * check passes and app info exists.
     */
    private String mTvTitleString;

    private RelativeLayout mClickDeployWrapper;

    /**
     * 0 by default and 3 after setInstallStyle. It is passed to renderDeployClickView on the
     * button, so setInstallStyle only affects that call if it comes first.
     */
    private int mBtnMode = 0;
    private BannerBtnAdInstallView adInstallView;
    private BannerBtnDeployHotView mHotView;
    /**
     * Becomes true once a complete deploy hot area is added. From then on setBtnText ignores new
     * text.
     */
    private boolean isDeploy;
    private BannerFiveElementLinearLayoutView mFiveLL;

    private TextView mTvFiveTitle;
    private TextView mTvFiveDec;
    private TextView tvAppSize;
    private TextView tvDeveloper;
    private PrivacyAndPermission privacyAndPermission;
    private FiveElementLinearLayoutView privacyLayout;
    private ADTagView adTagView;

    private ADItemData mADItemData;

    /**
     * Stored by setBtnClick and handed to the hot view when renderDeployClickView creates it. The
     * hot view only gets a listener if setBtnClick was called before that point.
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;


    /**
     * Builds the hidden app-detail block and appends it to the given container. In landscape it
     * stacks the title, a row with the description and size, then a row with the developer and
     * privacy link. In portrait it stacks the title, the description, the developer, then a row
     * with the size and privacy link. The texts and privacy data are filled later by
     * renderFiveElement.
     */
    private void addFiveElement(final ViewGroup container) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mFiveLL = new BannerFiveElementLinearLayoutView(getContext());
        mFiveLL.setOrientation(LinearLayout.VERTICAL);
        mTvFiveTitle = new TextView(getContext());
        mTvFiveDec = new TextView(getContext());
        mTvFiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string, and that would abort construction.
        mTvFiveTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 228)));
        mTvFiveTitle.setSingleLine();
        mTvFiveTitle.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvFiveTitle.setLayoutParams(layoutParamsTitle);
        mTvFiveDec.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvFiveDec.setSingleLine();
        mTvFiveDec.setEllipsize(TextUtils.TruncateAt.END);
        mTvFiveDec.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)));
        LinearLayout.LayoutParams layoutParamsDec = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives 8 dp of space after the description so it does not run into the size text in the
        // landscape row.
        layoutParamsDec.rightMargin = DensityUtils.dp2px(getContext(), 8);
        mTvFiveDec.setLayoutParams(layoutParamsDec);

        tvAppSize = new TextView(getContext());
        tvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvAppSize.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 196)));
        LinearLayout.LayoutParams layoutParams1Size = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvAppSize.setLayoutParams(layoutParams1Size);
        // A tap on the size text is forwarded to the container's performClick, so it acts like a
        // tap on the detail column.
        tvAppSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.performClick();
            }
        });

        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        // Non-clickable, so the developer text does not handle clicks itself.
        tvDeveloper.setClickable(false);
        tvDeveloper.setSingleLine();
        tvDeveloper.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 77)));
        LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDeveloper.setLayoutParams(layoutParmas);

        privacyAndPermission = new PrivacyAndPermission(getContext());
        LinearLayout.LayoutParams layoutParamsPri = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        privacyAndPermission.setLayoutParams(layoutParamsPri);

        privacyLayout = new FiveElementLinearLayoutView(getContext());

        LinearLayout.LayoutParams linearLayoutIndivisibility = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        privacyLayout.setOrientation(LinearLayout.HORIZONTAL);
        privacyLayout.setClickable(false);
        privacyLayout.setLayoutParams(linearLayoutIndivisibility);

        mFiveLL.addView(mTvFiveTitle);
        mFiveLL.setClickable(false);

        // Landscape puts the description and size side by side to save height. Portrait gives each
        // its own line.
        if (mIsLandscape) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(mTvFiveDec);
            linearLayout.addView(tvAppSize);
            mFiveLL.addView(linearLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            privacyLayout.addView(tvDeveloper);
            privacyLayout.addView(privacyAndPermission,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mFiveLL.addView(privacyLayout);

        } else {
            mFiveLL.addView(mTvFiveDec);
            mFiveLL.addView(tvDeveloper);
            privacyLayout.addView(tvAppSize);
            privacyLayout.addView(privacyAndPermission);
            mFiveLL.addView(privacyLayout);
        }

        // Stays hidden until renderFiveElement decides the elements should be shown.
        mFiveLL.setVisibility(GONE);
        container.addView(mFiveLL, layoutParams);
    }

    /**
     * The landscape flag is stored before initView because addFiveElement reads it while building
     * the detail block.
     */
    public VBannerView(Context context, boolean isLandscape) {
        super(context);
        cachedLabelOne = ByteStringDecoder.decode(new byte[]{}, 184);
        cachedLabelTwo = ByteStringDecoder.decode(new byte[]{}, 87);
        cachedLabelThree = ByteStringDecoder.decode(new byte[]{}, 250);
        mIsLandscape = isLandscape;
        initView(context);
    }

    /**
     * Every size here goes through DensityUtils.dip2px from a dp constant. The detail column is
     * wrap-content with weight 1, so it takes the width the icon and button leave over. For
     * example, in a 360 dp row the padding (17+23), the icon (40) and the column margins (12+14)
     * leave 254 dp to share with the button.
     */
    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);

        llContainer = new LinearLayout(context);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setPadding(
                DensityUtils.dip2px(context, PORTRAIT_PADDING_LEFT),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_TOP),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_RIGHT),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_BOTTOM)
        );

        // The second argument is the 16 dp corner radius for the icon view.
        ivIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, ICON_WIDTH),
                DensityUtils.dip2px(context, ICON_HEIGHT));
        ivIcon.setLayoutParams(iconParams);

        llDetail = new BannerFiveElementLinearLayoutView(context);
        llDetail.setOrientation(LinearLayout.VERTICAL);
        detailLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailLayoutParams.leftMargin = DensityUtils.dip2px(context, DETAIL_LEFT);
        detailLayoutParams.rightMargin = DensityUtils.dip2px(context, DETAIL_RIGHT);
        detailLayoutParams.weight = 1;
        llDetail.setLayoutParams(detailLayoutParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        tvTitle.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 212)));
        tvTitle.setTypeface(Typeface.create(ByteStringDecoder.decode(new byte[]{}, 39), Typeface.NORMAL));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Title and description are each kept to one line, with an ellipsis at the end when they
        // overflow.
        tvTitle.setMaxLines(1);

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DESC_TEXT_SIZE);
        tvDesc.setMaxLines(1);
        tvDesc.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 97)));
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc.setPadding(tvDesc.getPaddingLeft(),
                DensityUtils.dip2px(context, DESC_PADDING_TOP),
                tvDesc.getPaddingRight(),
                tvDesc.getPaddingBottom());

        llDetail.addView(tvTitle);
        llDetail.addView(tvDesc);
        // The detail block goes into the same column, under the title and description, so that
        // renderFiveElement can swap it in for them.
        addFiveElement(llDetail);

        // The wrapper holds the install button and, after renderDeployClickView, the hot view
        // stacked in the same RelativeLayout.
        mClickDeployWrapper = new RelativeLayout(getContext());
        adInstallView = new BannerBtnAdInstallView(context);
        adInstallView.setBtnSmall();

        RewardViewRegistry.register(adInstallView);
        mClickDeployWrapper.addView(adInstallView);

        adTagView = new ADTagView(getContext());
        adTagView.setTagBackground(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 211)),
                new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        adTagView.setTextStyle(10, Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the tag to the top-left. It is added after llContainer, so it draws above the row.
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);

        llContainer.addView(ivIcon);
        llContainer.addView(llDetail);
        llContainer.addView(mClickDeployWrapper);

        addView(llContainer, flParams);
        addView(adTagView, params);
    }

    /**
     * Hides the corner ad tag. The rest of the banner stays visible.
     */
    public void hidAdLogo() {
        if (adTagView != null) {
            adTagView.setVisibility(GONE);
        }
    }

    /**
     * Coordinates of the last ACTION_UP seen here: x and y are relative to this view, and the raw
     * values are screen coordinates.
     */
    private int rawX, rawY, x, y;

    /**
     * Records where the finger lifted and then defers to the default behavior, so interception
     * itself is unchanged. The click listener from setBgClick fires after this up event, so it
     * reads the coordinates of the tap that caused the click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x = (int) ev.getX();
            y = (int) ev.getY();
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Built from XML attributes. mIsLandscape stays false, so the detail block uses the portrait
     * arrangement.
     */
    public VBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cachedLabelOne = StringDecoder.decode(new byte[]{}, 40);
        cachedLabelTwo = ByteStringDecoder.decode(new byte[]{}, 23);
        cachedLabelThree = StringDecoder.decode(new byte[]{}, 60);
        initView(context);
    }

    /**
     * Fills the banner from the item. If the item has no video it returns early, and only the
     * landscape flag and stored item change. The icon has three paths. With the image-loader
     * switch on, the loader handles both bitmaps and gifs. With it off, a URL ending in the
     * decoded suffix loads as a gif through the loader, and any other URL is read synchronously
     * from MaterialHelper. The e-commerce text mark is applied after setTitle so it works on the
     * final title. The button mark is applied only in the BIG or BIGGER modes.
     */
    public void render(ADItemData itemData, boolean isLandscape, int overlayColor) {
        mIsLandscape = isLandscape;
        this.mADItemData = itemData;
        Video video = itemData.getVideo();
        if (video == null) {
            return;
        }
        mTvTitleString = video.getTitle();
        // Example: with video title "A" and an app name "B", the banner shows "B" when the check
        // passes. If getNormalAppInfo returns null, it keeps "A".
        if (FiveElementCheckUtil.shouldShowElement(itemData)) {
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                mTvTitleString = normalAppInfo.getName();
            }
        }
        String desc = video.getDesc();
        String url = AdItemDataUtil.getIconUrl(itemData);
        if (itemData.getImageLoaderSwitch()) {
            VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The bitmap arrives asynchronously. It is applied only if the hosting
                    // Activity is not finishing.
                    if (!isFinish(getContext())) {
                        setIcon(bitmap);
                    }
                }

                @Override
                public void onSuccess(String url, byte[] gifData, File gifFile) {
                    super.onSuccess(url, gifData, gifFile);
                    // The rounding and overlay color are set before the gif bytes are handed to
                    // the icon view.
                    setIconGifRoundWithOverlayColor(overlayColor);
                    setIconGifData(gifData, gifFile);
                }
            });
        } else {
            if (!TextUtils.isEmpty(url)
                    && url.endsWith(ByteStringDecoder.decode(new byte[]{}, 189))) {
                VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {

                    @Override
                    public void onSuccess(String url, byte[] body, File cachePath) {
                        super.onSuccess(url, body, cachePath);
                        setIconGifRoundWithOverlayColor(overlayColor);
                        setIconGifData(body, cachePath);
                    }
                });

            } else {
                Bitmap bm = MaterialHelper.from().getBitmap(url);
                setIcon(bm);
            }
        }
        setTitle(mTvTitleString);
        setDesc(desc);
        adInstallView.setText(itemData);
        adTagView.setTagData(MaterialHelper.from().getBitmap(itemData.getAdLogo()),itemData.getAdText(), itemData.getTag());
        ADECommerceMarkUtils.setECommerceTextView(getContext(), itemData, tvTitle, mTvTitleString);
        if (adInstallView.getMode() == AdInstallView.BIGGER || adInstallView.getMode() == AdInstallView.BIG) {
            ADECommerceMarkUtils.setECommerceButton(getContext(), itemData, adInstallView);
        }
    }

    /**
     * Only an Activity context can report that it is finishing. Any other context counts as not
     * finishing, so the icon is still set.
     */
    private boolean isFinish(Context activityContext) {
        if (activityContext instanceof Activity) {
            return ((Activity) activityContext).isFinishing();
        }
        return false;
    }

    /**
     * Acts only on ad type 4 items that carry deploy-button info. The button is rendered with the
     * current mBtnMode. When the hot area is complete, the button's own click listener is cleared
     * and a hot view is added on top of it in the wrapper. The hot view gets whatever listener
     * setBtnClick stored at this moment.
     */
    public void renderDeployClickView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo deployClickBtn = adItemData.getDeployClickBtn();
        if (deployClickBtn == null || adItemData.getAdType() != 4) {
            return;
        }
        adInstallView.renderDeployClickView(adItemData, mBtnMode);
        if (deployClickBtn.isHotAreaComplete()) {
            adInstallView.setOnAWClickListener(null);
            isDeploy = true;
            mHotView = new BannerBtnDeployHotView(getContext());
            mHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            mHotView.setDataToView(deployClickBtn);
            mClickDeployWrapper.addView(mHotView);
        }
    }

    /**
     * When the elements should be shown, reveals the detail block, fills its texts and privacy
     * data, and hides the plain title and description. The size text is getSize() divided by 1024
     * plus a decoded suffix; for an integer size of 5000 this gives 4. The e-commerce marks are
     * applied even when the check fails, using whatever text the block title already holds.
     */
    public void renderFiveElement(ADItemData adItemData, PrivacyPermissionDialog.OnDialogListener listener, String appDetailDetailUrl) {
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();

            mFiveLL.setVisibility(VISIBLE);
            privacyAndPermission.setAdItemData(adItemData, appDetailDetailUrl);
            privacyAndPermission.setDialogListener(listener);

            // The name and version name are joined by a decoded separator.
            mTvFiveTitle.setText(normalAppInfo.getName() + StringDecoder.decode(new byte[]{}, 101)
                    + normalAppInfo.getVersionName());
            tvDeveloper.setText(normalAppInfo.getDeveloper());
            tvAppSize.setText((normalAppInfo.getSize() / 1024) + ByteStringDecoder.decode(new byte[]{}, 89));

            mTvFiveDec.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 141)));
            tvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 28)));
            tvDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 203)));

            if (tvTitle != null) {
                tvTitle.setVisibility(GONE);
            }
            if (tvDesc != null) {
                // The plain description's current text is moved into the block with a decoded
                // suffix. render must run first, or this copies empty or stale text.
                mTvFiveDec.setText(tvDesc.getText() + StringDecoder.decode(new byte[]{}, 82));
                tvDesc.setVisibility(GONE);
            }
        }
        ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvFiveTitle,String.valueOf(mTvFiveTitle.getText()));
        if (adInstallView.getMode() == AdInstallView.BIGGER || adInstallView.getMode() == AdInstallView.BIG) {
            ADECommerceMarkUtils.setECommerceButton(getContext(), adItemData, adInstallView);
        }
    }

    /**
     * The detail column and the icon pass their own Analysis straight through. The listener on the
     * whole banner builds one from the coordinates recorded in onInterceptTouchEvent, plus the
     * store param and area from NativeManager. If building it throws, a default Analysis is sent
     * instead, so the click still reaches the listener. A null listener is tolerated on every
     * path.
     */
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        llDetail.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });

        ivIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = new Analysis();
                try {
                    analysis = Analysis.defaultInit(rawX, rawY,
                            x, y, false, Constants.TriggerAction.CLICK)
                            .setStoreParam(NativeManager.from().handlerJump(v))
                            .setArea(NativeManager.from().getArea(v));
                } catch (Throwable ignore) {

                }
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });
    }

    /**
     * Stores the listener for a hot view created later and sets it on the button now. Calling this
     * after a complete hot area puts a listener back on the button that renderDeployClickView had
     * cleared.
     */
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mOnADWidgetClickListener = onViewClickListener;
        adInstallView.setOnAWClickListener(onViewClickListener);
    }

    /**
     * Ignored once a deploy hot area is in place, so the deploy rendering keeps its text.
     */
    public void setBtnText(String text) {
        if (!isDeploy) {
            adInstallView.setText(text);
        }
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    /**
     * Changes the margins on the shared params object in dp. The new values apply the next time
     * the column is laid out.
     */
    public void setDescDivider(int descDividerLeft, int descDividerRight) {
        detailLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), descDividerLeft);
        detailLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), descDividerRight);
    }

    /**
     * Sets the listener on the detail block.
     */
    public void setFiveElementClickListener(OnADWidgetItemClickListener mOnADWidgetClickListener) {
        mFiveLL.setOnADWidgetClickListener(mOnADWidgetClickListener);
    }

    public void setIcon(Bitmap icon) {
        ivIcon.setImageBitmap(icon);
    }

    /**
     * The icon view decodes the gif from the bytes and the cache file. render calls this after
     * setting the overlay color.
     */
    public void setIconGifData(byte[] body, File cachePath) {
        ivIcon.decode(body, cachePath);
    }

    public void setIconGifRoundWithOverlayColor(int overlayColor) {
        ivIcon.setGifRoundWithOverlayColor(overlayColor);
    }

    /**
     * Enlarges the button and sets mode 3, which renderDeployClickView passes on, so call this
     * before that method.
     */
    public void setInstallStyle() {
        if (adInstallView != null) {
            adInstallView.setBtnBigger();
            mBtnMode = 3;
        }
    }

    /**
     * render calls this before the e-commerce util, which may set the title view's text again.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
