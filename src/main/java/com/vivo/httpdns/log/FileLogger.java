/*
 * Buffers log records in memory and appends them to a file on one background worker thread. Each
 * log call wraps its level label, tag, message and optional throwable in an EnqueueTask, which it
 * hands to the single-thread executor. That task checks the file and adds the record to the list.
 * It then either schedules a delayed flush message on a main-looper handler or flushes at once
 * when the list reaches maxRecords. The handler's message calls flush(), which queues a FlushTask
 * back on the same executor, so writes run in submission order on that thread.
 */
package com.vivo.httpdns.log;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Queues log records and writes them into a file on a single
 * background thread.
 */
public final class FileLogger {

    private static final String LABEL_1 = XorDecoder.decode(new byte[]{}, 246);
    private static final String LABEL_2 = StringDecoder.decode(new byte[]{}, 9);
    private static final String LABEL_3 = XorDecoder.decode(new byte[]{}, 90);
    private static final String LABEL_4 = XorDecoder.decode(new byte[]{}, 206);
    private static final String LABEL_5 = XorDecoder.decode(new byte[]{}, 112);

    private static final int MSG_FLUSH = 1;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; once the file reaches this size, the next flush truncates
     * it instead of appending.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    private long maxFileSize = MAX_FILE_SIZE;
    /**
     * Record count that triggers an immediate flush: with 32, the 32nd queued record makes size()
     * reach 32, and the list is written without waiting for the timer.
     */
    private int maxRecords = 32;
    /**
     * Delay in milliseconds, 60,000 here, between the first record queued after a flush and the
     * timed flush of the list.
     */
    private long flushInterval = 60 * 1000;

    /**
     * Static, so the list and the handler below are held by the class rather than by one logger
     * instance.
     */
    private static LinkedList<LogRecord> records = new LinkedList<LogRecord>();
    /**
     * Set false by EnqueueTask when any file check fails; once false, enqueue drops every call,
     * and nothing in this class sets it true again.
     */
    private boolean enabled = true;
    private File logFile;
    private ExecutorService executor;
    private String tag;

    private static Handler handler = null;

    public FileLogger(File logFile, String tag) {
        this.logFile = logFile;
        this.tag = tag;
        // One core and one maximum thread with an unbounded queue, so tasks run one at a time in
        // submission order and the list needs no lock among them.
        executor = new ThreadPoolExecutor(
                1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void logVerbose(String tag, String message) {
        enqueue(XorDecoder.decode(new byte[]{}, 38), tag, message, null);
    }

    public void logVerbose(String tag, String message, Throwable throwable) {
        enqueue(XorDecoder.decode(new byte[]{}, 138), tag, message, throwable);
    }

    public void logDebug(String tag, String message) {
        enqueue(StringDecoder.decode(new byte[]{}, 101), tag, message, null);
    }

    public void logDebug(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 88), tag, message, throwable);
    }

    public void logInfo(String tag, String message) {
        enqueue(StringDecoder.decode(new byte[]{}, 19), tag, message, null);
    }

