package app.util.module;

import android.app.Activity;

import app.launcher.ActivityLauncher;

import java.lang.ref.WeakReference;

/** Keeps the host's activity, and opens the debug dialog over it. */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void runPlugin() {
        if (activity.get() != null) {
            ActivityLauncher.getInstance().launch();
        }
    }
}
