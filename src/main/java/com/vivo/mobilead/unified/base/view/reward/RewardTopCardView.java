/*
 * Draws a compact ad card with an icon, a single-line title, a description and a small install
 * button, sized for portrait or landscape. render must come first: it stores the ad, builds the
 * layout through initView (which reads the ad's landscape layout) and fills in text and icon.
 * setBtnClick then forwards button clicks and whole-card clicks to one listener. onTouchEvent
 * records the last ACTION_UP coordinates, which the card click puts into its Analysis.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.GifView;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class RewardTopCardView extends RelativeRootView implements S1View {
    private ADItemData mAdItemData;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private GifView mIvIcon;
    private BannerBtnAdInstallView mAdInstallView;
    /**
     * mX to mRawY hold the local and screen coordinates of the last ACTION_UP, truncated to int;
     * they stay 0 until a touch ends on the card.
     */
    private int mX;
    private int mY;
    private int mRawX;
    private int mRawY;
    private String primaryLabel = StringDecoder.decode(new byte[]{}, 253);
    private String secondaryLabel = StringDecoder.decode(new byte[]{}, 40);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{}, 7);

    public RewardTopCardView(Context context) {
        super(context);
    }

    /**
     * Only constructs the view; it has no children or layout params until render runs.
     */
    public static RewardTopCardView inflate(Context context) {
        return new RewardTopCardView(context);
    }

    /**
     * Builds the whole card; it reads mAdItemData, so it is safe only after render has assigned
     * it. Height is fixed at 60dp and padding at 10dp on every side.
     */
    private void initView() {
        int padding = DensityUtils.dip2px(getContext(), 10f);
        int iconWH = DensityUtils.dip2px(getContext(), 40f);
        setPadding(padding, padding, padding, padding);
        int normalTopMargin = padding;
        int landscapeW, portraitW;
        LayoutParams containerParam = new LayoutParams(0,
                DensityUtils.dip2px(getContext(), 60f));
        // Portrait: full width with 13.3dp side margins. Landscape: fixed width, 251dp for
        // landscape layout 103 and 333dp for any other, plus a 10dp top margin.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            portraitW = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParam.leftMargin = DensityUtils.dip2px(getContext(), 13.3f);
            containerParam.rightMargin = DensityUtils.dip2px(getContext(), 13.3f);
        } else {
            if (mAdItemData.getLandscapeLayout() == 103) {
                landscapeW = DensityUtils.dip2px(getContext(), 251f);
            } else {
                landscapeW = DensityUtils.dip2px(getContext(), 333f);
            }
            portraitW = landscapeW;
            containerParam.topMargin = normalTopMargin;
        }
        containerParam.width = portraitW;
        containerParam.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        setLayoutParams(containerParam);
        setBackground(DynamicUtil.getDynamicDrawable(getContext(), 16f, StringDecoder.decode(new byte[]{}, 221)));

        // The install button and icon get generated ids and are added first, so the title and
        // description can anchor between them with RIGHT_OF and LEFT_OF.
        mAdInstallView = new BannerBtnAdInstallView(getContext());
        mAdInstallView.setId(ViewUtils.generateViewId());
        mAdInstallView.setBtnSmall();
        LayoutParams adParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mAdInstallView, adParams);

        mIvIcon = new GifView(getContext(), DensityUtils.dip2px(getContext(), 8));
        mIvIcon.setClickable(false);
        mIvIcon.setId(ViewUtils.generateViewId());
        LayoutParams iconParams = new LayoutParams(iconWH, iconWH);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mIvIcon, iconParams);

        mTvTitle = new TextView(getContext());
        mTvTitle.setId(ViewUtils.generateViewId());
        LayoutParams titleParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits 8dp right of the icon and 10dp left of the button; long text is cut to
        // one line ending in an ellipsis.
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        titleParams.rightMargin = DensityUtils.dip2px(getContext(), 10f);
        titleParams.addRule(RIGHT_OF, mIvIcon.getId());
        titleParams.addRule(LEFT_OF, mAdInstallView.getId());
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 16), Typeface.NORMAL));
        addView(mTvTitle, titleParams);

        mTvDesc = new TextView(getContext());
        LayoutParams descParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(getContext(), 5f);
        descParams.addRule(RIGHT_OF, mIvIcon.getId());
        descParams.addRule(LEFT_OF, mAdInstallView.getId());
        // The description sits 5dp under the title and takes the title's left and right edges, so
        // both text lines share one column.
        descParams.addRule(BELOW, mTvTitle.getId());
        descParams.addRule(ALIGN_LEFT, mTvTitle.getId());
        descParams.addRule(ALIGN_RIGHT, mTvTitle.getId());
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTvDesc.setGravity(Gravity.LEFT);
        mTvDesc.setEllipsize(TextUtils.TruncateAt.END);
        mTvDesc.setSingleLine();
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.BLACK);
        addView(mTvDesc, descParams);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded. super.onTouchEvent still runs, and that is where the click
        // listener fires, so the coordinates are stored before setBtnClick's handler reads them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void render(ADItemData itemData) {
        // A null ad returns before initView, leaving the card without children, so a later
        // setBtnClick wires nothing.
        if (itemData == null) {
            return;
        }
        this.mAdItemData = itemData;
        initView();
        Video video = mAdItemData.getVideo();
        //自定义五要素，重置标题
        if (FiveElementCheckUtil.shouldShowElement(mAdItemData)) {
            NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
            if (appInfo != null) {
                mTvTitle.setText(appInfo.getName());
            }
        } else {
            if (video != null) {
                mTvTitle.setText(video.getTitle());
            }
        }
        Context context = getContext();
        // The e-commerce mark is applied to whatever title text was set above, including an empty
        // one.
        ADECommerceMarkUtils.setECommerceTextView(context, mAdItemData, mTvTitle,
                mTvTitle.getText().toString());
        if (video != null) {
            mTvDesc.setText(video.getDesc());
        }
        String url = AdItemDataUtil.getIconUrl(mAdItemData);
        // Icon URLs with one specific suffix go through the image loader and are decoded as
        // animated data. Any other URL, including an empty one, is looked up through
        // MaterialHelper and set as a bitmap right away.
        if (!TextUtils.isEmpty(url) && url.endsWith(ByteStringDecoder.decode(new byte[]{}, 175))) {
            VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(final String imageUrl, final byte[] gifDataByte, final File file) {
                    super.onSuccess(imageUrl, gifDataByte, file);
                    // post moves the decode onto the thread that handles this view's messages,
                    // whatever thread delivered onSuccess.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mIvIcon.decode(gifDataByte, file);
                        }
                    });
                }
            });
        } else {
            Bitmap bitmap = MaterialHelper.from().getBitmap(url);
            mIvIcon.setImageBitmap(bitmap);
        }
        mAdInstallView.setText(itemData);
    }

    /**
     * Needs the install button that render creates; called earlier, or with a null listener, it
     * wires nothing.
     */
    public void setBtnClick(final OnBannerExpandClickListener onClickListener) {
        if (mAdInstallView != null && onClickListener != null) {
            mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    // Button clicks are forwarded as area 3 only when both the ad and the Analysis
                    // exist.
                    if (mAdItemData != null && analysis != null) {
                        onClickListener.onBtnClick(mAdItemData, analysis, 3);
                    }
                }
            });
            //整个banner点击事件只保留详情
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole-card click is forwarded as area 4, with coordinates from the last
                    // ACTION_UP; a click with no prior touch reports zeros.
                    Analysis analysis = Analysis.defaultInit(
                            mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                            .setNative(view);
                    onClickListener.onBgClick(mAdItemData, analysis, 4);
                }
            });
        }
    }

}
