package com.vivo.ad.view;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * The shake controller of an interaction ad view: ShakeListenerImpl under the name its callers use.
 */
public class AdShakeController extends ShakeListenerImpl {
    public AdShakeController(Context context, ShakeManager shakeManager, CustomLottieAnimationView lottieAnimationView, InteractionListener interactionListener, ViewBase viewBase, DynamicInteractionListener dynamicInteractionListener, boolean isIntercept) {
        super(context, shakeManager, lottieAnimationView, interactionListener, viewBase, dynamicInteractionListener, isIntercept);
    }
}
