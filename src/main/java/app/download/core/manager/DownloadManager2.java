/*
 * Queues downloads as WorkManager jobs and relays their progress to listeners registered per task.
 * addTask records the url's resumable and notifiable flags and fills in a group id when none is
 * set. enqueue then builds the target file, derives a task id from a checksum of the url, stores
 * the TaskInfo under that id and submits unique work named and tagged with the id. Progress events
 * from the default EventBus reach onMessageEvent on the main thread, which passes each one to the
 * listener registered for its task id. cancelTask and removeTask cancel work through that same id
 * tag and clear the matching map entries.
 */
package app.download.core.manager;

import app.download.core.checksum.Checksum;
import app.download.worker.DownloadWorker;
import app.download.worker.ProgressEvent;
import app.util.AdLog;
import app.util.PrefsStore;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {
    /**
     * Set on the first getInstance call and then reused, so the context passed to later calls is
     * ignored.
     */
    public static DownloadManager2 instance;
    public Context context;
    /**
     * Keyed by the checksum-derived id that enqueue returns.
     */
    public HashMap<Long, TaskInfo> taskInfos;
    /**
     * Keyed by url, so two tasks with the same url share one entry and the later task overwrites
     * it.
     */
    public HashMap<String, Boolean> resumableMap;
    /**
     * Keyed by url; removeTask also reads it to decide whether the url is dropped from Checksum.
     */
    public HashMap<String, Boolean> notifiableMap;
    public HashMap<Long, TaskListener> listeners;

    public DownloadManager2(Context context) {
        this.context = context;
        taskInfos = new HashMap<>();
        resumableMap = new HashMap<>();
        notifiableMap = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive posted ProgressEvent objects.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /**
     * Returns 0 for a null taskInfo; otherwise it returns the id from enqueue, which callers need
     * for addListener and cancelTask.
     */
    public long addTask(TaskInfo taskInfo) {
        long taskId = 0;

        if (taskInfo != null) {
            String url = TaskInfo.getUrl(taskInfo);

            resumableMap.put(url, TaskInfo.isResumable(taskInfo));
            notifiableMap.put(url, TaskInfo.isNotifiable(taskInfo));

            // The default group id is the current time in epoch milliseconds as decimal text,
            // written into the caller's own TaskInfo.
            if (TextUtils.isEmpty(TaskInfo.getGroupId(taskInfo))) {
                taskInfo.setGroupId(String.valueOf(System.currentTimeMillis()));
            }

            taskId = enqueue(taskInfo);
        }

        return taskId;
    }

    /**
     * Replaces any earlier listener for the same id; events are matched by task id, so use the id
     * returned by addTask.
     */
    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * Uses the external cache dir, falls back to the internal cache dir when getExternalCacheDir
     * returns null, then appends a fixed suffix.
     */
    public final String getDownloadRoot(@NonNull Context context) {

        StringBuilder path = new StringBuilder();
        File external = context.getExternalCacheDir();

        path.append(external == null ? context.getCacheDir().getPath() : external.getPath())
                .append(StringDecoder.decode(new byte[]{}, 69));

        return path.toString();
    }

    /**
     * Cancels every work request tagged with this id and drops its listener; the taskInfos entry
     * stays.
     */
    public final void cancelTask(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    /**
     * Finds the id by scanning stored urls, cancels that work, and removes the task from all four
     * maps; only IllegalArgumentException is caught.
     */
    public void removeTask(String url) {
        try {
            // Falls back to id 0 when no task matches the url
            long taskId = 0;

            if (taskInfos != null) {
                for (long id : taskInfos.keySet()) {
                    String temp = TaskInfo.getUrl(taskInfos.get(id));
                    if (!TextUtils.isEmpty(temp) && url.equals(temp)) {
                        taskId = id;
                        break;
                    }
                }
            }

            // The url is removed from Checksum only if the task was added as notifiable.
            if (notifiableMap != null && notifiableMap.containsKey(url)
                    && notifiableMap.get(url)) {
                Checksum.getInstance(context).remove(url);
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));

            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }

            if (taskInfos != null && taskInfos.containsKey(taskId)) {
                taskInfos.remove(taskId);
            }

            if (resumableMap != null && resumableMap.containsKey(url)) {
                resumableMap.remove(url);
            }

            if (notifiableMap != null && notifiableMap.containsKey(url)) {
                notifiableMap.remove(url);
            }
        } catch (IllegalArgumentException exception) {
            //do-nothing
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so listeners may touch UI; events with no
     * registered listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent status) {
        if (status != null) {
            TaskListener listener = listeners.get(status.getTaskId());
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    /**
     * Builds the target file, derives the id from the url, replaces any task with the same id, and
     * submits a worker request carrying all task settings.
     */
    public final long enqueue(TaskInfo task) {
        String group = TaskInfo.getGroupId(task);
        String dir = TaskInfo.getDirectory(task);
        String url = TaskInfo.getUrl(task);
        String filename = "";

        // The filename is the text after the last occurrence of one fixed marker, taken only when
        // the url contains another; otherwise it stays empty.
        if (url.indexOf(ByteStringDecoder.decode(new byte[]{}, 105)) != -1) {
            filename = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 95)) + 1);
        }

        // replaceAll treats its first argument as a regular expression and removes every match
        // from the filename.
        if (filename.contains((StringDecoder.decode(new byte[]{}, 203)))) {
            filename = filename.replaceAll((StringDecoder.decode(new byte[]{}, 219)), "");
        }

        String message = ByteStringDecoder.decode(new byte[]{}, 49) + filename;

        AdLog.log(ByteStringDecoder.decode(new byte[]{}, 108), message);
        File file;

        // A non-empty task directory wins; otherwise the file goes under getDownloadRoot.
        if (!TextUtils.isEmpty(dir)) {
            file = new File(dir, filename);
        } else {
            file = new File(getDownloadRoot(context), filename);
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        // Task id is the url checksum truncated to int
        long task_id = (int) Checksum.getInstance(context).checksum(url.getBytes());

        // The same url always gives the same id, so re-adding it cancels the earlier work and
        // drops its listener before the new TaskInfo replaces the old one.
        if (taskInfos.containsKey(task_id)) {
            cancelTask(task_id);
        }

        taskInfos.put(task_id, task);

        // Hands the url, file path, id, flags, thread count, priority, group and extra to
        // DownloadWorker as input data.
        Data configs = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 187), url)
                .putString(ByteStringDecoder.decode(new byte[]{}, 112), file.getPath())
                .putLong(ByteStringDecoder.decode(new byte[]{}, 115), task_id)
                .putBoolean(StringDecoder.decode(new byte[]{}, 16), TaskInfo.isNotifiable(task))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 21), TaskInfo.getThreadCount(task))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 89), TaskInfo.getPriority(task))
                .putBoolean(ByteStringDecoder.decode(new byte[]{}, 2), TaskInfo.isResumable(task))
                .putString(StringDecoder.decode(new byte[]{}, 165), group)
                .putString(StringDecoder.decode(new byte[]{}, 251), TaskInfo.getExtra(task)).build();

        // The tag equals the id, which lets cancelAllWorkByTag in cancelTask and removeTask reach
        // this request.
        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder
                (DownloadWorker.class)
                .addTag(String.valueOf(task_id))
                .setInputData(configs)
                .build();

        // Under KEEP, a request is ignored while unfinished work with the same name exists; for a
        // known id, cancelTask above cancels that earlier work first.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(task_id),
                ExistingWorkPolicy.KEEP, downloadRequest);

        String key = StringDecoder.decode(new byte[]{}, 2);
        String recentTag = ByteStringDecoder.decode(new byte[]{}, 155);
        String value = String.valueOf(task_id);

        // Saves the most recently enqueued id in preferences.
        PrefsStore.putString(key, recentTag, value);

        return task_id;
    }


    /**
     * Settings for one download, chainable through setters. Defaults are one thread, priority 1,
     * empty directory and extra, and both flags false. The static getters read fields of the
     * instance they are given.
     */
    public static class TaskInfo {
        public String url;
        public String directory = "";
        public String groupId;
        public int threadCount = 1;
        public int priority = 1;
        public boolean resumable;
        public boolean notifiable;
        public String extra = "";

        public TaskInfo(String url) {
            this.url = url;
        }

        public static String getExtra(TaskInfo info) {
            return info.extra;
        }

        public static String getGroupId(TaskInfo info) {
            return info.groupId;
        }

        public static boolean isResumable(TaskInfo info) {
            return info.resumable;
        }

        public static int getThreadCount(TaskInfo info) {
            return info.threadCount;
        }

        public static boolean isNotifiable(TaskInfo info) {
            return info.notifiable;
        }

        public static String getDirectory(TaskInfo info) {
            return info.directory;
        }

        public static String getUrl(TaskInfo info) {
            return info.url;
        }

        public static int getPriority(TaskInfo info) {
            return info.priority;
        }

        public TaskInfo setGroupId(String id) {
            this.groupId = id;
            return this;
        }

        public TaskInfo setThreadCount(int count) {
            this.threadCount = count;
            return this;
        }

        public TaskInfo setResumable(boolean isResumable) {
            this.resumable = isResumable;
            return this;
        }

        public TaskInfo setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public TaskInfo setNotifiable(boolean isNotifiable) {
            this.notifiable = isNotifiable;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }

    /**
     * Called on the main thread by onMessageEvent, once for each event with a matching task id.
     */
    public interface TaskListener {
        void onStatusChanged(ProgressEvent progressStatus);
    }
}
