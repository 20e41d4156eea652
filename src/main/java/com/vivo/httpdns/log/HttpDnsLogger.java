/*
 * Static Android logging facade: each public level method prefixes the message, splits it into
 * 4000-character pieces and hands every piece to writeLog. writeLog sends it to Logcat and, once
 * init has created one, to a shared FileLogger. Verbose and debug pieces reach Logcat only when
 * isDebugBuild is set, while info, warn and error always do. The feature flags are read from
 * system properties once, when the class loads. Until init runs with a non-null context, appName
 * stays empty and nothing is written to a file.
 */
package com.vivo.httpdns.log;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.util.SystemPropertyReader;

import java.io.File;

public final class HttpDnsLogger {
    private static final String logTag = XorDecoder.decode(new byte[]{}, 160);

    private static String appName = "";

    private static FileLogger fileLogWriter = null;

    /**
     * Compares a system property, read with a fallback, against a fixed value. It gates only the
     * Logcat output of verbose and debug; file output does not depend on it.
     */
    private static final boolean isDebugBuild = XorDecoder.decode(new byte[]{}, 125).equals(SystemPropertyReader.getStringOrDefault(XorDecoder.decode(new byte[]{}, 25), XorDecoder.decode(new byte[]{}, 217)));
    /**
     * Set by init from the app's FLAG_DEBUGGABLE bit. It stays false before init or when init gets
     * a null context.
     */
    private static boolean debuggable = false;
    private static final boolean fileLogEnabled = SystemPropertyReader.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, 255), false);
    /**
     * The default of -1 is below the 5 MB floor applied in init, so an unset property gives a 5 MB
     * file limit.
     */
    private static final int logFileSizeMb = SystemPropertyReader.getIntOrDefault(XorDecoder.decode(new byte[]{}, 195), -1);
    private static final boolean tagEnabled = SystemPropertyReader.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, 19), true);
    private static final boolean threadInfoEnabled = SystemPropertyReader.getBooleanOrDefault(XorDecoder.decode(new byte[]{}, 177), true);
    private static final boolean packageInfoEnabled = SystemPropertyReader.getBooleanOrDefault(XorDecoder.decode(new byte[]{}, 124), true);

    public static final boolean isTestMode = SystemPropertyReader.getStringOrDefault(XorDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 29)).equals(XorDecoder.decode(new byte[]{}, 152));
    /**
     * Needs test mode plus either the debug build property or the file log property. It gates the
     * diagnostic info calls inside isApplicationDebuggable.
     */
    public static final boolean isVerboseLog = isTestMode && (isDebugBuild || fileLogEnabled);
    public static final boolean isOverseas = SystemPropertyReader.getStringOrDefault(XorDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 161)).equals(StringDecoder.decode(new byte[]{}, 10));

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Dispatches on priority; any value other than the five Log levels is dropped without output.
     * Exceptions thrown by Log or the FileLogger are caught and reported with Log.e, so a logging
     * failure does not reach the caller.
     */
    private static void writeLog(int priority, String tag, String msg, Throwable tr) {
        switch (priority) {
            case Log.VERBOSE:
                try {
                    if (isDebugBuild) {
                        if (tr == null) {
                            Log.v(tag, msg);
                        } else {
                            Log.v(tag, msg, tr);
                        }
                    }

                    // The field is read into a local once, so the null check and the call use the
                    // same reference even if init assigns the field in between.
                    FileLogger f = fileLogWriter;
                    if (f != null) {
                        f.logVerbose(tag, msg, tr);
                    }
                } catch (Exception e) {
                    String em = XorDecoder.decode(new byte[]{}, 173) + e;
                    Log.e(StringDecoder.decode(new byte[]{}, 203), em);
                }
                return;

            case Log.DEBUG:
                try {
                    if (isDebugBuild) {
                        if (tr == null) {
                            Log.d(tag, msg);
                        } else {
                            Log.d(tag, msg, tr);
                        }
                    }

                    FileLogger f = fileLogWriter;
                    if (f != null) {
                        f.logDebug(tag, msg, tr);
                    }
                } catch (Exception e) {
                    String em = XorDecoder.decode(new byte[]{}, 173) + e;
                    Log.e(StringDecoder.decode(new byte[]{}, 203), em);
                }
                return;

            case Log.INFO:
                try {
                    if (tr == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, tr);
                    }

                    FileLogger f = fileLogWriter;
                    if (f != null) {
                        f.logInfo(tag, msg, tr);
                    }
                } catch (Exception e) {
                    String em = XorDecoder.decode(new byte[]{}, 173) + e;
                    Log.e(StringDecoder.decode(new byte[]{}, 203), em);
                }
                return;

            case Log.WARN:
                try {
                    if (tr == null) {
                        Log.w(tag, msg);
                    } else {
                        Log.w(tag, msg, tr);
                    }

                    FileLogger f = fileLogWriter;
                    if (f != null) {
                        f.logWarn(tag, msg, tr);
                    }
                } catch (Exception e) {
                    String em = XorDecoder.decode(new byte[]{}, 173) + e;
                    Log.e(StringDecoder.decode(new byte[]{}, 203), em);
                }
                return;

            case Log.ERROR:
                try {
                    if (tr == null) {
                        Log.e(tag, msg);
                    } else {
                        Log.e(tag, msg, tr);
                    }

                    FileLogger f = fileLogWriter;
                    if (f != null) {
                        f.logError(tag, msg, tr);
                    }
                } catch (Exception e) {
                    String em = XorDecoder.decode(new byte[]{}, 173) + e;
                    Log.e(StringDecoder.decode(new byte[]{}, 203), em);
                }
                return;

            default:
                return;
        }
    }

    /**
     * Each prefix is added only when its flag is set. Before init, appName is empty, so the
     * package segment holds only its surrounding literals. The thread segment uses the id and name
     * of the calling thread.
     */
    private static String buildMessage(String tag, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(tagEnabled ? XorDecoder.decode(new byte[]{}, 95) + tag + XorDecoder.decode(new byte[]{}, 153) : "")
                .append(packageInfoEnabled ? XorDecoder.decode(new byte[]{}, 146) + appName + StringDecoder.decode(new byte[]{}, 94) : "")
                .append(threadInfoEnabled ? StringDecoder.decode(new byte[]{}, 153) + Thread.currentThread().getId() + XorDecoder.decode(new byte[]{}, 132)
                        + Thread.currentThread().getName() + XorDecoder.decode(new byte[]{}, 250) : "");
        sb.append(msg);
        return sb.toString();
    }

    /**
     * Example: a 9500-character built message is written as [0,4000), [4000,8000) and [8000,9500),
     * so writeLog runs three times and receives the same throwable each time. A built message of
     * length zero produces no output at all.
     */
    private static void logChunked(int priority, String tag, String msg, Throwable tr) {
        msg = buildMessage(tag, msg);
        // 原始tag已写入消息内容，输出时改用统一的tag
        if (tagEnabled) {
            // When tagEnabled is false the caller's tag is passed to Logcat unchanged.
            tag = XorDecoder.decode(new byte[]{}, 53);
        }
        int maxLogSize = 4000;
        for (int i = 0; i < msg.length(); i += maxLogSize) {
            int end = i + maxLogSize;
            // The last piece is usually shorter, so substring(i) takes whatever remains instead of
            // overrunning the end.
            String tmpMsg = msg.length() < end ? msg.substring(i) : msg.substring(i, end);
            writeLog(priority, tag, tmpMsg, tr);
        }
    }

    /**
     * The context may be null despite the annotation. In that case appName and debuggable are left
     * as they are, and the file branch below also does nothing.
     */
    public static void init(@NonNull Context context, boolean isDebug) {
        if (context != null) {
            debuggable = isApplicationDebuggable(context);
            context = context.getApplicationContext();
            String pkgName = context.getPackageName();
            int lastDotIndex = pkgName.lastIndexOf(XorDecoder.decode(new byte[]{}, 140));
            // If the separator is absent (index -1) or at index 0, the whole package name is kept.
            // Otherwise only the text after its last occurrence is kept, e.g. index 7 gives
            // substring(8).
            if (lastDotIndex > 0) {
                appName = pkgName.substring(lastDotIndex + 1);
            } else {
                appName = pkgName;
            }
        }

        if (fileLogEnabled || isDebug) {
            // 要在non-null的context中构造FileLogWriter
            if (context != null) {
                // The recheck inside the lock lets only one FileLogger be created, even when
                // several threads call init at once. Later calls return here.
                synchronized (HttpDnsLogger.class) {
                    if (fileLogWriter != null) {
                        // 日志文件已经初始化过
                        return;
                    }

                    File logDir = context.getExternalFilesDir(XorDecoder.decode(new byte[]{37, 81, 37, 85, 120, 28, 114, 1, 44, 64, 47, 72}, 77));
                    // getExternalFilesDir can return null. On that path, or when the directory
                    // cannot be created, the field stays null, so a later init call tries again.
                    if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
                        return;
                    }

                    File logFile = new File(logDir, XorDecoder.decode(new byte[]{}, 205));
                    fileLogWriter = new FileLogger(logFile, appName);
                    // Clamps the property to 5..100 MB, using a long multiplier so it cannot
                    // overflow int. For example, -1 gives 5,242,880 bytes, 50 gives 52,428,800 and
                    // 300 gives 104,857,600.
                    long maxFileSize = 1024 * 1024L * ((logFileSizeMb >= 5) ? (logFileSizeMb > 100 ? 100 : logFileSizeMb) : 5);
                    fileLogWriter.setMaxFileSize(maxFileSize);
                }
            }
        }
    }

    /**
     * Returns false when no FileLogger exists, meaning init was never called with file logging
     * enabled and a context or its directory setup failed.
     */
    public static boolean flushFileLog() {
        FileLogger flogger = fileLogWriter;
        if (flogger == null) return false;
        flogger.flush();
        return true;
    }

    /**
     * Any exception while reading the flags yields false. The info calls go through logChunked
     * before init has set appName, so their package prefix uses the earlier value.
     */
    private static boolean isApplicationDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {
            if (isVerboseLog) {
                info(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 101), ex);
            }
        }

        if (isVerboseLog) {
            String msg = StringDecoder.decode(new byte[]{}, 244) + debuggable;
            info(StringDecoder.decode(new byte[]{}, 17), msg);
        }
        return debuggable;
    }

    private static final String extraTag = StringDecoder.decode(new byte[]{}, 62);
    private static final String defaultModeValue = StringDecoder.decode(new byte[]{}, 29);
    private static final String logTagShort = StringDecoder.decode(new byte[]{}, 101);
    private static final String fileTag = StringDecoder.decode(new byte[]{}, 231);
    private static final String fileNameKey = StringDecoder.decode(new byte[]{}, 215);
    private static final String dirNameKey = StringDecoder.decode(new byte[]{}, 132);
    private static final String sizeKey = XorDecoder.decode(new byte[]{}, 245);
    private static final String levelKey = StringDecoder.decode(new byte[]{}, 219);
    private static final String fileSuffix = XorDecoder.decode(new byte[]{}, 9);

    /**
     * Each level method has an overload without a throwable that passes null. All of them route
     * through logChunked, so they share its prefixing and 4000-character splitting.
     */
    public static void verbose(String tag, String msg) {
        logChunked(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        logChunked(Log.VERBOSE, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        logChunked(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        logChunked(Log.DEBUG, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logChunked(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        logChunked(Log.INFO, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        logChunked(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        logChunked(Log.WARN, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        logChunked(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logChunked(Log.ERROR, tag, msg, tr);
    }
}
