/*
 * Builds the portrait end screen shown after an ad video. A vertical column holds a 203 dp cropped
 * image band on top and a VideoEndView filling the rest, over a white background; a text close
 * button sits at the top-right and an EndingElementView along the bottom. Children are created
 * once in the constructor, and most IFullEndView setters forward straight to the VideoEndView.
 * onTouchEvent stores the last release position, which the listener installed by setBgClick turns
 * into an Analysis. The ad tag area appears only when setAdTag adds a feedback view.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class PoriraitFullEndView extends RelativeLayout implements IFullEndView, S3View {
    private String encodedValueC = StringDecoder.decode(new byte[]{}, 120);
    private String encodedValueD = StringDecoder.decode(new byte[]{}, 22);
    private String encodedValueE = StringDecoder.decode(new byte[]{}, 169);

    private static final String CLOSE_BG_COLOR = null;
    private static final String AD_TAG_BG_COLOR = null;
    /**
     * Last ACTION_UP position, view-relative and screen-relative. onTouchEvent writes it and the
     * setBgClick listener reads it; all four are 0 before any touch ends.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    /**
     * Height in dp of the top image band; the VideoEndView below gets whatever height remains.
     */
    private static final int BG_HEIGHT = 203;

    private static final int TITLE_TOP = 12;
    private static final int DESC_TOP = 4;
    private static final int SCORE_TOP = 27;

    private static final int STAR_WIDTH = 13;
    private static final int STAR_HEIGHT = 14;


    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;

    private static final int PADDING = 34;


    private static final int AD_TAG_PADDING = 5;
    private static final int AD_TAG_MARGIN = 20;

    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_RADIUS = 18;

    private VideoEndView mVideoEndView;
    private TextView mCloseView;

    private UnifiedFeedBackView feedBackView;
    private ImageView mIvBg;
    private LinearLayout mLlVideo;

    private EndingElementView  endingElementView;

    public PoriraitFullEndView(Context context) {
        this(context, null);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Builds the column first, then adds the column, close button and ending element to this
     * RelativeLayout in that order, so the button and ending element draw over the column. Only
     * the three-argument constructor calls this.
     */
    private void initView(Context context) {

        mLlVideo = new LinearLayout(context);
        RelativeLayout.LayoutParams llLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        mLlVideo.setOrientation(LinearLayout.VERTICAL);
        mLlVideo.setLayoutParams(llLp);

        // White sits behind the whole column and shows through any part its children leave
        // unpainted.
        setBackgroundColor(Color.WHITE);

        mIvBg = new ImageView(context);
        LinearLayout.LayoutParams imgBgLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, BG_HEIGHT)
        );
        mIvBg.setLayoutParams(imgBgLp);
        // CENTER_CROP fills the fixed band and trims the bitmap instead of distorting it.
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);


        mVideoEndView = new VideoEndView(context);
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);

        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);

        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);

        // Zero height with weight 1 makes the details view take all the height left after the
        // image band. For example, a 640 dp tall view gives it 640 - 203 = 437 dp.
        LinearLayout.LayoutParams lil = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

        lil.weight = 1;
        mVideoEndView.setLayoutParams(lil);

        mLlVideo.addView(mIvBg);
        mLlVideo.addView(mVideoEndView);

        // The close control is text on a rounded drawable from DynamicUtil with radius
        // CLOSE_RADIUS, padded 16 dp horizontally and 7 dp vertically. It wraps its content and
        // sits in the top-right corner, 15 dp from each edge.
        mCloseView = new TextView(getContext());
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(ByteStringDecoder.decode(new byte[]{}, 119));
        mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS, StringDecoder.decode(new byte[]{}, 161)));


        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        lp2.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(lp2);


        endingElementView =new EndingElementView(context);
        // Full-width strip at the bottom with 23 dp margins on the left, right and bottom; the
        // params go through addView.
        RelativeLayout.LayoutParams lp6=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        lp6.leftMargin=margin;
        lp6.rightMargin=margin;
        lp6.bottomMargin=margin;
        lp6.addRule(ALIGN_PARENT_BOTTOM);
        lp6.addRule(CENTER_HORIZONTAL);
        addView(mLlVideo);
        addView(mCloseView);
        addView(endingElementView,lp6);
    }

    /**
     * Stores the release position before super runs, since the base View dispatches the click on
     * ACTION_UP and the setBgClick listener must see this touch's coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // The bitmap goes to the ImageView as given; the CENTER_CROP set in initView decides how
        // it fills the band.
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setIconGif(byte[] bytes, File file) {
        mVideoEndView.setIconGif(bytes, file);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setAppSize(long apkSize) {
        mVideoEndView.setAppSize(apkSize);
    }


    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setDownloadCount(String countStr) {
        mVideoEndView.setDownloadCount(countStr);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setScoreState(boolean flag) {
        mVideoEndView.setLlScoreState(flag);
    }

    @Override
    public void setBtnText(ADItemData adItem) {
        mVideoEndView.setBtnText(adItem);
    }

    /**
     * Routes taps on the whole view and on the app icon to one listener. Here the Analysis is
     * built before the null check, so NativeManager is queried even without a listener. If the
     * build throws, a default Analysis remains and is still delivered.
     */
    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analysis analysis = new Analysis();
                try {
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(view)).setStoreParam(NativeManager.from().handlerJump(view));

                } catch (Throwable throwable) {

                }
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, analysis);
                }
            }
        });
        if (mVideoEndView != null) {
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mVideoEndView.setBtnClick(onViewClickListener);
    }


    @Override
    public void setCloseClick(OnClickListener onClickListener) {
        mCloseView.setOnClickListener(onClickListener);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData data, String outer) {
        // Passes true as the third argument, where the landscape end view passes false.
        mVideoEndView.setVideoEndViewECommerce(data, outer,true);
    }


    /**
     * Builds a simple feedback view with UnifiedFeedBackView's builder and adds it at the
     * top-left, 20 dp from both edges. Each call adds another view and keeps any added earlier.
     * Because the new view is added last, it draws above the close button and the ending element.
     */
    public void showFeedbackLogo(String imgUrl, String logoUrl, String adTag) {
        this.feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), imgUrl, logoUrl, adTag).getSimpleView();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        lp.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);

        addView(feedBackView, lp);
    }


    /**
     * The ad tag here is the feedback view, with source passed as its image URL argument.
     */
    @Override
    public void setAdTag(String source, String logoUrl, String adTag) {
        showFeedbackLogo(source, logoUrl, adTag);
    }

    @Override
    public void setAppElement(ADItemData data,boolean isVertical,String posId) {
        if (endingElementView != null) {
            endingElementView.setDataBg(data,isVertical, posId);
        }
    }

    /**
     * Returns this layout itself as the view to attach.
     */
    @Override
    public View getView() {
        return this;
    }
}
