/*
 * Shows the view's drawable as a blurred cover that the user wipes away with a finger. Touch
 * events extend a single Path and add each segment's length to a running distance. Each redraw
 * rebuilds the blurred copy of the drawable when needed and strokes the path over it in XOR mode,
 * so the wiped trail turns transparent. When a finger lifts with the total distance at or above
 * the threshold, the view animates away, reports the wipe to the listener with the lift
 * coordinates and hides itself.
 */
package com.vivo.ad.view;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;

public class WipeImageView extends ImageView implements S14View {

    /**
     * Set when a different drawable is assigned; forces both cached bitmaps to be rebuilt on the
     * next draw, and is cleared only once the blur is rebuilt.
     */
    private boolean isDrawableChanged;

    private Bitmap mBlurBitmap;

    private Canvas mCoverCanvas;

    private Paint mCoverPaint;

    /**
     * Total finger travel in pixels needed on lift; it is zero until set, and then any lift
     * qualifies.
     */
    private float mDistanceThreshold;

    private Bitmap mImageBitmap;
    private OnADWidgetItemClickListener mOnAdClickListener;

    /**
     * One path holds every stroke and is never reset, so earlier wiped areas stay cleared.
     */
    private Path mPath;

    /**
     * Screen coordinates of the last lift, reported together with the view-local mX and mY.
     */
    private float mRawX;

    private float mRawY;

    private Bitmap mResultBitmap;

    /**
     * End point of the previous segment, used to measure the next one.
     */
    private float mStartX;

    private float mStartY;

    private float mX;

    private float mY;

    /**
     * Set once the wipe fires; after that, touches go to the ImageView's own handling and no
     * longer draw.
     */
    private boolean isClear = false;

    /**
     * Summed over all gestures since the last setDistanceThreshold call, not per stroke.
     */
    private float mDistance = 0.0f;

    private String mDecodedValue = StringDecoder.decode(new byte[]{}, 103);

    private String mDecodedExtra = StringDecoder.decode(new byte[]{}, 253);

    private String mDecodedBytesValue = ByteStringDecoder.decode(new byte[]{}, 139);

    public WipeImageView(Context context) {
        this(context, null);
    }

    // Blurred image with the wiped path cut out of it
    private Bitmap createClearPathBitmap() {
        // The output bitmap is allocated at the view's size on the first draw, then reused and
        // cleared to transparent on each frame.
        Bitmap bitmap = this.mResultBitmap;
        if (bitmap == null) {
            this.mResultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap.eraseColor(0);
        }
        this.mCoverCanvas.setBitmap(this.mResultBitmap);
        Bitmap bitmap2 = this.mImageBitmap;
        // The drawable is re-rendered through the image matrix so the cover lines up with how
        // ImageView scales it.
        if (bitmap2 == null || this.isDrawableChanged) {
            if (bitmap2 != null) {
                bitmap2.eraseColor(0);
            }
            this.mImageBitmap = drawable2Bitmap(getDrawable());
        }
        if ((this.mBlurBitmap == null || this.isDrawableChanged) && this.mImageBitmap != null) {
            this.mBlurBitmap = Fastblur.blurBitmap(getContext(), this.mImageBitmap, 20, getWidth(), getHeight());
            this.isDrawableChanged = false;
        }
        // XOR onto the empty bitmap leaves the blur unchanged; the 86dp round-capped stroke then
        // lands on opaque blur pixels, and XOR of two opaque pixels is transparent, which cuts the
        // wiped trail out.
        this.mCoverCanvas.drawBitmap(this.mBlurBitmap, 0.0f, 0.0f, this.mCoverPaint);
        this.mCoverCanvas.drawPath(this.mPath, this.mCoverPaint);
        return this.mResultBitmap;
    }

    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Matrix imageMatrix = getImageMatrix();
        if (imageMatrix != null) {
            canvas.concat(imageMatrix);
        }
        drawable.draw(canvas);
        return createBitmap;
    }

    // Fades the view out, then reports the wipe as a click and hides the view
    private void clearPath() {
        // Animates a property from 1 to 0 over 300 ms; the click is reported only after it ends.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, StringDecoder.decode(new byte[]{}, 25), 1.0f, 0.0f);
        ofFloat.setDuration(300L);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Nothing is reported if the view was detached during the animation.
                if (WipeImageView.this.isAttachedToWindow()) {
                    Analysis analysis = Analysis.defaultInit((int) WipeImageView.this.mRawX, (int) WipeImageView.this.mRawY, (int) WipeImageView.this.mX, (int) WipeImageView.this.mY, false, Constants.TriggerAction.WIPE).setNative(WipeImageView.this);
                    if (WipeImageView.this.mOnAdClickListener != null) {
                        WipeImageView.this.mOnAdClickListener.onClick(WipeImageView.this, analysis);
                    }
                    WipeImageView.this.setVisibility(View.GONE);
                }
            }
        });
        ofFloat.start();
        // The flag is set at once rather than at animation end, so touches during the fade neither
        // draw nor trigger again.
        this.isClear = true;
    }

    private void init() {
        this.mCoverPaint = new Paint();
        this.mCoverPaint.setAntiAlias(true);
        this.mCoverPaint.setStyle(Paint.Style.STROKE);
        this.mCoverPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 86.0f));
        this.mCoverPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mCoverPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mCoverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        this.mPath = new Path();
        this.mCoverCanvas = new Canvas();
        // An empty listener makes the view clickable, so after the wipe super.onTouchEvent still
        // consumes touches until the view is gone.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Between down and up, this stops a scrolling parent from taking the swipe as its own
        // scroll.
        if (!this.isClear) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public float getDistance() {
        return this.mDistance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn at all, since the ImageView's own drawing is never
        // called.
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = createClearPathBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Lift coordinates are recorded even after the wipe has fired.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.mX = motionEvent.getX();
            this.mY = motionEvent.getY();
            this.mRawX = motionEvent.getRawX();
            this.mRawY = motionEvent.getRawY();
        }
        if (!this.isClear) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int action = motionEvent.getAction();
            // Values 0, 1 and 2 are down, up and move; getAction is unmasked, so any other action,
            // including multi-pointer ones, is consumed without drawing.
            if (action != 0) {
                if (action != 1 && action != 2) {
                    return true;
                }
            } else {
                // On down, the segment start equals the touch point, so the first segment adds
                // zero.
                this.mPath.moveTo(x, y);
                this.mStartX = x;
                this.mStartY = y;
            }
            this.mPath.lineTo(x, y);
            this.mPath.moveTo(x, y);
            invalidate();
            // Adds the straight-line length of this segment; for example, moving from (10, 10) to
            // (13, 14) adds 5.
            this.mDistance = (float) (this.mDistance + Math.sqrt(Math.pow(Math.abs(x - this.mStartX), 2.0d) + Math.pow(Math.abs(y - this.mStartY), 2.0d)));
            this.mStartX = x;
            this.mStartY = y;
            // For example, with a threshold of 200 and strokes of 120 and 90, the second lift
            // brings the total to 210 and fires the wipe.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.mDistance >= this.mDistanceThreshold) {
                clearPath();
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDistanceThreshold(float distanceThreshold) {
        // Restarts the count, but the already drawn path stays.
        this.mDistance = 0.0f;
        this.mDistanceThreshold = distanceThreshold;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Assigning the same instance leaves the flag false, so the cached bitmaps are kept.
        this.isDrawableChanged = getDrawable() != drawable;
        super.setImageDrawable(drawable);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        this.mOnAdClickListener = onADWidgetItemClickListener;
    }

    public WipeImageView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WipeImageView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
