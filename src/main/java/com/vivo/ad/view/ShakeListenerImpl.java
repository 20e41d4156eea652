/*
 * Reacts to shake and twist events reported by ShakeManager. An event type other than 7 vibrates
 * the device at once and passes the angle and speed to whichever interaction listener is set. Type
 * 7 first pauses the Lottie loop and plays the Lottie forward over a computed interval, then does
 * the same work when that playback ends. onCancel stops a running playback, eases the progress
 * back to zero and resumes the loop. The volatile mCancel flag it sets makes pending listeners and
 * new type-7 events return early until that ease-back finishes, while isIntercept, settable after
 * construction, drops every event.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.vivo.ad.model.ShakeData;
import com.vivo.ad.view.animation.CancellableAnimatorListenerAdapter;
import com.vivo.ad.view.animation.CancellableAnimatorUpdateWrapper;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

public class ShakeListenerImpl implements ShakeManager.OnShakeListener {
    public static final String TAG = null;
    private Context mContext;
    private ValueAnimator mTwistValueAnimator;
    private Vibrator mVibrator;
    private ShakeManager mShakeManager;
    private CustomLottieAnimationView mLottieAnimationView;
    private InteractionListener mInteractionListener;
    private ViewBase mViewBase;
    private DynamicInteractionListener mDynamicInteractionListener;
    private CancellableAnimatorListenerAdapter mAnimatorListenerAdapter;
    private CancellableAnimatorUpdateWrapper mUpdateWrapper;
    /**
     * Set by onCancel and cleared only when the ease-back animation ends; while true, type-7
     * events are ignored and the running twist listeners return early.
     */
    private volatile boolean mCancel = false;
    private boolean isIntercept;

    public ShakeListenerImpl(Context context, ShakeManager shakeManager, CustomLottieAnimationView lottieAnimationView, InteractionListener interactionListener, ViewBase viewBase, DynamicInteractionListener dynamicInteractionListener, boolean isIntercept) {
        this.mContext = context;
        this.mShakeManager = shakeManager;
        this.mLottieAnimationView = lottieAnimationView;
        this.mInteractionListener = interactionListener;
        this.mViewBase = viewBase;
        this.mDynamicInteractionListener = dynamicInteractionListener;
        this.isIntercept = isIntercept;

    }

    /**
     * Final shake reaction: vibrates for 200 ms when permitted, notifies one listener, then
     * schedules the trigger reset on the ShakeManager.
     */
    private void realShake(double angle, double speed) {
        //震动
        boolean havePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 74)) == PackageManager.PERMISSION_GRANTED;
        if (havePermission) {
            // Vibration failures are swallowed so the listener callback below still runs.
            try {
                // The Vibrator is looked up once and reused for later shakes.
                if (mVibrator == null) {
                    mVibrator = (Vibrator) mContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, 105));
                }
                if (mVibrator != null) {
                    mVibrator.vibrate(200);
                }
            } catch (Exception e) {
            }
        }
        //回调
        if (mInteractionListener != null) {
            Analysis analysis = new Analysis().setAngle(angle).setSpeed(speed).setNative(mLottieAnimationView);
            mInteractionListener.onShake(analysis);
        } else if (mDynamicInteractionListener != null) {
            // The dynamic listener also receives the manager's current angle and speed thresholds
            // alongside the measured values.
            ShakeData shakeData = new ShakeData(true, mShakeManager.getAngleThreshold(), mShakeManager.getSpeedThreshold(), angle, speed);
            mDynamicInteractionListener.onShake(mViewBase, shakeData, mViewBase.isAutoDL());
        }

        // The trigger flag is cleared 500 ms later through the view's handler; without a Lottie
        // view this method does not reset it.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mShakeManager != null) {
                        mShakeManager.setTriggerShake(false);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onCancel() {
        // Repeated cancels during an ease-back are ignored, so a second call cannot start another
        // reverse animation.
        if (mCancel) {
            return;
        }
        mCancel = true;
        if (mTwistValueAnimator != null) {
            // Marking the wrappers cancelled covers callbacks already queued, and removing all
            // listeners before cancel() keeps its end callback from reaching realShake.
            if (mAnimatorListenerAdapter != null) {
                mAnimatorListenerAdapter.setCancelled(true);
            }
            if (mUpdateWrapper != null) {
                mUpdateWrapper.setCancelled(true);
            }
            mTwistValueAnimator.removeAllListeners();
            mTwistValueAnimator.removeAllUpdateListeners();
            // The value is read before cancelling so the reverse starts where playback stopped,
            // e.g. at 0.6 it eases from 0.6 to 0 over 200 ms.
            final Object value = mTwistValueAnimator.getAnimatedValue();
            mTwistValueAnimator.cancel();
            if (value instanceof Float) {
                //这里不直接把lottie的进度设为0,是为了提升呈现的效果.让动画不是戛然而止
                final ValueAnimator animator = ValueAnimator.ofFloat((Float) value, 0);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mLottieAnimationView.setProgress((Float) animation.getAnimatedValue());
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag here rather than at cancel time keeps twist events
                        // blocked until the Lottie is back at zero and looping again.
                        mCancel = false;
                        mLottieAnimationView.resumeTwistLoopAnimation();
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public void onShake(final int type, final double angle, final double speed) {
        if (isIntercept) {
            return;
        }
        // Type 7 takes the animated path; every other type reacts immediately.
        if (type == 7) {
            if (mCancel) {
                return;
            }
            //展示扭一扭摇一摇
            if (mLottieAnimationView != null) {
                final long duration = mLottieAnimationView.getDuration();
                // With a zero or negative duration the event is dropped, with no vibration or
                // callback.
                if (duration <= 0) {
                    return;
                }
                //暂停循环动画，开启一段正放动画
                mLottieAnimationView.pauseTwistLoopAnimation();
                // Example: a 2000 ms Lottie gives 2000 / 5 + 500 = 900 ms of forward playback, and
                // the same value is handed to ShakeManager.
                final long twistInterval = duration / 5 + 500;
                //由ShakeManager本身记录扭动的轮询时间
                mShakeManager.setTwistInterval(twistInterval);
                mTwistValueAnimator = ValueAnimator.ofFloat(0, 1);
                mTwistValueAnimator.setDuration(twistInterval);
                mTwistValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mTwistValueAnimator.setInterpolator(new AccelerateInterpolator());
                // realShake fires only if the playback completed without onCancel intervening; the
                // captured angle and speed are those of the triggering event.
                mAnimatorListenerAdapter = new CancellableAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mCancel) {
                            return;
                        }
                        realShake(angle, speed);
                    }
                };
                mTwistValueAnimator.addListener(mAnimatorListenerAdapter);
                // Maps the animator's 0 to 1 fraction straight onto the Lottie progress while not
                // cancelled.
                mUpdateWrapper = new CancellableAnimatorUpdateWrapper(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mCancel) {
                            return;
                        }
                        mLottieAnimationView.setProgress((Float) animation.getAnimatedValue());
                    }
                });
                mTwistValueAnimator.addUpdateListener(mUpdateWrapper);
                mTwistValueAnimator.start();
            }
        } else {
            realShake(angle, speed);
        }
    }

    /**
     * Takes effect for the next event; a playback already running still finishes and calls
     * realShake.
     */
    public void setIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}
