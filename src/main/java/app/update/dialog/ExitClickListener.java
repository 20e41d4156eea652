/*
 * Exit button of a level 1 prompt. It records an analytics event whose name and key differ for
 * forced and optional updates, both carrying the level. It then cancels any download for the
 * info's file key, finishes the activity and ends the process.
 */
package app.update.dialog;

import android.view.View;

import com.talmetec.Analytics;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出按钮点击监听器
 */
public class ExitClickListener implements View.OnClickListener {
    public final CheckUpdateTask task;
    public final int level;

    /**
     * 构造函数
     *
     * @param task  检查更新任务
     * @param level 更新级别
     */
    public ExitClickListener(CheckUpdateTask task, int level) {
        this.task = task;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params;
        String eventName;

        if (task.info.isForce()) {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 65), level);
            eventName = StringDecoder.decode(new byte[]{}, 248);
        } else {
            params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 196), level);
            eventName = StringDecoder.decode(new byte[]{}, 206);
        }

        Analytics.track(eventName, params);

        // 停止下载
        if (task.dialog.downloader != null) {
            task.dialog.downloader.cancel(task.info.getFileKey());
        }

        // 退出应用
        task.activity.finish();
        // System.exit(0) ends the whole process, not just this activity.
        System.exit(0);
    }
}
