/*
 * Builds a landscape end screen inside one RelativeLayout: a full-size, center-cropped background
 * image; a 313dp-wide panel pinned to the right edge that holds a VideoEndView and an
 * EndingElementView2; and a close label at the top right. All children are created once, in
 * initView, from the constructor chain. Callers then fill them through the IFullEndView and S3View
 * setters, most of which forward straight to the VideoEndView. onTouchEvent records touch-up
 * coordinates, and the background click listener from setBgClick reads them to report where the
 * tap landed. A label built from an ad tag, source and logo URL can be added at the top left later
 * through setAdTag.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView2;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class LandscapeFullEndView extends RelativeLayout implements IFullEndView, S3View {
    private ImageView mIvBg;
    /**
     * Receives most of the content setters below; its text sizes, colors, spacing and padding are
     * fixed once in initView.
     */
    private VideoEndView mVideoEndView;
    private EndingElementView2 endingElementView;
    /**
     * Container pinned to the right edge that stacks mVideoEndView at full height with
     * endingElementView anchored at its bottom center.
     */
    private RelativeLayout mRlVideoEndView;
    private TextView mCloseView;
    private UnifiedFeedBackView feedBackView;
    /**
     * Used for mVideoEndView's width inside the container and for the container's own width in
     * this layout, so the two always match. With PADDING on both sides, 313 - 2 * 34 = 245dp are
     * left for the VideoEndView's content.
     */
    private static final int VIDEO_VIEW_WIDTH = 313;
    private static final int PADDING = 34;
    private static final String CLOSE_BG_COLOR = null;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final String TITLE_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final String DESC_TEXT_COLOR = null;
    private static final int DESC_TEXT_SIZE = 14;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int TITLE_TOP = 12;
    private static final int DESC_TOP = 4;
    private static final int STAR_WIDTH = 13;
    private static final int STAR_HEIGHT = 14;
    private static final int SCORE_TOP = 27;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_RADIUS = 18;
    private String decodedText1 = StringDecoder.decode(new byte[]{}, 188);
    private String decodedText2 = StringDecoder.decode(new byte[]{}, 203);
    private String decodedText3 = StringDecoder.decode(new byte[]{}, 92);
    public LandscapeFullEndView(Context context) {
        this(context, null);
    }

    public LandscapeFullEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once whether the view is
     * built in code or inflated with attributes.
     */
    public LandscapeFullEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Distances are given in dp and converted to pixels with DensityUtils.dip2px before use. Text
     * sizes are passed unconverted to the VideoEndView setters.
     */
    private void initView(Context context) {
        mIvBg = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(layoutParams);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRlVideoEndView = new RelativeLayout(context);
        mVideoEndView = new VideoEndView(context);
        mVideoEndView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 57)));
        mVideoEndView.setTitleTextSize(20);
        mVideoEndView.setTitleTextColor(ByteStringDecoder.decode(new byte[]{}, 140));
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));
        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(StringDecoder.decode(new byte[]{}, 128));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));
        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(StringDecoder.decode(new byte[]{}, 246));
        mVideoEndView.setAppSizeTextColor(StringDecoder.decode(new byte[]{}, 162));
        Drawable drawable = AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 124));
        // AssetsTool may return null, in which case the VideoEndView keeps whatever download icon
        // it already has.
        if (drawable != null) {
            // The drawable's minimum width and intrinsic height are treated as dp values and
            // scaled by dip2px, so the icon's bounds grow with screen density.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(drawable);
        }
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH),
                DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);
        // Width is fixed at 313dp and height fills the container, so the panel spans the full
        // height of the end screen.
        LayoutParams rlEndParams = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        mRlVideoEndView.addView(mVideoEndView, rlEndParams);
        mCloseView = new TextView(getContext());
        Drawable closeViewBGDrawable = DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS, StringDecoder.decode(new byte[]{}, 157));
        mCloseView.setBackground(closeViewBGDrawable);
        // Sizing in dip rather than sp keeps the close label's text from following the user's
        // font-scale setting.
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(ByteStringDecoder.decode(new byte[]{}, 243));
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The two rules plus the 15dp margins place the label 15dp in from the top-right corner of
        // the whole view, over the right-hand panel.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeParams.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParams);
        endingElementView = new EndingElementView2(context);
        LayoutParams eleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Side margins of 37.33dp keep the element inside the 313dp panel, leaving at most 313 - 2
        // * 37.33 ≈ 238dp of width for its wrap_content size.
        eleParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        eleParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        eleParams.bottomMargin = DensityUtils.dip2px(context, 23);
        eleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        eleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlVideoEndView.addView(endingElementView, eleParams);

        // Add order sets drawing order: background first, the right panel above it, and the close
        // label on top so it stays tappable over the panel.
        addView(mIvBg);
        LayoutParams videoEndParams = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        videoEndParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mRlVideoEndView, videoEndParams);
        addView(mCloseView);
    }

    /**
     * Last touch-up position in view-local (x, y) and screen (rawX, rawY) coordinates. All four
     * stay 0 until the first ACTION_UP reaches this view.
     */
    private int x, y, rawX, rawY;

    // Remembers the last touch-up position for the click analysis of the background.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent runs because the framework starts
        // the click from that same up event, so the setBgClick listener sees this tap's position.
        // Only touches not consumed by child views arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAdTag(String adTag, String source, String logoUrl) {
        // Each call builds and adds another label view; feedBackView keeps a reference to the
        // newest one only.
        showFeedbackLogo(adTag, source, logoUrl);
    }

    @Override
    public void setAppElement(ADItemData itemData, boolean adVideo, String positionId) {
        // Passes the item data, the video flag and the position id to the bottom element view as
        // given.
        if (endingElementView != null) {
            endingElementView.setDataBg(itemData, adVideo, positionId);
        }
    }

    @Override
    public void setAppSize(long apkSize) {
        mVideoEndView.setAppSize(apkSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Fires only for taps on areas that no child consumes, which in practice means the visible
        // background.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If building the detailed Analysis throws at any step, the plain instance created
                // here is passed on instead, so the listener is still called.
                Analysis analysis = new Analysis();
                try {
                    // The recorded tap coordinates are combined with the tapped view's area and
                    // the jump parameters computed by NativeManager.
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                            .setArea(NativeManager.from().getArea(view))
                            .setStoreParam(NativeManager.from().handlerJump(view));
                } catch (Throwable ignore) {
                }
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, analysis);
                }
            }
        });
        // The same listener also receives clicks on the VideoEndView's icon, so one handler covers
        // both the background and the icon.
        if (mVideoEndView != null) {
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public void setBtnText(ADItemData itemData) {
        mVideoEndView.setBtnText(itemData);
    }

    @Override
    public void setCloseClick(OnClickListener onViewClickListener) {
        // The close label has its own listener, separate from the background click, so a tap on it
        // does not reach setBgClick's handler.
        mCloseView.setOnClickListener(onViewClickListener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String count) {
        mVideoEndView.setDownloadCount(count);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] bytes, File file) {
        mVideoEndView.setIconGif(bytes, file);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean b) {
        // Forwards the flag unchanged to the VideoEndView's score-row state.
        mVideoEndView.setLlScoreState(b);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData itemData, String positionId) {
        // This screen always passes false as the third argument to the VideoEndView.
        mVideoEndView.setVideoEndViewECommerce(itemData, positionId, false);
    }

    /**
     * Also public, so it can be called directly as well as through setAdTag.
     */
    public void showFeedbackLogo(String adTag, String source, String logoUrl) {
        UnifiedFeedBackView.BuilderNewFeedBack builderNewFeedBack = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adTag, source, logoUrl);
        feedBackView = builderNewFeedBack.getSimpleView();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Left and top margins are both 20dp, placing the label near the top-left corner, away
        // from the close label at the top right.
        params.leftMargin = params.topMargin = DensityUtils.dip2px(getContext(), 20);
        // Added after initView's children, so it is drawn above the background and the right
        // panel.
        addView(feedBackView, params);
    }
}
