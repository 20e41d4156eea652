/*
 * Replays a CheckUpdateTask's check by passing its dialog, activity, info and showNow back to
 * UpdateDialog.startCheckStatic; CheckUpdateTask posts it two seconds ahead.
 */
package app.update.dialog;

/**
 * 延迟显示更新对话框的Runnable
 * 与CheckUpdateTask搭配使用
 */
public class DelayedDialogTask implements Runnable {
    public final CheckUpdateTask task;

    /**
     * 构造函数
     *
     * @param task 检查更新的原始Runnable
     */
    public DelayedDialogTask(CheckUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateDialog.startCheckStatic(task.dialog, task.activity, task.info, task.showNow);
    }
}
