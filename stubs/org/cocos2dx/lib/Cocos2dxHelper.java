package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine helper: with no GL thread here, runOnGLThread posts the task to
 * the main looper, so the native callbacks it carries are still reached in order.
 */
public class Cocos2dxHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
