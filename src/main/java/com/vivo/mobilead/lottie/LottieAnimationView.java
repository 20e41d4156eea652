package com.vivo.mobilead.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Plays a composition's timeline: progress runs from 0 to 1 over the composition's duration, once or in a loop.
 * Drawing the animation's shapes is left out (no renderer here); the view shows its image as an ImageView does.
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    {
        animator.setInterpolator(new LinearInterpolator());
    }
    private LottieComposition composition;
    private FontAssetDelegate fontAssetDelegate;
    private TextDelegate textDelegate;
    private boolean playWhenReady;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void setAnimation(String assetName) {
        LottieCompositionFactory.fromAsset(getContext(), assetName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                setComposition(result);
            }
        });
    }

    public boolean setComposition(LottieComposition composition) {
        if (this.composition == composition) {
            return false;
        }
        this.composition = composition;
        animator.setDuration(composition.getDuration());
        if (playWhenReady) {
            playWhenReady = false;
            animator.start();
        }
        return true;
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        this.fontAssetDelegate = delegate;
    }

    public void setTextDelegate(TextDelegate delegate) {
        this.textDelegate = delegate;
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        if (composition == null) {
            playWhenReady = true;
            return;
        }
        animator.start();
    }

    public void pauseAnimation() {
        playWhenReady = false;
        animator.pause();
    }

    public void resumeAnimation() {
        if (composition == null) {
            playWhenReady = true;
        } else if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void cancelAnimation() {
        playWhenReady = false;
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning() && !animator.isPaused();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(Math.max(0f, Math.min(1f, progress)));
        invalidate();
    }

    public float getProgress() {
        return (Float) animator.getAnimatedValue();
    }

    public long getDuration() {
        return composition == null ? 0 : composition.getDuration();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }
}
