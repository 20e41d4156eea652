/*
 * Shows a GIF with rounded corners by one of two paths, chosen by API level in init. Below Android
 * P, decode parses the bytes into a Movie; onMeasure shrinks it to fit, onLayout centres it, and
 * onDraw draws the current frame and schedules the next while visible. From P on, onLayout decodes
 * an AnimatedImageDrawable from the stored file on a worker thread whenever the size changes,
 * sized to the view. It then posts the drawable to the UI thread to set and start it. draw clips
 * to the corner radii through RoundViewDelegate; the pause flag, drawable and last size are
 * volatile because the worker thread touches them.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import com.vivo.ad.view.util.RoundViewDelegate;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public class GifView extends RoundImageView {
    public static final String TAG = null;
    private boolean mReflection;
    private int mGifRoundWithOverlayColor = 0;
    private Movie mMovie;
    private int mCurrentAnimationTime;
    private byte[] mGifData;
    private File mGifFile;
    private float mTop;
    private float mLeft;
    private float mScaleFactor;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private long mMovieStart;
    private volatile int mLastWidth = 0;
    private volatile int mLastHeight = 0;
    private boolean mVisible;
    private volatile boolean mPause;
    private boolean mAboveP;

    private Paint mPaint;
    private Path mPath;
    private float[] mCorners;
    private volatile AnimatedImageDrawable mAnimatedImageDrawable;
    private RoundViewDelegate mRoundViewDelegate;


    /**
     * A non-zero cutSize fills all eight radii (x and y for four corners) with the same value;
     * zero leaves mCorners null, which makes draw skip clipping.
     */
    public GifView(Context context, int cutSize) {
        super(context, cutSize);
        if (cutSize != 0) {
            mCorners = new float[]{cutSize, cutSize, cutSize, cutSize, cutSize, cutSize, cutSize, cutSize};
        }
        init(context);

    }

    /**
     * Rebuilds mPath as a rounded rectangle over the whole view using mCorners; because init set
     * an inverse fill type, filling this path would cover only the area outside the rounded
     * corners.
     */
    private void addRoundRectPath(int width, int height) {
        mPath.reset();
        RectF oval = new RectF(0, 0, width, height);
        mPath.addRoundRect(oval, mCorners, Path.Direction.CCW);
    }

    /**
     * When mReflection is set, first tries an ImageDecoder factory looked up by a decoded name
     * that takes Resources and an InputStream over the bytes; any failure, or the flag being false
     * as init leaves it, falls back to a source built from the file.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private AnimatedImageDrawable decodeDrawable(byte[] bytes, File file) {
        ImageDecoder.Source source = null;
        if (mReflection) {
            try {
                source = (ImageDecoder.Source) ImageDecoder.class
                        .getMethod(StringDecoder.decode(new byte[]{}, 76), Resources.class, InputStream.class)
                        .invoke(null, getResources(), new ByteArrayInputStream(bytes));
            } catch (Throwable throwable) {
            }
        }
        if (source == null) {
            source = createSource(bytes, file);
        }
        return decodeDrawable(source);
    }

    /**
     * The header callback decodes frames at the last laid-out size when both sides are positive;
     * for example, after a 300x200 layout the GIF is decoded at 300x200, while before any layout
     * it keeps its own size. Returns null when decoding throws or gives a non-animated drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private AnimatedImageDrawable decodeDrawable(ImageDecoder.Source source) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(source, new ImageDecoder.OnHeaderDecodedListener() {
                @Override
                public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                            ImageDecoder.Source source) {
                    if (mLastWidth > 0 && mLastHeight > 0) {
                        if (decoder != null) {
                            decoder.setTargetSize(mLastWidth, mLastHeight);
                        }
                    }
                }
            });
            if (drawable instanceof AnimatedImageDrawable) {
                return (AnimatedImageDrawable) drawable;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Only the file is used here and the byte array is ignored; a creation error is swallowed and
     * yields null, which the decoding step turns into a null drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private ImageDecoder.Source createSource(byte[] bytes, File file) {
        ImageDecoder.Source source = null;
        try {
            source = ImageDecoder.createSource(file);
        } catch (Throwable e) {
        }
        return source;
    }

    /**
     * A null array throws inside the try and yields null, as does data the Movie parser rejects.
     */
    private Movie decodeByteArray(byte[] bytes) {
        Movie movie = null;
        try {
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
        }
        return movie;
    }

    /**
     * Both inputs are kept so onLayout can re-decode later; with both null nothing happens. Below
     * P the Movie is decoded at once, the view switches to a software layer, and requestLayout
     * lets onMeasure size the view to the movie. From P on, decoding waits for onLayout, which
     * needs the file.
     */
    public void decode(byte[] bytes, File file) {
        mGifData = bytes;
        mGifFile = file;
        if (bytes == null && file == null) {
            return;
        }
        if (!mAboveP) {
            mMovie = decodeByteArray(bytes);
            setGif(true);
            if (!mAboveP) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            requestLayout();
            invalidateMovie();
        } else {
            requestLayout();
            invalidateMovie();
        }
    }

    /**
     * mAboveP fixes the rendering path for the life of the view, and mVisible starts true so the
     * first Movie frame loop can run before any visibility callback.
     */
    public void init(Context context) {
        mPath = new Path();
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mAboveP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        mReflection = false;
        mVisible = true;
        mRoundViewDelegate = new RoundViewDelegate(GifView.this, context);
    }

    /**
     * Without radii, or on P and later with nothing to show yet, the view draws normally;
     * otherwise the delegate sets up a layer clipped to mCorners around the normal drawing, and
     * save and restore keep that layer from leaking to later drawing. Any exception is swallowed,
     * so a failed draw shows nothing.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (mCorners == null) {
                super.draw(canvas);
                return;
            }
            if (getDrawable() == null && getBackground() == null && mMovie == null && mAboveP) {
                super.draw(canvas);
                return;
            }
            if (canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            canvas.save();
            mRoundViewDelegate.canvasSetLayer(canvas, mCorners);
            super.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }
    }

    /**
     * On the Movie path each unpaused draw advances the clock, draws the frame and requests the
     * next frame, forming the animation loop; when paused it redraws the held frame without
     * scheduling another. Other cases use ImageView drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mMovie != null && !mAboveP) {
            try {
                if (!mPause) {
                    updateAnimationTime();
                    drawMovieFrame(canvas);
                    drawRound(canvas);
                    invalidateMovie();
                } else {
                    drawMovieFrame(canvas);
                    drawRound(canvas);
                }
            } catch (Throwable e) {
            }
        } else {
            super.onDraw(canvas);
            drawRound(canvas);
        }
    }

    /**
     * For the Movie, the offsets centre the scaled frame: a 400-pixel-wide view showing a movie
     * measured at 300 gets mLeft = 50.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        if (mMovie != null && !mAboveP) {
            mLeft = (width - this.mMeasuredWidth) / 2.0f;
            mTop = (height - this.mMeasuredHeight) / 2.0f;
        } else {
            // Re-decoding happens only on P and later with a file, and only when the size really
            // changed, so repeated layouts at the same size reuse the current drawable; the old
            // one is stopped first.
            if (mGifFile != null && mAboveP && (mLastWidth != width || mLastHeight != height)) {
                mLastWidth = width;
                mLastHeight = height;
                if (this.mAnimatedImageDrawable != null) {
                    try {
                        mAnimatedImageDrawable.stop();
                    } catch (Exception e) {
                        VADLog.w(ByteStringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 189) + e.getMessage());
                    }
                }
                // Re-decode off the main thread at the new target size, then apply on the UI thread
                WorkerThread.submitOnExecutor(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        try {
                            // The field is written from the worker thread and is volatile so the
                            // UI thread sees the new drawable.
                            final AnimatedImageDrawable animatedImageDrawable = decodeDrawable(mGifData, mGifFile);
                            mAnimatedImageDrawable = animatedImageDrawable;
                            post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        setImageDrawable(animatedImageDrawable);
                                    }
                                    // A drawable decoded while paused is shown but not started.
                                    if (animatedImageDrawable != null && !mPause) {
                                        animatedImageDrawable.start();
                                    }
                                    setGif(true);
                                }
                            });
                        } catch (Exception e) {
                            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 75) + e.getMessage());
                        }
                        return null;
                    }
                });
            }
        }
        // Runs after every layout on both paths, so the clip shape and the visibility flag follow
        // the current size and state.
        mRoundViewDelegate.roundRectSet(getWidth(), getHeight());
        mVisible = (getVisibility() == View.VISIBLE);
    }

    /**
     * Below P with a movie, the view shrinks to fit but never enlarges. Example: a 600x400 movie
     * in an AT_MOST 300x400 spec gives scaleW 2 and scaleH 1, so mScaleFactor is 0.5 and the view
     * measures 300x200. An UNSPECIFIED side imposes no limit. Without a movie, or from P on, the
     * size measured by super stands.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mAboveP) {
            if (this.mMovie != null) {
                int width = this.mMovie.width();
                int height = this.mMovie.height();
                float scaleW;
                float scaleH;
                if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                    if (width > widthSize) {
                        scaleW = (float) width / (float) widthSize;
                    } else {
                        scaleW = 1.0F;
                    }
                } else {
                    scaleW = 1.0F;
                }
                if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
                    if (height > heightSize) {
                        scaleH = (float) height / (float) heightSize;
                    } else {
                        scaleH = 1.0F;
                    }
                } else {
                    scaleH = 1.0F;
                }
                mScaleFactor = 1.0F / Math.max(scaleW, scaleH);
                mMeasuredWidth = ((int) (width * mScaleFactor));
                mMeasuredHeight = ((int) (height * mScaleFactor));
                setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);

            }
        }
    }

    /**
     * Screen state 1 is View.SCREEN_STATE_ON, so the loop runs only while the screen is on;
     * invalidateMovie restarts it when the view becomes visible again.
     */
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (mMovie != null) {
            mVisible = (screenState == 1);
            invalidateMovie();
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPaint.setColor(mGifRoundWithOverlayColor);
        addRoundRectPath(w, h);
    }

    /**
     * Visibility 0 is View.VISIBLE; once hidden, invalidateMovie stops scheduling frames, which
     * ends the onDraw loop until the view is shown again.
     */
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mMovie != null) {
            mVisible = (visibility == 0);
            invalidateMovie();
        }
    }

    /**
     * Same rule for the window: the Movie loop pauses while the window is not VISIBLE and restarts
     * when it is.
     */
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mMovie != null) {
            mVisible = (visibility == 0);
            invalidateMovie();
        }
    }

    private void drawRound(Canvas canvas) {
    }

    /**
     * Expects eight values in the order Path.addRoundRect uses; the array is stored as given, and
     * null turns clipping off in draw.
     */
    public void setCornerRadii(float[] corners) {
        mCorners = corners;
    }

    /**
     * The colour reaches mPaint only at the next size change.
     */
    public void setGifRoundWithOverlayColor(int gifRoundWithOverlayColor) {
        mGifRoundWithOverlayColor = gifRoundWithOverlayColor;
    }

    /**
     * Returns the reflected background colour of the given parent, or 0 when the parent is null,
     * is not a View or has no readable colour.
     */
    private int getPaintColor(ViewParent viewParent) {
        int color = 0;
        if (viewParent == null) {
            return color;
        } else if (viewParent instanceof View) {
            View view = (View) viewParent;
            color = getViewBackgroundColor(view);
            if (color != 0) {
                return color;
            }
            ViewParent parent = view.getParent();
            getPaintColor(parent);
        }
        return color;
    }

    // Reads the background colour through reflection on the drawable's internal state
    private int getViewBackgroundColor(View view) {
        // Zero stands for "no colour": no background, a drawable class lacking the reflected
        // fields (the exception is logged), or a fully transparent colour all return 0.
        Drawable drawable = view.getBackground();
        if (null == drawable) {
            return 0;
        }
        Class clazz = drawable.getClass();
        if (clazz == null) {
            return 0;
        }
        try {
            Field stateField = clazz.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 91));
            stateField.setAccessible(true);
            Object innerState = stateField.get(drawable);
            Field colorField = innerState.getClass().getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 105));
            colorField.setAccessible(true);
            int color = (Integer) colorField.get(innerState);
            if (color != 0) {
                return color;
            }

        } catch (Exception e) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 213) + e.getMessage());
        }
        return 0;
    }

    /**
     * Falls back to the theme's colorBackground when the parent gives 0; recycle releases the
     * TypedArray once the colour is read.
     */
    private void initPaintColor() {
        int color = getPaintColor(getParent());
        if (color == 0) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            color = a.getColor(0, 0);
            a.recycle();
        }
        mPaint.setColor(color);
    }

    /**
     * Only the pre-P Movie path while visible schedules frames; on API 16 and later
     * postInvalidateOnAnimation times the redraw with the next display frame.
     */
    private void invalidateMovie() {
        if (mMovie != null && !mAboveP && mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.postInvalidateOnAnimation();
            } else {
                this.invalidate();
            }
        }
    }

    /**
     * Zero in mMovieStart means not started, so the first frame pins the clock. A movie reporting
     * 0 duration is treated as 1000 ms; for example, 2500 ms after start with a 1000 ms duration
     * gives frame time 500, so playback loops.
     */
    private void updateAnimationTime() {
        if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration();
            if (duration == 0) {
                duration = 1000;
            }
            mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
        }
    }

    /**
     * The canvas is scaled, so the offsets are divided by the same factor to land at the
     * view-pixel position: mLeft 50 at scale 0.5 is drawn at 100, which is 50 on screen.
     */
    private void drawMovieFrame(Canvas canvas) {
        if (mMovie != null) {
            mMovie.setTime(mCurrentAnimationTime);
            canvas.save();
            canvas.scale(mScaleFactor, mScaleFactor);
            mMovie.draw(canvas, mLeft / mScaleFactor, mTop / mScaleFactor);
            canvas.restore();
        }
    }
}
