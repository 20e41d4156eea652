/*
 * Builds a landscape end screen shown after an ad video by stacking six layers: a full-size
 * background image, a 40% alpha overlay, a centered VideoEndViewPortrait with the app details, a
 * close image in the top-right corner, an ad tag in the top-left, and an EndingElementView along
 * the bottom. All children are created once in the constructor, and the IFullEndView setters
 * afterwards mostly forward data and listeners to the centered view. onTouchEvent captures touch
 * coordinates, and the click listener set by setBgClick packs them into an Analysis for the
 * caller.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class LandscapeFullEndViewNew extends RelativeLayout implements IFullEndView, S3View {
    private String encodedValueC = StringDecoder.decode(new byte[]{}, 78);
    private String encodedValueD = ByteStringDecoder.decode(new byte[]{}, 70);
    private String encodedValueE = StringDecoder.decode(new byte[]{}, 5);

    private static final String TITLE_TEXT_COLOR = null;
    private static final String DESC_TEXT_COLOR = null;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final String AD_TAG_BG_COLOR = null;
    /**
     * Last ACTION_UP position relative to this view (x, y) and to the screen (rawX, rawY).
     * onTouchEvent writes them and a background click reads them when it builds its Analysis; they
     * stay 0 until the first touch ends.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    /**
     * Width in dp of the centered details column; with PADDING on each side, the content inside is
     * 313 - 2 × 34 = 245 dp wide.
     */
    private static final int VIDEO_VIEW_WIDTH = 313;

    private static final int TITLE_TOP = 18;
    private static final int DESC_TOP = 4;

    private static final int STAR_WIDTH = 13;
    private static final int STAR_HEIGHT = 14;


    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;

    private static final int PADDING = 34;
    private static final int AD_TAG_MARGIN_TOP = 29;
    private static final int AD_TAG_MARGIN = 24;

    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int CLOSE_MARGIN = 21;
    private static final int SCORE_TOP = 26;

    private VideoEndViewPortrait mVideoEndView;
    private ImageView mCloseView;

    private ADTagView adTagView;

    private ImageView mIvBg;


    private EndingElementView endingElementView;

    public LandscapeFullEndViewNew(Context context) {
        this(context, null);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Creates and configures every child, then adds them in drawing order. Later addView calls sit
     * on top, so the overlay dims the background, and the close button, tag and ending element
     * stay above the details column. Only the three-argument constructor calls this, and the other
     * two constructors reach it through this(...).
     */
    private void initView(Context context) {
        mIvBg = new ImageView(context);
        RelativeLayout.LayoutParams imgBgLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        mIvBg.setLayoutParams(imgBgLp);
        // FIT_XY stretches the background bitmap over the whole view without keeping its aspect
        // ratio.
        mIvBg.setScaleType(ImageView.ScaleType.FIT_XY);


        mVideoEndView = new VideoEndViewPortrait(context);
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTextColor(ByteStringDecoder.decode(new byte[]{}, 26));
        mVideoEndView.setTitleTop(TITLE_TOP);

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(ByteStringDecoder.decode(new byte[]{}, 243));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(ByteStringDecoder.decode(new byte[]{}, 7));
        mVideoEndView.setAppSizeTextColor(ByteStringDecoder.decode(new byte[]{}, 217));
        // The download icon is optional: if the asset lookup yields null, no icon is handed to the
        // details view. Otherwise its bounds are set explicitly from its own minimum width and
        // intrinsic height, each passed through dip2px.
        Drawable d = AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 18));
        if (d != null) {
            d.setBounds(0, 0, DensityUtils.dip2px(context, d.getMinimumWidth()), DensityUtils.dip2px(context, d.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(d);

        }

        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);

        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);

        // Fixed width and full height, centered both ways, so the column keeps the same width on
        // any landscape screen and the background shows on both sides of it.
        LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoEndView.setLayoutParams(lp);

        mCloseView = new ImageView(getContext());
        Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 154));
        mCloseView.setBackground(drawable);
        // Square close target of 40 dp, inset CLOSE_MARGIN (21 dp) from the top and right edges.
        int wh = DensityUtils.dip2px(context, 40);
        LayoutParams lp2 = new LayoutParams(wh, wh);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        lp2.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(lp2);


        adTagView = new ADTagView(getContext());
        adTagView.setPadding(DensityUtils.dip2px(context, 4), 0, DensityUtils.dip2px(context, 4), 0);
        // The same radius fills all eight entries of the corner array passed to setTagBackground.
        int radius = DensityUtils.dip2px(context, 4);

        adTagView.setTagBackground(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 251)), (new float[]{radius, radius, radius, radius, radius, radius, radius, radius}));
        adTagView.setTextStyle(12, 0xFFFFFFFF);


        LayoutParams lp5 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp5.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        lp5.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN_TOP);
        adTagView.setLayoutParams(lp5);


        // semi-transparent overlay above the background image
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 0.4 applies to the whole overlay view, so its background color shows at 40%
        // opacity over mIvBg. It must be added right after mIvBg and before the details column to
        // dim only the background.
        view.setAlpha(0.4f);
        view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)));

        endingElementView = new EndingElementView(getContext());
        // Full-width strip pinned to the bottom with 23 dp margins on the left, right and bottom.
        // These params are given to addView rather than set on the view.
        RelativeLayout.LayoutParams lp6 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        lp6.leftMargin = margin;
        lp6.rightMargin = margin;
        lp6.bottomMargin = margin;
        lp6.addRule(ALIGN_PARENT_BOTTOM);
        lp6.addRule(CENTER_HORIZONTAL);

        addView(mIvBg);
        addView(view);
        addView(mVideoEndView);
        addView(mCloseView);
        addView(adTagView);
        addView(endingElementView, lp6);

    }

    /**
     * Records the release position before calling super, because the base View turns ACTION_UP
     * into the click handled by the setBgClick listener. That listener therefore reads the
     * coordinates of the touch that caused it. Other actions leave the stored values unchanged.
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

    /**
     * A null or recycled bitmap is never passed to the ImageView, since drawing a recycled bitmap
     * fails; a black background color is used instead.
     */
    @Override
    public void setBg(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            mIvBg.setImageBitmap(bitmap);
        } else {
            mIvBg.setBackgroundColor(Color.BLACK);
        }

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
     * Makes the whole view clickable and routes taps on it, and on the app icon inside the details
     * column, to the same listener. With a null listener the background tap does nothing. The
     * Analysis carries the last ACTION_UP coordinates plus area and store parameters from
     * NativeManager. If building it throws, a default Analysis is passed instead, so the click
     * still reaches the listener.
     */
    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(view)).setStoreParam(NativeManager.from().handlerJump(view));

                    } catch (Throwable throwable) {

                    }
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
        // The third argument is false here, while the portrait end view passes true.
        mVideoEndView.setVideoEndViewECommerce(data, outer, false);
    }

    @Override
    public void setAppElement(ADItemData data, boolean isVertical, String posId) {
        if (endingElementView != null) {
            endingElementView.setDataBg(data, isVertical, posId);
        }
    }

    /**
     * Looks up the tag image by source through MaterialHelper and hands it, with the logo URL and
     * tag text, to the single ADTagView created in initView.
     */
    @Override
    public void setAdTag(String source, String logoUrl, String adTag) {
        Bitmap bitmap = MaterialHelper.from().getBitmap(source);
        adTagView.setNewTagData(bitmap, logoUrl, adTag, false);
    }


    /**
     * Returns this layout itself as the view to attach.
     */
    @Override
    public View getView() {
        return this;
    }
}
