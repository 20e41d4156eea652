package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.worker.ProgressEvent;
import app.download.worker.TaskManager;

import com.launcher.AppLauncher;

import java.io.File;

/**
 * The update dialog: it keeps the update that the server offered, shows the dialog when the activity is in
 * front (CheckUpdateTask), downloads the package through the download worker and installs it.
 */
public class UpdateDialog {
    /** Download events, as the download worker posts them. */
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_DONE = 2;
    private static final int EVENT_FAILED = 3;

    private UpdateInfo pending;
    public TaskManager downloader;
    /** The dialog on screen, once shown. */
    public Dialog shown;

    public static UpdateInfo getPendingConfig(UpdateDialog dialog) {
        return dialog.pending;
    }

    public static void showDialogStatic(UpdateDialog dialog, Activity activity, int layoutId, UpdateInfo info, int level) {
        dialog.showDialog(activity, layoutId, info, level);
    }

    public static void startCheckStatic(UpdateDialog dialog, Activity activity, UpdateInfo info, boolean showNow) {
        dialog.startCheck(activity, info, showNow);
    }

    /** Offers the update: the dialog shows now, or once the activity has the focus. */
    public void show(Activity activity, UpdateInfo info) {
        pending = info;
        startCheck(activity, info, activity.hasWindowFocus());
    }

    /** Takes the offer back: the shown dialog closes, and one still waiting for the activity will not show. */
    public void hide() {
        pending = null;
        if (shown != null) {
            shown.dismiss();
        }
    }

    public void startCheck(final Activity activity, UpdateInfo info, boolean showNow) {
        activity.runOnUiThread(new CheckUpdateTask(this, showNow || activity.hasWindowFocus(), activity, info));
    }

    /** Shows the app's own update layout, when it has one: its text and a button that downloads. */
    public void showDialog(Activity activity, int layoutId, final UpdateInfo info, int level) {
        View layout = LayoutInflater.from(activity).inflate(layoutId, null);
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(!info.isForce());
        dialog.setContentView(layout);
        dialog.show();
        shown = dialog;
        updateButtonState(activity, "", info, null, null, null, level);
    }

    /** The download button: downloads the package, or installs it once it is there. */
    public void updateButtonState(Activity activity, String path, UpdateInfo info, TextView leftButton,
                                  TextView titleView, ProgressBar progressBar, int level) {
        refreshDownloadState(activity, path, info, leftButton, progressBar, level);
    }

    public void refreshDownloadState(Activity activity, String path, final UpdateInfo info, final TextView button,
                                     final ProgressBar progressBar, int level) {
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            info.setDownloaded(true);
            if (!AppLauncher.installApk(path) && button != null) {
                button.setTag(path);
            }
            return;
        }
        if (downloader == null) {
            downloader = TaskManager.getInstance(activity.getApplicationContext());
        }
        if (button != null) {
            button.setEnabled(false);
        }
        long tag = downloader.enqueue(new TaskManager.TaskRequest(info.getFileKey()).setSilent(true));
        downloader.addListener(tag, new TaskManager.TaskListener() {
            @Override
            public void onMessage(ProgressEvent event) {
                if (event.getCode() == EVENT_PROGRESS && progressBar != null) {
                    progressBar.setProgress(event.getProgress());
                } else if (event.getCode() == EVENT_DONE) {
                    info.setDownloaded(true);
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                    }
                    if (button != null) {
                        button.setEnabled(true);
                        button.setTag(event.getPayload());
                    }
                    AppLauncher.installApk(event.getPayload());
                } else if (event.getCode() == EVENT_FAILED && button != null) {
                    button.setEnabled(true);
                }
            }
        });
    }
}
