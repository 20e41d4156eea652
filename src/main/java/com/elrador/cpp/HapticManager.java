/*
 * Plays a long-press haptic on the activity's content view when that view has haptic feedback
 * enabled; both methods cast the current Cocos2dx context to the activity.
 */
package com.elrador.cpp;

import android.view.HapticFeedbackConstants;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HapticManager {
    public static void cpp_impactOccurred() {
        if (!cpp_hapticIsAvailable()) return;

        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.findViewById(android.R.id.content).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    public static boolean cpp_hapticIsAvailable() {
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        // This reports the view's setting, not whether the device can vibrate.
        return activity.findViewById(android.R.id.content).isHapticFeedbackEnabled();
    }
}
