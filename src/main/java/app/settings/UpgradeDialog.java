package app.settings;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.worker.TaskManager;
import app.update.dialog.UpdateDialog;
import app.update.dialog.UpdateInfo;

/**
 * The update dialog (app.update.dialog.UpdateDialog) as the settings' update prompt names it.
 */
public class UpgradeDialog extends UpdateDialog {
    public TaskManager downloadManager;

    public static UpdateInfo getPendingInfo(UpgradeDialog dialog) {
        return getPendingConfig(dialog);
    }

    public static void showDialog(UpgradeDialog dialog, Activity activity, int layoutId, ConnectionSettings settings, int level) {
        showDialogStatic(dialog, activity, layoutId, settings, level);
    }

    public static void showDelayed(UpgradeDialog dialog, Activity activity, ConnectionSettings settings, boolean showNow) {
        activity.runOnUiThread(new UpdatePrompt(dialog, showNow || activity.hasWindowFocus(), activity, settings));
    }

    /** An offer made through this dialog shows the settings' prompt (UpdatePrompt). */
    @Override
    public void startCheck(Activity activity, UpdateInfo info, boolean showNow) {
        showDelayed(this, activity, (ConnectionSettings) info, showNow);
    }

    public void bindUpdateView(Activity activity, String path, ConnectionSettings settings, TextView button,
                               TextView titleView, ProgressBar progressBar, int level) {
        bindDownloadStatus(activity, path, settings, button, progressBar, level);
    }

    public void bindDownloadStatus(Activity activity, String path, ConnectionSettings settings, TextView button,
                                   ProgressBar progressBar, int level) {
        refreshDownloadState(activity, path, settings, button, progressBar, level);
        downloadManager = downloader;
    }
}
