/*
 * Left button of a level 2 prompt. It first dismisses the prompt, which fires the dismiss listener
 * set in CheckUpdateTask, then branches on the info's state as DownloadClickListener does. State 0
 * goes to UpdateDialog.refreshDownloadState, state 1 launches the app, and state 2 installs by
 * file key. A launch after which the package is not reported installed, or a false install result,
 * falls back to refreshDownloadState.
 */
package app.update.dialog;

import app.util.Logger;
import app.util.PrefsStore;

import com.launcher.AppLauncher;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

/**
 * 安装按钮点击监听器
 * 用于处理安装和启动应用的逻辑
 */
public class InstallClickListener implements View.OnClickListener {
    public final CheckUpdateTask task;
    public final Dialog dialog;
    public final TextView leftButton;
    public final ProgressBar progressBar;
    public final int level;

    /**
     * 构造函数
     *
     * @param task       检查更新任务
     * @param dialog     对话框
     * @param leftButton 左侧按钮
     * @param progressBar 进度条
     * @param level      更新级别
     */
    public InstallClickListener(CheckUpdateTask task, Dialog dialog, TextView leftButton,
                               ProgressBar progressBar, int level) {
        this.task = task;
        this.dialog = dialog;
        this.leftButton = leftButton;
        this.progressBar = progressBar;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before any branch, so the prompt closes even when the state matches no
        // case.
        dialog.dismiss();
        String fileKey = task.info.getFileKey();
        // The path is read fresh from preferences by file key, with an empty default when none is
        // recorded.
        String path = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 22), fileKey, "");

        if (task.info.getState() == 0) {
            task.dialog.refreshDownloadState(task.activity, path, task.info, leftButton, progressBar, level);
        } else if (task.info.getState() == 1) {
            // 启动应用
            Logger.log(StringDecoder.decode(new byte[]{}, 177),
                    ByteStringDecoder.decode(new byte[]{}, 102));
            AppLauncher.launchApp(task.activity);

            // Checks the activity's own package name after the launch attempt.
            if (!AppLauncher.isInstalled(task.activity.getPackageName())) {
                // 重新刷新下载状态
                task.dialog.refreshDownloadState(task.activity, path, task.info, leftButton, progressBar, level);
            }
        } else if (task.info.getState() == 2) {
            // 安装APK
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 194),
                    ByteStringDecoder.decode(new byte[]{}, 195));

            // installApk takes the file key; a false result sends the click back to
            // refreshDownloadState.
            if (!AppLauncher.installApk(task.info.getFileKey())) {
                task.dialog.refreshDownloadState(task.activity, path, task.info, leftButton, progressBar, level);
            }
        }
    }
}
