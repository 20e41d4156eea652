/*
 * Writes log records to Android logcat, filtered by an on/off flag, a static tag whitelist and the
 * platform's per-tag loggability. When the global tag is loggable at the record's level, the
 * message is prefixed with the calling class, method and line. Every emitted tag is prefixed with
 * logPrefix. The switch maps the standard Log level constants to the matching Log method.
 */
package app.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class LogcatLogger implements LogCallback {

    /**
     * Shared by all instances; only the keys are consulted, and the values are empty strings.
     */
    public static HashMap<String, String> whitelist = new HashMap<>();

    public boolean enabled = true;

    public String logPrefix = StringDecoder.decodeString(new byte[]{}, 75);

    public String globalTag = StringDecoder.decodeString(new byte[]{}, 6);

    /**
     * 添加白名单tag，日志关闭时白名单中的tag仍会打印
     */
    public static void addToWhitelist(List<String> whitelist) {
        if (whitelist != null && whitelist.size() > 0) {
            for (int i = 0; i < whitelist.size(); i++) {
                LogcatLogger.whitelist.put(whitelist.get(i), "");
            }
        }
    }

    @Override
    public void log(int level, String tag, String msg, Throwable t) {

        if (TextUtils.isEmpty(tag))
            return;

        // API 25及以下tag长度不能超过23字节
        if (android.os.Build.VERSION.SDK_INT <= 25) {
            // Log.isLoggable throws for tags longer than 23 characters on API 25 and below, so
            // such tags are swapped for a fixed tag before the checks that follow.
            if (tag.getBytes().length > 23) {
                tag = XorDecoder.decodeXor(new byte[]{}, 5);
            }
        }

        boolean isGlobalLoggable = Log.isLoggable(globalTag, level);
        boolean isTagLoggable = Log.isLoggable(tag, level);

        // A record is dropped only when all of these hold: its tag is not whitelisted, logging is
        // disabled, and neither the global tag nor the record's tag is loggable at this level.
        if (whitelist != null && !whitelist.containsKey(tag) && !enabled && !isGlobalLoggable && !isTagLoggable) {
            return;
        }

        if (isGlobalLoggable) {
            // 在日志前加上调用位置（类名、方法名、行号）
            StackTraceElement traceElement = Thread.currentThread().getStackTrace()[5];
            String className = traceElement.getClassName();
            String methodName = traceElement.getMethodName();


            int line = traceElement.getLineNumber();

            // Keeps only the text after the last separator; if there is none, lastIndexOf returns
            // -1 and the whole name is kept.
            className = className.substring(className.lastIndexOf(XorDecoder.decodeXor(new byte[]{}, 177)) + 1);
            msg = className + XorDecoder.decodeXor(new byte[]{}, 80) + methodName + StringDecoder.decodeString(new byte[]{}, 27) +
                    line + StringDecoder.decodeString(new byte[]{}, 140) + msg;
        }
        // The prefix is added after the isLoggable checks, so those checks used the unprefixed
        // tag.
        tag = (logPrefix + tag);
        switch (level) {
            case Log.DEBUG:
                android.util.Log.d(tag, msg, t);
                break;
            case Log.ERROR:
                android.util.Log.e(tag, msg, t);
                break;
            case Log.INFO:
                android.util.Log.i(tag, msg, t);
                break;
            case Log.VERBOSE:
                android.util.Log.v(tag, msg, t);
                break;
            case Log.WARN:
                android.util.Log.w(tag, msg, t);
                break;
            // Unknown levels are written at info level without the throwable.
            default:
                android.util.Log.i(tag, msg);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
