package app.hook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import app.assetcache.AndroidUtil;

/**
 * Keeps the game's activity full screen around the union SDK's screens: a moment after the pay channel
 * starts, the activity's window hides the system bars again, and does so each time the player comes back
 * to it (its window regains the focus).
 */
public final class InstrumentationHook {
    private static final long DELAY_MS = 500L;

    private InstrumentationHook() {
    }

    public static void hookDelayed(final Activity activity) {
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.getWindow() == null) {
                    return;
                }
                AndroidUtil.hideSystemUi(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(
                        new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    AndroidUtil.hideSystemUi(activity);
                                }
                            }
                        });
            }
        }, DELAY_MS);
    }
}
