package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView3;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerLinearLayout;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BannerRewardView extends LinearLayout {
    private ADItemData mItemData = null;
    private BannerBtnAdInstallView mAdInstallView;
    private BannerLinearLayout mRootLayout = null;
    private BannerGifView mIvIcon;
    private LinearLayout mLlAppInfo;
    private TextView mMiddleText;
    private TextView mTvAppName;
    private TextView mTvAppVersion;
    private TextView mTvAppSize;
    private OnBannerExpandClickListener mBannerClickListener;
    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    private String mAwardHintPrefix = StringDecoder.decode(new byte[]{}, 238);
    private int mOrientation = VERTICAL;
    //水平或者垂直
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutOrientationMode {
    }
    public static final int VERTICAL = 0;//垂直
    public static final int HORIZONTAL = 1;//水平

    private EndingElementView3 endingElementView3;
    private String rewardText=StringDecoder.decode(new byte[]{}, 125);

    public BannerRewardView(@NonNull Context context) {
        this(context, null);
    }

    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setLayoutOrientation(@LayoutOrientationMode int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    private void initView() {
        setId(ViewUtils.generateViewId());
        mRootLayout = new BannerLinearLayout(getContext());
        int height = DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLp.gravity = Gravity.CENTER;
        int padding = DensityUtils.dip2px(getContext(), 15);
        BannerRewardView.this.setPadding(padding, padding, padding, padding);
        mRootLayout.setLayoutParams(rootLp);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackground(DynamicUtil.getDynamicDrawable(getContext(),16, ByteStringDecoder.decode(new byte[]{}, 216)));
        addView(mRootLayout);
        initTopAppIcon();
        initAppInfo(getContext());
        initMiddleText();
        initBottomButton();
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null && AdClickComplianceUtil.isBannerClickable(mItemData)) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
                    }catch (Exception e){}
                    mBannerClickListener.onBgClick(mItemData, analysis, 4);
                }
            }
        });
        endingElementView3=new EndingElementView3(getContext());
    }

    /**
     * 顶部应用图标
     */
    private void initTopAppIcon() {

        mIvIcon = new BannerGifView(getContext(), DensityUtils.dip2px(getContext(), 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.gravity = Gravity.CENTER;
        iconLp.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (mRootLayout != null) {
            mRootLayout.addView(mIvIcon, iconLp);
        }
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null && AdClickComplianceUtil.isBannerClickable(mItemData)) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
                    }catch (Exception e){}
                    mBannerClickListener.onBgClick(mItemData, analysis, 4);
                }
            }
        });
    }

    private void initAppInfo(Context context) {
        mTvAppName = new TextView(context);
        mTvAppVersion = new TextView(context);
        mTvAppSize = new TextView(context);
        float textSize = 13;
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        mTvAppName.setMaxLines(1);
        mTvAppName.setMaxEms(5);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppVersion.setMaxLines(1);
        mTvAppVersion.setMaxEms(9);
        mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
        String textColor = ByteStringDecoder.decode(new byte[]{}, 84);
        mTvAppName.setTextColor(Color.parseColor(textColor));
        mTvAppVersion.setTextColor(Color.parseColor(textColor));
        mTvAppSize.setTextColor(Color.parseColor(textColor));
        LayoutParams tvAppNameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAppNameLp.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams tvAppVersionLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAppVersionLp.rightMargin = DensityUtils.dip2px(context, 5);
        mLlAppInfo = new LinearLayout(context);
        mLlAppInfo.addView(mTvAppName, tvAppNameLp);
        mLlAppInfo.addView(mTvAppVersion, tvAppNameLp);
        mLlAppInfo.addView(mTvAppSize);
        mLlAppInfo.setOrientation(LinearLayout.HORIZONTAL);
        mLlAppInfo.setGravity(Gravity.CENTER);
        LayoutParams appInfoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        appInfoLp.gravity = Gravity.CENTER;
        appInfoLp.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (mRootLayout != null) {
            mRootLayout.addView(mLlAppInfo, appInfoLp);
        }
    }

    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        LayoutParams middleTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleTextLp.gravity = Gravity.CENTER;
        middleTextLp.topMargin = DensityUtils.dip2px(getContext(), 10);
        mMiddleText.setLayoutParams(middleTextLp);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        refreshMiddleText();
        mRootLayout.addView(mMiddleText, middleTextLp);
    }

    private void refreshMiddleText() {
        if (mItemData != null && mItemData.getNormalAppInfo() != null && mItemData.getAdConfig() != null
                && CommonHelper.isAppInstalled(getContext(), mItemData.getNormalAppInfo().getAppPackage())) {
            mAwardHintPrefix = StringDecoder.decode(new byte[]{}, 131);
            List<RetentionPopWinStyleConfig> list = mItemData.getAdConfig().getClickRewardStyleList();
            if (list != null && list.size() > 0) {
                RetentionPopWinStyleConfig styleConfig = list.get(0);
                if (styleConfig != null && styleConfig.getAwardHintPrefix() != null && !styleConfig.getAwardHintPrefix().isEmpty()) {
                    styleConfig.setTriggeringBehavior(10);
                    styleConfig.setAwardHintPrefix(StringDecoder.decode(new byte[]{}, 178));
                }
            }
        }

        if (!mAwardHintPrefix.contains(rewardText)) {
            mAwardHintPrefix = mAwardHintPrefix + rewardText;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(mAwardHintPrefix);
        int second = mAwardHintPrefix.indexOf(rewardText);
        if(second==-1){
            return;
        }
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 153))), 0, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 243))), second, second + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 82))), second + 2, mAwardHintPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMiddleText.setText(builder);
    }

    private void initBottomButton() {
        mAdInstallView = new BannerBtnAdInstallView(getContext());
        int btnWidth = -1;
        int btnHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams adInstallViewLp = new LayoutParams(btnWidth, btnHeight);
        int radius = 10;
        int margin = DensityUtils.dip2px(getContext(), radius);
        int adInstallMargin = DensityUtils.dip2px(getContext(), 15);
        adInstallViewLp.topMargin = margin;
        adInstallViewLp.leftMargin = adInstallMargin;
        adInstallViewLp.rightMargin = adInstallMargin;
        adInstallViewLp.bottomMargin = margin;
        mRootLayout.addView(mAdInstallView, adInstallViewLp);
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mBannerClickListener != null && mItemData != null && analysis != null) {
                    mBannerClickListener.onBtnClick(mItemData, analysis, 3);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                rawX = (int) ev.getRawX();
                rawY = (int) ev.getRawY();
                x = (int) ev.getX();
                y = (int) ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mRootLayout == null || !(mRootLayout.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams rootLp = (LayoutParams) mRootLayout.getLayoutParams();
        if (mOrientation == VERTICAL) {
            LayoutParams rootLps = rootLp;
            rootLps.width = LayoutParams.MATCH_PARENT;
            mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else if (mOrientation == HORIZONTAL) {
            rootLp.width = DensityUtils.dip2px(getContext(), 233);
            mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    public void setAdData(ADItemData itemData) {
        mItemData = itemData;
        if (mIvIcon != null) {
            VivoImageloader.get().loadImage(AdItemDataUtil.getIconUrl(mItemData), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                mIvIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String url, byte[] array, File file) {
                    super.onSuccess(url, array, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (array != null || file != null) {
                                mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 235)));
                                mIvIcon.decode(array, file);
                            }
                        }
                    });
                }
            });
        }

        if (FiveElementCheckUtil.shouldShowElement(mItemData)) {
            try {
                NormalAppInfo appInfo = mItemData.getNormalAppInfo();
                if (appInfo != null) {
                    mTvAppName.setText(appInfo.getName());
                    mTvAppVersion.setText(StringDecoder.decode(new byte[]{}, 151) + appInfo.getVersionName());
                    mTvAppSize.setText(appInfo.getSize() / 1024 + StringDecoder.decode(new byte[]{}, 167));
                }
            } catch (Exception e) {

            }
        }
        mAdInstallView.setText(mItemData);
        mAdInstallView.setBtnBig();
        mAdInstallView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));
        if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mItemData))) {
            mAdInstallView.setBackground(DynamicUtil.createStateListDrawable(getContext(),30, StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 179)));
        } else {
            mAdInstallView.setBackground(DynamicUtil.createDrawableByColor(getContext(),30, AdItemDataUtil.getBtnColor(mItemData)));
        }

        mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mAdInstallView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if (mItemData != null && mItemData.getAdConfig() != null && mItemData.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> list = mItemData.getAdConfig().getClickRewardStyleList();
            if (list != null && list.size() > 0) {
                RetentionPopWinStyleConfig styleConfig = list.get(0);
                if (styleConfig != null && styleConfig.getAwardHintPrefix() != null && !styleConfig.getAwardHintPrefix().isEmpty()) {
                    mAwardHintPrefix = styleConfig.getAwardHintPrefix();
                    refreshMiddleText();
                }
            }
        }

        if (DensityUtils.getOrientation(getContext())==1){
            endingElementView3.setDataBg(mItemData,true,"");
        }else {
            endingElementView3.setDataBg(mItemData,false,"");
        }

        LayoutParams linearLayout=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        linearLayout.gravity=Gravity.CENTER;
        linearLayout.bottomMargin=DensityUtils.dip2px(getContext(),13);
        mRootLayout.addView(endingElementView3,linearLayout);

    }

    public void setBtnClick(OnBannerExpandClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    /**
     * 用于处理ECommerce相关的角标
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            ADECommerceMarkUtils.setECommerceMark(getContext(), mItemData, mTvAppName, String.valueOf(mTvAppName.getText()), mAdInstallView, mRootLayout);
            return true;
        }
    };

    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionDialogListener) {
        this.mPermissionDialogListener = permissionDialogListener;
        if (endingElementView3!=null){
            endingElementView3.setPermissionDialogListener(permissionDialogListener);
        }
    }
}