    public void logInfo(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 238), tag, message, throwable);
    }

    public void logWarn(String tag, String message) {
        enqueue(XorDecoder.decode(new byte[]{}, 216), tag, message, null);
    }

    public void logWarn(String tag, String message, Throwable throwable) {
        enqueue(XorDecoder.decode(new byte[]{}, 246), tag, message, throwable);
    }

    public void logError(String tag, String message) {
        enqueue(XorDecoder.decode(new byte[]{}, 177), tag, message, null);
    }

    public void logError(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 171), tag, message, throwable);
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    /**
     * The record is built here, on the caller's thread, so its timestamp is the time of the log
     * call rather than the time of the write.
     */
    private void enqueue(String label, String tag, String message, Throwable throwable) {
        if (enabled) {
            EnqueueTask enqueue = new EnqueueTask(label, tag, message, throwable);
            executor.execute(enqueue);
        }
    }

    /**
     * Queued behind any pending enqueue and flush tasks, so records submitted before this call are
     * written before the file is removed.
     */
    public void deleteLogFile() {
        DeleteTask deleteTask = new DeleteTask();
        executor.execute(deleteTask);
    }

    public void flush() {
        FlushTask flushTask = new FlushTask();
        executor.execute(flushTask);
    }

    /**
     * Enqueue task.
     */
    public class EnqueueTask implements Runnable {

        private LogRecord logRecord;

        public EnqueueTask(String label, String tag, String message, Throwable throwable) {
            logRecord = new LogRecord(label, tag, message, throwable);
        }

        /**
         * Checks the file on each run: a null file, an existing path that is not a regular file,
         * or a createNewFile that fails or throws disables the logger and drops this record.
         */
        @Override
        public void run() {
            // Validate log file. 校验 log 日志文件
            if (logFile == null) {
                FileLogger.this.enabled = false;
            } else if (logFile.exists() && !logFile.isFile()) {
                FileLogger.this.enabled = false;
            } else {
                try {
                    if (!logFile.exists()) {
                        if (!logFile.createNewFile()) {
                            FileLogger.this.enabled = false;
                        }
                    }
                } catch (Exception e) {
                    FileLogger.this.enabled = false;
                }
            }

            // Check if file logger is enabled. 检擦 log 日志文件是否有效
            if (!FileLogger.this.enabled) {
                return;
            }

            records.add(logRecord);
            // Below the limit, a single delayed flush is kept pending; hasMessages stops each new
            // record from restarting the timer, so the first record after a flush decides when the
            // batch is written.
            if (records.size() < maxRecords) {
                if (handler == null) {
                    handler = new LogHandler(FileLogger.this);
                }
                if (!handler.hasMessages(MSG_FLUSH)) {
                    Message msg = handler.obtainMessage(MSG_FLUSH);
                    handler.sendMessageDelayed(msg, flushInterval);
                }
            } else {
                // At the limit, the pending timed flush is cancelled and the list is written
                // directly on this thread, since a queued FlushTask would run only after later
                // tasks.
                if (handler != null) {
                    handler.removeMessages(MSG_FLUSH);
                }
                FlushTask flushTask = new FlushTask();
                flushTask.run();
            }
        }
    }

    /**
     * Flush task.
     */
    public class FlushTask implements Runnable {

        private FlushTask() {
        }

        @Override
        public void run() {
            // Size is read once, so only records present now are written; the clear below empties
            // the list, which on this single thread holds just those records.
            int size = records.size();
            PrintWriter writer = null;
            if (size <= 0) {
                return;
            }

            try {
                boolean append = true;
                // Opening with append false truncates the file, so a file at or over maxFileSize
                // starts again holding only this batch.
                if (logFile.length() >= maxFileSize) {
                    append = false;
                }

                // Create print writer. 初始化 PrintWriter
                FileOutputStream fileOutputStream = new FileOutputStream(logFile, append);
                writer = new PrintWriter(fileOutputStream);

                SimpleDateFormat format = new SimpleDateFormat(XorDecoder.decode(new byte[]{}, 255), Locale.CHINA);
                LogRecord record = null;
                String dateText = null;
                for (int i = 0; i < size; ++i) {
                    record = records.get(i);

                    long timestamp = record.timestamp;
                    dateText = format.format(new Date(timestamp));

                    // Write header into text file. '日期 PID 模块Tag label Tag 消息内容'
                    writer.write(dateText + XorDecoder.decode(new byte[]{}, 29) + android.os.Process.myPid()
                            + XorDecoder.decode(new byte[]{}, 151) + tag
                            + StringDecoder.decode(new byte[]{}, 29) + record.tag
                            + StringDecoder.decode(new byte[]{}, 111) + record.tag1
                            + StringDecoder.decode(new byte[]{}, 191) + record.message);

                    // Line separator after each record header, before any stack trace of its
                    // throwable.
                    writer.write(XorDecoder.decode(new byte[]{}, 10));
                    if (record.throwable != null) {
                        record.throwable.printStackTrace(writer);
                    }
                    writer.flush();
                }

                // Cleared only after every record is written; if any write throws, the catch skips
                // this line and the records stay in the list for the next flush.
                records.clear();
            } catch (final Exception e) {
                // ignore
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    /**
     * Delete file task.
     */
    public class DeleteTask implements Runnable {

        private DeleteTask() {
        }

        @Override
        public void run() {
            // Nothing to delete when the file is missing or the path is not a regular file.
            if (logFile == null || !logFile.exists() || !logFile.isFile()) {
                return;
            }

            try {
                boolean delete = logFile.delete();
                if (!delete) {
                    System.out.println(XorDecoder.decode(new byte[]{}, 252));
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Represents a log record.
     */
    public static class LogRecord {

        private String tag;
        private String tag1;
        private String message;
        private Throwable throwable;
        /**
         * Set at construction, which EnqueueTask's constructor does on the calling thread.
         */
        private long timestamp = System.currentTimeMillis();

        public LogRecord(String tag, String tag1, String message, Throwable throwable) {
            this.tag = tag;
            this.tag1 = tag1;
            this.message = message;
            this.throwable = throwable;
        }
    }

    /**
     * Handler for log flushing.
     */
    public static class LogHandler extends Handler {

        private WeakReference<FileLogger> owner;

        public LogHandler(FileLogger logger) {
            // Bound to the main looper because the executor's worker thread has no looper of its
            // own for delayed messages.
            super(Looper.getMainLooper());
            // A weak reference lets a discarded logger be collected while a flush message is still
            // pending; that message then does nothing.
            owner = new WeakReference<FileLogger>(logger);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FLUSH) {
                FileLogger logger = null;
                if ((logger = owner.get()) != null) {
                    // Only queues a FlushTask on the logger's executor, so the file write happens
                    // on the worker thread, not on the main thread.
                    logger.flush();
                }
            } else {
                super.handleMessage(msg);
            }

        }
    }
}
