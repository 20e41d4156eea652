/*
 * Keeps one shared manager that turns URL requests into unique WorkManager jobs run by
 * DownloadWorker and routes progress events back to callers. enqueue records a request's flags by
 * name, then enqueueWork derives a target path and a numeric tag from the URL. It stores the
 * request under that tag and enqueues work named by it. Callers register a TaskListener under the
 * returned tag, and onMessageEvent hands each ProgressEvent posted on EventBus to the listener
 * whose tag equals the event's task id. cancel finds a request by name and clears its work,
 * listener, notification and flags.
 */
package app.download.worker;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.util.PrefsStore;
import app.notification.NotificationHelper;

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

public class TaskManager {

    /**
     * Singleton slot filled by getInstance; the first Context passed is the one kept.
     */
    public static TaskManager instance;

    public Context context;

    public HashMap<Long, TaskRequest> pendingTasks;
    /**
     * Holds each request's silent flag, keyed by request name.
     */
    public HashMap<String, Boolean> completedFlags;
    public HashMap<String, Boolean> foregroundFlags;
    /**
     * Keyed by work tag; onMessageEvent looks listeners up by the event's task id.
     */
    public HashMap<Long, TaskListener> listeners;

    public TaskManager(Context context) {
        this.context = context;
        pendingTasks = new HashMap<>();
        completedFlags = new HashMap<>();
        foregroundFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive posted ProgressEvent objects.
        EventBus.getDefault().register(this);
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null)
            instance = new TaskManager(context);
        return instance;
    }

    /**
     * Returns 0 for a null request without enqueuing anything; otherwise returns the tag that
     * addListener and cancelWork expect.
     */
    public long enqueue(TaskRequest task) {
        long tag = 0;
        if (task != null) {
            String name = TaskRequest.getName(task);
            completedFlags.put(name, TaskRequest.isSilent(task));
            foregroundFlags.put(name, TaskRequest.isForeground(task));
            // An empty message is replaced with the current time in milliseconds, so work enqueued
            // through here carries a non-empty message.
            if (TextUtils.isEmpty(TaskRequest.getMessage(task)))
                task.setMessage(String.valueOf(System.currentTimeMillis()));
            tag = enqueueWork(task);
        }
        return tag;
    }

    public final long enqueueWork(TaskRequest task) {
        String message = TaskRequest.getMessage(task);
        String path = TaskRequest.getTag(task);
        // The request name serves as the URL: it feeds both the derived file name and the hash
        // tag.
        String url = TaskRequest.getName(task);
        String name = "";
        // name stays empty unless the URL contains the first decoded marker; then it is the text
        // after the last occurrence of the second decoded separator.
        if (url.indexOf(StringDecoder.decodeString(new byte[0], 65)) != -1) {
            name = url.substring(url.lastIndexOf(XorDecoder.decodeXor(new byte[0], 82)) + 1);
        }
        if (name.contains(StringDecoder.decodeString(new byte[0], 205))) {
            // replaceAll treats the decoded text as a regular expression and removes every match
            // from the name.
            name = name.replaceAll(XorDecoder.decodeXor(new byte[0], 168), "");
        }
        String dir = StringDecoder.decodeString(new byte[0], 29) + name;
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[0], 180), dir);
        File file;
        // A non-empty request tag becomes the parent directory; otherwise the cache path from
        // getCacheDirPath is used.
        if (!TextUtils.isEmpty(path)) {
            file = new File(path, name);
        } else {
            dir = getCacheDirPath(context);
            file = new File(dir, name);
        }
        // mkdirs creates the whole path as directories when it is absent, including the final
        // name.
        if (!file.exists())
            file.mkdirs();
        // The work tag is derived from a hash of the URL, truncated to int
        int code = (int) (NotificationHelper.getInstance(context).hash(url.getBytes()) & ~0L);
        // The int cast keeps the low 32 bits and widening keeps the sign. For example, a hash of
        // 0x100000005 gives tag 5 and 0xFFFFFFFF gives tag -1, so tags can be negative and two
        // URLs can share one.
        long tag = code;
        // A request already held under this tag is cancelled first, which also drops its listener,
        // and the new request then replaces it.
        if (pendingTasks.containsKey(tag)) {
            cancelWork(tag);
        }
        pendingTasks.put(tag, task);
        Data data = new Data.Builder()
                .putString(StringDecoder.decodeString(new byte[0], 117), url)
                .putString(StringDecoder.decodeString(new byte[0], 2), file.getPath())
                .putLong(StringDecoder.decodeString(new byte[0], 80), tag)
                .putBoolean(XorDecoder.decodeXor(new byte[0], 178), TaskRequest.isForeground(task))
                .putInt(StringDecoder.decodeString(new byte[0], 118), TaskRequest.getPriority(task))
                .putInt(StringDecoder.decodeString(new byte[0], 204), TaskRequest.getRetries(task))
                .putBoolean(XorDecoder.decodeXor(new byte[0], 188), TaskRequest.isSilent(task))
                .putString(XorDecoder.decodeXor(new byte[0], 34), message)
                .putString(StringDecoder.decodeString(new byte[0], 51), TaskRequest.getChannel(task))
                .build();
        // The tag string serves as the work tag used by both cancel methods and as the unique work
        // name.
        final OneTimeWorkRequest runnable = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(tag))
                .setInputData(data)
                .build();

        // With KEEP, if unfinished work with this name still exists, this new request is dropped
        // rather than replacing it.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(tag), ExistingWorkPolicy.KEEP, runnable);
        // Stores the latest tag as a string under decoded preference keys.
        PrefsStore.putString(StringDecoder.decodeString(new byte[0], 187),
                StringDecoder.decodeString(new byte[0], 12), String.valueOf(tag));
        return tag;
    }

    /**
     * Prefers the external cache directory and falls back to the internal cache when it is null.
     * It then appends a decoded suffix by plain concatenation.
     */
    public final String getCacheDirPath(@NonNull Context context) {
        File file = context.getExternalCacheDir();
        String path = file == null ? context.getCacheDir().getPath() : file.getPath();
        path += StringDecoder.decodeString(new byte[0], 178);
        return path;
    }

    /**
     * Uses the first pending request whose name equals taskName, in HashMap iteration order. If
     * none matches, taskId stays 0 and work tagged "0" is cancelled.
     */
    public void cancel(String taskName) {
        // Any IllegalArgumentException below is caught and ignored, so the caller gets no signal
        // of it.
        try {
            long taskId = 0;
            if (pendingTasks != null) {
                for (Long tag : pendingTasks.keySet()) {
                    String name = TaskRequest.getName(pendingTasks.get(tag));
                    if (!TextUtils.isEmpty(name)) {
                        if (taskName.equals(name)) {
                            taskId = tag;
                            break;
                        }
                    }
                }
            }
            // The notification is cancelled by name only for requests enqueued as foreground.
            if (foregroundFlags != null) {
                if (foregroundFlags.containsKey(taskName)) {
                    boolean isForeground = foregroundFlags.get(taskName);
                    if (isForeground)
                        NotificationHelper.getInstance(context).cancel(taskName);
                }
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            // Removes the listener, the request and both flag entries so nothing stale remains for
            // this tag or name.
            if (listeners != null) {
                if (listeners.containsKey(taskId))
                    listeners.remove(taskId);
            }
            if (pendingTasks != null) {
                if (pendingTasks.containsKey(taskId))
                    pendingTasks.remove(taskId);
            }
            if (completedFlags != null) {
                if (completedFlags.containsKey(taskName))
                    completedFlags.remove(taskName);
            }
            if (foregroundFlags != null) {
                if (foregroundFlags.containsKey(taskName))
                    foregroundFlags.remove(taskName);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Unlike cancel, this leaves pendingTasks, the flags and notifications alone; enqueueWork
     * overwrites the pending entry itself.
     */
    public final void cancelWork(long tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(tag));
        if (listeners != null) {
            if (listeners.containsKey(tag))
                listeners.remove(tag);
        }
    }

    /**
     * Runs on the main thread; events with no listener for their task id are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null)
                listener.onMessage(event);
        }
    }

    /**
     * A later call with the same tag replaces the earlier listener.
     */
    public void addListener(long tag, TaskListener listener) {
        listeners.put(tag, listener);
    }

    public interface TaskListener {

        void onMessage(ProgressEvent event);
    }

    /**
     * Request builder in which name is the URL and tag an optional output directory. Priority and
     * retries default to 1, tag and channel to empty, and message to null until enqueue fills it.
     */
    public static class TaskRequest {

        public String name;
        public boolean silent;
        public String tag = "";
        public int priority = 1;
        public int retries = 1;
        public boolean foreground;
        public String message;
        public String channel = "";

        public TaskRequest(String name) {
            this.name = name;
        }

        /**
         * The static getters read the passed request's fields; a null request throws
         * NullPointerException.
         */
        public static int getPriority(TaskRequest request) {
            return request.priority;
        }

        public static String getChannel(TaskRequest request) {
            return request.channel;
        }

        public static String getName(TaskRequest request) {
            return request.name;
        }

        public static boolean isSilent(TaskRequest request) {
            return request.silent;
        }

        public static String getTag(TaskRequest request) {
            return request.tag;
        }

        public static int getRetries(TaskRequest request) {
            return request.retries;
        }

        public static boolean isForeground(TaskRequest request) {
            return request.foreground;
        }

        public static String getMessage(TaskRequest request) {
            return request.message;
        }

        /**
         * Setters return this, so calls can be chained on one request.
         */
        public TaskRequest setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public TaskRequest setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public TaskRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskRequest setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public TaskRequest setMessage(String message) {
            this.message = message;
            return this;
        }

        public TaskRequest setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }
    }
}
