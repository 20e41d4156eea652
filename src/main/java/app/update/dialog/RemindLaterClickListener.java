/*
 * Right button of a level 2 prompt. It sends a forced or optional analytics event carrying the
 * level, cancels any download for the info's file key through the UpdateDialog's downloader, and
 * dismisses the prompt without leaving the app. The dismissal fires the dismiss listener set in
 * CheckUpdateTask.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.talmetec.Analytics;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 稍后提醒按钮点击监听器
 * 用于处理下载过程中的取消逻辑
 */
public class RemindLaterClickListener implements View.OnClickListener {
    public final CheckUpdateTask task;
    public final int level;
    public final Dialog dialog;

    /**
     * 构造函数
     *
     * @param task  检查更新任务
     * @param level 更新级别
     * @param dialog 对话框引用
     */
    public RemindLaterClickListener(CheckUpdateTask task, int level, Dialog dialog) {
        this.task = task;
        this.level = level;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params;
        String eventName;

        if (task.info.isForce()) {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 83), level);
            eventName = ByteStringDecoder.decode(new byte[]{}, 40);
        } else {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 67), level);
            eventName = ByteStringDecoder.decode(new byte[]{}, 201);
        }

        Analytics.track(eventName, params);

        // 停止下载
        if (task.dialog.downloader != null) {
            task.dialog.downloader.cancel(task.info.getFileKey());
        }

        // Unlike ExitClickListener, the process keeps running and only the prompt closes.
        dialog.dismiss();
    }
}
