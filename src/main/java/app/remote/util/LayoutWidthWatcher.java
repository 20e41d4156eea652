package app.remote.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Keeps an ad's view no wider than its parent whenever it is laid out again. */
public final class LayoutWidthWatcher {
    private LayoutWidthWatcher() {
    }

    public static void watchWidth(final View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewParent parent = v.getParent();
                if (!(parent instanceof View)) {
                    return;
                }
                int max = ((View) parent).getWidth();
                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (max > 0 && right - left > max && params != null) {
                    params.width = max;
                    v.setLayoutParams(params);
                }
            }
        });
    }
}
