/*
 * A rounded-corner ad view that stacks a full-size image with a full-size text label on top of it,
 * and adapts them to the virtual-view framework. The framework's measure and layout calls are
 * forwarded straight to the standard FrameLayout methods. Styling setters are passed through to
 * whichever child owns that property. In draw, if any corner radius has been set, the whole view
 * is clipped to a rounded rectangle first, and any exception thrown while drawing is logged rather
 * than rethrown.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class InstallView extends FrameLayout implements IView {
    public static final String TAG = null;

    private NativeImageImp mPic;
    private TextView mTv;

    /**
     * Corner radii are in canvas pixel units. With all four at their default of 0, draw does no
     * clipping at all.
     */
    private int mBorderTopLeftRadius = 0;
    private int mBorderTopRightRadius = 0;
    private int mBorderBottomLeftRadius = 0;
    private int mBorderBottomRightRadius = 0;
    /**
     * These are kept as fields and reset on each draw instead of being created anew every frame.
     */
    private Path mPath = new Path();
    private RectF mRectF = new RectF();


    public void setBorderTopLeftRadius(int radius) {
        mBorderTopLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        mBorderTopRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        mBorderBottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        mBorderBottomRightRadius = radius;
    }
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This calls onMeasure directly, so the children are measured and the measured size is set
        // without going through measure(). measureComponent, by contrast, takes the full measure()
        // path.
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    public InstallView(Context context) {
        super(context);

        // The image is added before the text, so the text is drawn above it. Both children fill
        // the parent and are centered.
        mPic = new NativeImageImp(context);
        addView(mPic, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPic.setScaleType(ImageView.ScaleType.FIT_XY);

        mTv = new TextView(context);
        // The text starts with a transparent background so the image shows through until setTvBg
        // changes it.
        mTv.setBackgroundColor(Color.TRANSPARENT);
        addView(mTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // ViewGroups skip their own drawing by default. Clearing this flag keeps the view's own
        // draw pass active, which the clipping in draw relies on.
        setWillNotDraw(false);
    }

    public void setPicBg(final Bitmap bitmap) {
        mPic.setImageBitmap(bitmap);
    }

    public void setPicBg(byte[] buffer, File path) {
        mPic.decode2Src(buffer, path);
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
    }

    /**
     * A solid color here covers the image underneath, because the text view fills the whole view.
     */
    public void setTvBg(final int color) {
        mTv.setBackgroundColor(color);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mPic.setScaleType(scaleType);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        mTv.setEllipsize(at);
    }

    public void setGravity(int gravity) {
        mTv.setGravity(gravity);
    }

    public void setLines(int lines) {
        mTv.setLines(lines);
    }

    public void setLineSpacing(float spacingAdd, float spacingMulti) {
        mTv.setLineSpacing(spacingAdd, spacingMulti);
    }

    public void setMaxLines(int lines) {
        mTv.setMaxLines(lines);
    }

    public void setMaxEms(int ems) {
        mTv.setMaxEms(ems);
    }

    public void setMaxHeight(int maxpixelsHeight) {
        mTv.setMaxHeight(maxpixelsHeight);
    }

    public void setMaxWidth(int maxpixelsWidth) {
        mTv.setMaxWidth(maxpixelsWidth);
    }

    public void setPaintFlags(int paintFlags) {
        mTv.setPaintFlags(paintFlags);
    }

    public void setTextColor(int textColor) {
        mTv.setTextColor(textColor);
    }

    public void setTextSize(int unit, float size) {
        mTv.setTextSize(unit, size);
    }

    public void setTypeface(Typeface tf, int textStyle) {
        mTv.setTypeface(tf,textStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The non-short-circuit | checks all four radii, and any nonzero one turns clipping
            // on. For example, a top-left radius of 8 with the others at 0 rounds only that
            // corner.
            if (mBorderTopLeftRadius != 0 | mBorderTopRightRadius != 0 | mBorderBottomLeftRadius != 0 | mBorderBottomRightRadius != 0) {
                // clip the view to its rounded corners before drawing
                mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                mPath.reset();
                // Radii go in x,y pairs, clockwise from the top-left: top-left, top-right,
                // bottom-right, bottom-left. Equal x and y values give circular corners.
                mPath.addRoundRect(mRectF, new float[]{mBorderTopLeftRadius, mBorderTopLeftRadius, mBorderTopRightRadius, mBorderTopRightRadius, mBorderBottomRightRadius, mBorderBottomRightRadius, mBorderBottomLeftRadius, mBorderBottomLeftRadius}, Path.Direction.CCW);
                canvas.save();
                canvas.clipPath(mPath);

                // Background, image and text are all drawn inside the clip set above.
                super.draw(canvas);

            } else {
                super.draw(canvas);
            }
        } catch (Exception e){
            // Appending "" turns a null exception message into the string "null", so the log call
            // always gets a non-null string.
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 120), e.getMessage()+"");
        }
    }
}
