/*
 * Handles the left button of a level 1 prompt, branching on the update info's state at each click.
 * State 0 hands the button, title and progress bar to UpdateDialog.updateButtonState. State 1
 * launches through AppLauncher, and state 2 installs the file named by the info's file key. If the
 * package is not reported installed after a launch, or installApk returns false, the click falls
 * back to updateButtonState. The prompt is not dismissed here.
 */
package app.update.dialog;

import app.util.Logger;
import app.util.PrefsStore;

import com.launcher.AppLauncher;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

/**
 * 下载按钮点击监听器
 * 用于处理下载、安装及启动应用的逻辑
 */
public class DownloadClickListener implements View.OnClickListener {
    public final CheckUpdateTask task;
    public final TextView leftButton;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final int level;

    /**
     * 构造函数
     *
     * @param task       检查更新任务
     * @param leftButton 左侧按钮
     * @param titleView  标题视图
     * @param progressBar 进度条
     * @param level      更新级别
     */
    public DownloadClickListener(CheckUpdateTask task, TextView leftButton, TextView titleView,
                                ProgressBar progressBar, int level) {
        this.task = task;
        this.leftButton = leftButton;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        String fileKey = task.info.getFileKey();
        // The path is read from preferences at each click rather than from the button tag; the
        // empty default means none is recorded.
        String path = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 83), fileKey, "");

        // State values other than 0, 1 and 2 make the click do nothing.
        if (task.info.getState() == 0) {
            task.dialog.updateButtonState(task.activity, path, task.info, leftButton, titleView, progressBar, level);
        } else if (task.info.getState() == 1) {
            // 启动应用
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 144),
                    ByteStringDecoder.decode(new byte[]{}, 245));
            // The app's own package name is taken before launching and checked afterwards.
            String packageName = task.activity.getPackageName();
            AppLauncher.launchApp(task.activity);

            if (!AppLauncher.isInstalled(packageName)) {
                // 重新刷新下载状态
                task.dialog.updateButtonState(task.activity, path, task.info, leftButton, titleView, progressBar, level);
            }
        } else if (task.info.getState() == 2) {
            // 安装APK
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 6),
                    ByteStringDecoder.decode(new byte[]{}, 74));

            // installApk receives the file key, not the stored path.
            if (!AppLauncher.installApk(task.info.getFileKey())) {
                task.dialog.updateButtonState(task.activity, path, task.info, leftButton, titleView, progressBar, level);
            }
        }
    }
}
