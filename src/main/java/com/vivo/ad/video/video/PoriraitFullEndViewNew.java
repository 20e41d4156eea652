/*
 * Builds the portrait full-screen card shown when an ad video ends. It is a RelativeLayout that
 * stacks a cropped background image, a dimming layer, a centered container holding a
 * VideoEndViewPortrait, a top-right close button, a top-left ad tag and a bottom
 * EndingElementView. Every constructor funnels into initView, which creates all children, so the
 * IFullEndView setters can be called right after construction; most of them just forward data to
 * the VideoEndViewPortrait. onTouchEvent stores the last release coordinates in fields that the
 * background click listener reads when it builds its Analysis report.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * 播放结束视图
 */
public class PoriraitFullEndViewNew extends RelativeLayout implements IFullEndView , S3View{

    private static final String AD_TAG_BG_COLOR = null;

    // 标题等控件的默认值，竖版
    private static final int AD_TAG_MARGIN;
    private static final int AD_TAG_MARGIN_TOP;

    /**
     * Layout offsets in dp. Only the values wrapped in DensityUtils.dip2px inside initView are
     * converted to pixels; the others reach VideoEndViewPortrait unchanged.
     */
    private static final int TITLE_TOP;
    private static final int DESC_TOP;
    private static final int SCORE_TOP;
    private static final int INSTALL_TOP;

    private static final int TITLE_TEXT_SIZE;
    private static final int DESC_TEXT_SIZE;
    private static final int DOWNLOAD_TEXT_SIZE;

    private static final int STAR_WIDTH;
    private static final int STAR_HEIGHT;

    private static final int INSTALL_WIDTH;
    private static final int INSTALL_HEIGHT;

    /**
     * Left and right padding in dp applied to the end view, so its content sits 34 dp in from each
     * side.
     */
    private static final int PADDING = 34;

    /**
     * Top and right inset in dp of the close button from the card's corner.
     */
    private static final int CLOSE_MARGIN = 21;

    static {
        AD_TAG_MARGIN = 24;
        AD_TAG_MARGIN_TOP = 29;
        TITLE_TOP = 18;
        DESC_TOP = 4;
        SCORE_TOP = 26;
        INSTALL_TOP = 15;
        TITLE_TEXT_SIZE = 20;
        DESC_TEXT_SIZE = 14;
        DOWNLOAD_TEXT_SIZE = 13;
        STAR_WIDTH = 13;
        STAR_HEIGHT = 14;
        INSTALL_WIDTH = 167;
        INSTALL_HEIGHT = 33;
    }
    /**
     * Vertical container centered in the card; the only child it receives is mVideoEndView.
     */
    private LinearLayout mLlVideo;

    private ImageView mIvBg;

    // 广告标识
    private ADTagView adTagView;
    private VideoEndViewPortrait mVideoEndView;
    private ImageView mCloseView;
    private EndingElementView endingElementView;

    /**
     * Coordinates of the most recent ACTION_UP: x and y are relative to this view, rawX and rawY
     * to the screen. They stay 0 until the first release.
     */
    private int rawX, rawY, x, y;

    private String decodedString =ByteStringDecoder.decode(new byte[]{   }, 215);
    private String decodedValue =ByteStringDecoder.decode(new byte[]{   }, 206);
    private String decodedText =ByteStringDecoder.decode(new byte[]{   }, 9);

    public PoriraitFullEndViewNew(Context context) {
        this(context, null);
    }

