/*
 * Builds the ad end card shown in dialog form: a black RelativeLayout that stacks a cropped
 * background image, an ad tag at top left, a close label at top right, a centered VideoEndView and
 * an EndingElementView along the bottom. Most IFullEndView setters pass their data straight to the
 * VideoEndView, while setBg, setAdTag, setAppElement and setCloseClick target the other children.
 * onTouchEvent stores the coordinates of each finished touch before the normal click handling
 * runs, so the background click listener installed by setBgClick can report where the tap ended.
 * The layout is picked once, in the constructor, from the orientation at that moment.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * FullEndView的Dialog实现
 */

public class DialogEndView extends RelativeLayout implements IFullEndView, S3View {
    private static final int AD_TAG_MARGIN = 20;
    private static final int AD_TAG_PADDING = 5;
    private static final String AD_TAG_BG_COLOR = null;

    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int CLOSE_RADIUS = 18;
    private static final String CLOSE_BG_COLOR = null;

    private static final int VIDEO_VIEW_MARGIN = 16;
    private static final int VIDEO_VIEW_WIDTH = 328;

    private VideoEndView mVideoEndView;
    private TextView mCloseView;
    private ImageView mIvBg;
    private ADTagView mAdTagView;
    private EndingElementView endingElementView;


    private String unusedTextOne = StringDecoder.decode(new byte[]{}, 151);
    private String unusedTextTwo = ByteStringDecoder.decode(new byte[]{}, 230);
    private String unusedTextThree = StringDecoder.decode(new byte[]{}, 159);

    public DialogEndView(Context context) {
        this(context, null);
    }

    public DialogEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are created and configured first and added only at the end. The addView order sets
     * drawing order, so the background image added first lies beneath every other child and the
     * ending element view added last is drawn on top.
     */
    private void initView() {
        setBackgroundColor(Color.BLACK);
        //关闭按钮
        mCloseView = new TextView(getContext());
        // The close label's background comes from DynamicUtil, given the CLOSE_RADIUS value and a
        // color string.
        Drawable backgroundDrawable = DynamicUtil.getDynamicDrawable(getContext(), CLOSE_RADIUS, ByteStringDecoder.decode(new byte[]{}, 9));
        mCloseView.setBackground(backgroundDrawable);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        // Padding constants are in dp and are converted to pixels: 16dp left and right, 7dp top
        // and bottom.
        mCloseView.setPadding(DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(StringDecoder.decode(new byte[]{}, 170));
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLp.rightMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        closeLp.topMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        // The params are attached to the view here, so the plain addView(mCloseView) below keeps
        // them and pins the label 15dp from the top right corner.
        mCloseView.setLayoutParams(closeLp);

        // adTag
        mAdTagView = new ADTagView(getContext());
        // All eight radius values are zero, so the tag background has square corners.
        mAdTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 48)), new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams adTagLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(ALIGN_PARENT_TOP);
        adTagLp.addRule(ALIGN_PARENT_LEFT);
        adTagLp.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adTagLp.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);

        //视频引导页
        mVideoEndView = new VideoEndView(getContext());
        // The score row starts hidden in dialog mode, and setScoreState can show it later.
        mVideoEndView.setIsDialog(true);
        mVideoEndView.setLlScoreState(false);

        //背景图片
        mIvBg = new ImageView(getContext());
        LayoutParams ivBgLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams videoEndViewLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoEndViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // In portrait the card fills the width less 16dp on each side, so on a 360dp wide screen
        // it is 328dp, and the background image wraps its height and sits centered. In landscape
        // the card is fixed at 328dp wide and the background keeps MATCH_PARENT in both
        // directions.
        if (!isLandscape()) {
            videoEndViewLp.setMargins(DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN),0, DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0);
            ivBgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            videoEndViewLp.width = DensityUtils.dip2px(getContext(), VIDEO_VIEW_WIDTH);
        }
        ivBgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvBg.setLayoutParams(ivBgLp);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        endingElementView = new EndingElementView(getContext());
        // The bottom element keeps a 23dp gap from the left, right and bottom edges.
        int margin = DensityUtils.dip2px(getContext(), 23);
        LayoutParams endingElementLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endingElementLp.leftMargin = margin;
        endingElementLp.rightMargin = margin;
        endingElementLp.bottomMargin = margin;
        endingElementLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        endingElementLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mIvBg);
        addView(mAdTagView, adTagLp);
        addView(mCloseView);
        addView(mVideoEndView, videoEndViewLp);
        addView(endingElementView, endingElementLp);
    }

    /**
     * Only initView reads this, so a later rotation does not change the layout already built.
     */
    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * View-relative and screen coordinates of the latest ACTION_UP. They stay 0 until the first
     * touch ends, and each later release overwrites them.
     */
    private int x, y;
    private int rawX, rawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the release is recorded, because the click that reads these values is triggered by
        // the release.
        if (MotionEvent.ACTION_UP == action) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        // Calling super keeps the standard press and click handling, which fires the listener set
        // in setBgClick after these fields are updated.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdTag(String url, String width, String height) {
        // The tag image is taken from MaterialHelper by url, and the width and height strings are
        // passed on unchanged.
        mAdTagView.setNewTagData(MaterialHelper.from().getBitmap(url), width, height, false);
    }

    @Override
    public void setAppElement(ADItemData element, boolean adExt, String pkn) {
        if (endingElementView != null) {
            endingElementView.setDataBg(element, adExt, pkn);
        }
    }

    @Override
    public void setAppSize(long size) {
        mVideoEndView.setAppSize(size);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // A tap anywhere on the card that no child consumes reaches this listener, which builds an
        // Analysis click record from the stored release coordinates. A null listener still
        // installs the click handler, which then does nothing. The same listener is also given to
        // the VideoEndView icon.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analysis clickInfo = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                        .setNative(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, clickInfo);
                }
            }
        });
        if (this.mVideoEndView != null) {
            this.mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public void setBtnText(ADItemData element) {
        mVideoEndView.setBtnText(element);
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        // Only the close label gets this listener, not the whole card.
        mCloseView.setOnClickListener(listener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        mVideoEndView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] byteData, File cacheDir) {
        mVideoEndView.setIconGif(byteData, cacheDir);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean showed) {
        mVideoEndView.setLlScoreState(showed);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItemData, String materialUrl) {
        mVideoEndView.setVideoEndViewECommerce(adItemData, materialUrl);
    }
}
