package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.reporting.AppController;

import com.launcher.AppLauncher;

/** Opens the debug dialog over the activity in front: the app's package, version and channel. */
public final class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void launch() {
        final Activity activity = AppController.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        String version;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        final String message = activity.getPackageName() + "\n" + version + "\n" + AppLauncher.getChannel();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