    public PoriraitFullEndViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoriraitFullEndViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds every child and adds them in a fixed order. Because RelativeLayout draws later
     * children on top, that order sets the stacking from the background up to the ending element.
     */
    private void initView(Context context) {
        mLlVideo = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLlVideo.setOrientation(LinearLayout.VERTICAL);
        params.addRule(CENTER_IN_PARENT);
        mLlVideo.setLayoutParams(params);

        mIvBg = new ImageView(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(params1);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoEndView = new VideoEndViewPortrait(context);
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTop(TITLE_TOP);
        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        // dip2px scales dp by screen density; at a density of 2.0, the 4 dp gap becomes about 8
        // px.
        mVideoEndView.setDescTop(DensityUtils.dip2px(context,DESC_TOP));
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context,SCORE_TOP));
        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH),DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);
        // A height of 0 with weight 1 lets the end view take whatever height the vertical
        // container gives its weighted children.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        mVideoEndView.setLayoutParams(layoutParams);

        mLlVideo.addView(mVideoEndView);

        // Close button is a 40 dp square pinned to the top-right corner and inset by CLOSE_MARGIN
        // on both edges.
        mCloseView = new ImageView(getContext());
        Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{   }, 227));
        mCloseView.setBackground(drawable);
        int size = DensityUtils.dip2px(context, 40);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        lp.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(lp);

        adTagView = new ADTagView(getContext());
        // A 4 dp radius for the tag background. The eight-entry array holds x/y radius pairs for
        // the four corners, all set equal here.
        int corner = DensityUtils.dip2px(context, 4);
        adTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{   }, 195)),
                new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        adTagView.setTextStyle(12,Color.WHITE);
        LayoutParams adTagViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adTagViewParams.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adTagViewParams.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN_TOP);
        adTagView.setLayoutParams(adTagViewParams);


        // Full-size layer drawn at 40% opacity over the background image, dimming it behind the
        // text and buttons.
        View topBg = new View(context);
        topBg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topBg.setAlpha(0.4f);
        topBg.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{   }, 73)));

        // Ending element spans the width minus 23 dp on each side and sits 23 dp above the bottom
        // edge.
        endingElementView = new EndingElementView(getContext());
        LayoutParams endingElementViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(),23);
        endingElementViewLp.leftMargin = margin;
        endingElementViewLp.rightMargin = margin;
        endingElementViewLp.bottomMargin = margin;
        endingElementViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        endingElementViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Adding the background first and the ending element last places the element above
        // everything else.
        addView(mIvBg);
        addView(topBg);
        addView(mLlVideo);
        addView(mCloseView);
        addView(adTagView);
        addView(endingElementView,endingElementViewLp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only releases are recorded; down and move events leave the previous values in place.
        switch ( event.getAction()) {
            case MotionEvent.ACTION_UP:
                x= (int) event.getX();
                y= (int) event.getY();
                rawX= (int) event.getRawX();
                rawY= (int) event.getRawY();
                break;
        }
        // The fields are written before super handles the release, so they already hold this touch
        // when the click listener runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdTag(String iconUrl, String title, String content) {
        // The icon bitmap is fetched through MaterialHelper by URL and handed to the tag with its
        // title and content text.
        adTagView.setNewTagData(MaterialHelper.from().getBitmap(iconUrl), title, content,false);

    }

    @Override
    public void setAppSize(long size) {
      mVideoEndView.setAppSize(size);
    }

    @Override
    public void setAppElement(ADItemData mADItemData, boolean isVideo, String videoCachePath) {
        // Guards against a missing ending element before passing it the ad data, the video flag
        // and the cache path.
        if (endingElementView != null){
            endingElementView.setDataBg(mADItemData,isVideo,videoCachePath);
        }
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A null or recycled bitmap cannot be drawn, so the card falls back to a plain black
        // background.
        if (bitmap != null && !bitmap.isRecycled()) {
            mIvBg.setImageBitmap(bitmap);
        } else {
            mIvBg.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // A click anywhere on the card that no child consumes reports through the supplied
        // listener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    // Starts from a default Analysis, so the listener still gets a non-null report
                    // if building the detailed one throws.
                    Analysis analysis =new Analysis() ;
                    try {
                        // Builds the report from the coordinates saved in onTouchEvent, the
                        // clicked view's area and the jump parameters from NativeManager. Any
                        // failure is swallowed, and the default report is used instead.
                        analysis=  Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setArea(NativeManager.from().getArea(v))
                                .setStoreParam(NativeManager.from().handlerJump(v));
                    }catch (Throwable e){
                    }
                    onViewClickListener.onClick(v,analysis);
                }
            }
        });

        // The app icon in the end view reports through the same listener as the card background.
        if (mVideoEndView != null) {
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        // The download or action button click goes to the end view's own handler.
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public void setBtnText(ADItemData mADItemData) {
        mVideoEndView.setBtnText(mADItemData);
    }

    /**
     * The close button gets a plain click listener, with no Analysis built.
     */
    @Override
    public void setCloseClick(OnClickListener onViewClickListener) {
        mCloseView.setOnClickListener(onViewClickListener);
    }

    @Override
    public void setDesc(String text) {
        mVideoEndView.setDesc(text);
    }

    @Override
    public void setDownloadCount(String appDownloadCount) {
        mVideoEndView.setDownloadCount(appDownloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] data, File file) {
        // Animated icon data passes unchanged to the end view, as raw bytes and a file.
        mVideoEndView.setIconGif(data,file);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setScoreState(boolean isEcommerce) {
        // Passes the e-commerce flag to the end view, which uses it to set the state of its score
        // row.
        mVideoEndView.setLlScoreState(isEcommerce);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData mADItemData, String videoCachePath) {
       // Forwards the ad data and video cache path to the end view, with false as the fixed third
       // argument.
       mVideoEndView.setVideoEndViewECommerce(mADItemData,videoCachePath,false);
    }
}
