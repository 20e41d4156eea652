/*
 * Wraps a CustomLottieAnimationView as an IActionView and forwards animation calls to it; each
 * call checks for null, so a wrapper built with null does nothing and reports not animating.
 */
package com.vivo.ad.view;

import android.view.View;

/**
 * desc   : 行为按钮包装类
 */
public class ActionViewImpl implements IActionView {
    private final CustomLottieAnimationView mImpl;
    public ActionViewImpl(CustomLottieAnimationView animationView) {
        mImpl = animationView;
    }

    @Override
    public View getView() {
        // Returns null when the wrapper was built with null.
        return mImpl;
    }

    @Override
    public void playAnimation() {
        if (mImpl != null) {
            mImpl.playAnimation();
        }
    }

    @Override
    public void cancelAnimation() {
        if (mImpl != null) {
            mImpl.cancelAnimation();
        }
    }

    @Override
    public boolean isAnimating() {
        if (mImpl != null) {
            return mImpl.isAnimating();
        }
        return false;
    }
}
