package app.ad.view.binder;

import android.view.View;

import app.ad.init.RewardViewRegistry;

/**
 * The ad dialogs' name for app.ad.init.RewardViewRegistry: their action buttons are registered there, and
 * their close buttons bound to the dialog's clicks.
 */
public final class AdViewBinder {
    private AdViewBinder() {
    }

    public static void bindButton(View button, Object listener) {
        RewardViewRegistry.bindClickListener(button, listener);
    }

    public static void setAdContainer(View view) {
        RewardViewRegistry.register(view);
    }
}
