/*
 * A Lottie view that wraps most superclass animation calls in try/catch and logs failures instead
 * of throwing. When mType is 7, Lottie playback is replaced by a ValueAnimator that moves progress
 * back and forth forever. Attach, window visibility, focus and resume events start or stop an
 * optional ShakeManager and that twist loop. The IView methods forward component measure and
 * layout to the standard View calls. Compositions can also be loaded from a local JSON or zip file
 * and installed through reflection.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

/**
 * 自定义lottie
 */
public class CustomLottieAnimationView extends LottieAnimationView implements IView, S14View {
    private static final String TAG = CustomLottieAnimationView.class.getSimpleName();
    private ShakeManager mShakeManager;
    /**
     * Starts true and is updated only in onWindowFocusChanged. It supplies the focus state for
     * callbacks that don't carry one, namely window visibility changes and resumeAnimation.
     */
    private boolean hasWindowFocus = true;
    /**
     * Only the value 7 changes behaviour in this class; every other value, including the default
     * 4, uses normal Lottie playback.
     */
    private int mType = 4;
    /**
     * Created lazily by playTwistLoopAnimation and reused only while it is still running.
     */
    private ValueAnimator mTwistLoopValueAnimator;
    private String mLabelText = StringDecoder.decode(new byte[]{}, 50);
    private String mTitleText = StringDecoder.decode(new byte[]{}, 190);
    private String mCaptionText = StringDecoder.decode(new byte[]{}, 66);

    public CustomLottieAnimationView(Context context) {
        this(context, null, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every font family resolves to Typeface.DEFAULT, so text layers render without looking up
        // any font assets.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }


    @Override
    public void setAnimation(String assetName) {
        try {
            super.setAnimation(assetName);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void cancelAnimation() {
        // For type 7 only the twist loop is cancelled; the superclass cancelAnimation is not
        // called.
        if (mType == 7) {
            cancelTwistLoopAnimation();
        } else {
            try {
                super.cancelAnimation();
            } catch (Exception e) {
                VADLog.e(TAG, e.getMessage() + "");
            }
        }
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void playAnimation() {
        if (mType == 7) {
            //旋转
            playTwistLoopAnimation();
        } else {
            try {
                // Looping is switched on before every play, so non-twist animations always repeat.
                loop(true);
                super.playAnimation();
            } catch (Exception e) {
                VADLog.e(TAG, e.getMessage() + "");
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.mShakeManager = shakeManager;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The visibility callback has no focus argument, so the last recorded focus state is
        // combined with the new visibility.
        statusChange(visibility, hasWindowFocus);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts automatically on attach; for type 7 this starts the twist loop.
        playAnimation();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        statusChange(getVisibility(), hasWindowFocus);
    }

    /**
     * Shaking and the twist loop run only while the view is both VISIBLE and focused; losing
     * either one stops them. playTwistLoopAnimation and cancelTwistLoopAnimation do nothing unless
     * mType is 7.
     */
    public void statusChange(int visibility, boolean hasWindowFocus) {
        if (hasWindowFocus && visibility == VISIBLE) {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(true);
                mShakeManager.start();
            }
            playTwistLoopAnimation();
        } else {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(false);
                mShakeManager.stop();
            }
            cancelTwistLoopAnimation();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        if (mShakeManager != null) {
            mShakeManager.stop();
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        // After resuming, the current visibility and focus decide again whether shaking and the
        // twist loop should run, because pauseAnimation stopped the shake manager.
        statusChange(getVisibility(), hasWindowFocus);
    }

    public void pauseTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.pause();
        }
    }

    public void resumeTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.resume();
        }
    }

    public void playTwistLoopAnimation() {
        if (mType == 7) {
            // Returning early keeps repeated triggers from attach and status changes from stacking
            // several animators on the same view.
            if (mTwistLoopValueAnimator != null && mTwistLoopValueAnimator.isRunning()) {
                return;
            }
            // Each half cycle lasts 800 ms, and REVERSE with INFINITE repeats makes progress go 0
            // to 0.15 and back to 0 every 1600 ms without end.
            mTwistLoopValueAnimator = ValueAnimator.ofFloat(0, 0.15f);
            mTwistLoopValueAnimator.setDuration(800);
            mTwistLoopValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mTwistLoopValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mTwistLoopValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Skips updates from an animator that is no longer running, so a cancelled
                    // loop doesn't set the progress one last time.
                    if (animation == null || !animation.isRunning()) {
                        return;
                    }
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue instanceof Float) {
                        float v = (float) animatedValue;
                        setProgress(v);
                    }
                }
            });
            mTwistLoopValueAnimator.start();
        }
    }

    public void cancelTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.cancel();
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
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
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    /**
     * Drops the shake manager after stopping it, so later status changes cannot restart shaking
     * unless setShakeManager is called again.
     */
    public void release() {
        if (null != mShakeManager) {
            mShakeManager.stop();
            mShakeManager = null;
        }
        cancelTwistLoopAnimation();
        cancelAnimation();
    }

    public void setCompositionTask(LottieTask<LottieComposition> compositionTask) {
        try {
            // 通过反射调用父类的私有方法并替换其任务字段
            Method firstMethod = LottieAnimationView.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, 215));
            firstMethod.setAccessible(true);
            firstMethod.invoke(this);

            Method secondMethod = LottieAnimationView.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, 68));
            secondMethod.setAccessible(true);
            secondMethod.invoke(this);

            // On success the loaded composition is applied to this view; failures are ignored
            // without logging. If any reflective lookup or call fails, the exception is logged and
            // the steps after it are skipped.
            compositionTask
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition result) {
                            setComposition(result);
                        }
                    })
                    .addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable throwable) {
                        }
                    });


            Field taskField = LottieAnimationView.class.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 147));
            taskField.setAccessible(true);
            taskField.set(this, compositionTask);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * url is used as the file path and fileName only picks the parser by its suffix; the name
     * given to the factory is the last part of url. Nothing is loaded when either string is empty,
     * the file is missing, or fileName matches neither suffix. Opening the stream can throw
     * FileNotFoundException to the caller.
     */
    public void setAnimationFromLocal(String url, String fileName) throws FileNotFoundException {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            File file = new File(url);
            if (file.exists()) {
                if (fileName.endsWith(StringDecoder.decode(new byte[]{}, 217))) {
                    InputStream fileInputStream = new FileInputStream(url);
                    setCompositionTask(LottieCompositionFactory.fromJsonInputStream(
                            fileInputStream, file.getName()));
                } else if (fileName.endsWith(ByteStringDecoder.decode(new byte[]{}, 37))) {
                    ZipInputStream inputStream = new ZipInputStream(new FileInputStream(url));
                    setCompositionTask(LottieCompositionFactory.fromZipStream(
                            inputStream, file.getName()));
                }
            }
        }
    }

}
