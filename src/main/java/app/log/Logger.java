/*
 * Process-wide logging front end. Each call first goes to an optional external callback, which
 * receives the message unchanged. It then goes to a LogcatLogger delegate, which receives long
 * messages split into pieces of 3000 characters or more. setEnabled and addWhitelist only forward
 * to the delegate's switch and to the static whitelist.
 */
package app.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {


    public static volatile Logger sInstance;

    public static ReentrantLock mLock = new ReentrantLock();

    public Logger() {
    }

    /**
     * Double-checked locking on the volatile field means racing first callers still share one
     * instance.
     */
    public static Logger getInstance() {
        if (sInstance == null) {
            mLock.lock();
            if (sInstance == null) {
                sInstance = new Logger();
            }
            mLock.unlock();
        }
        return sInstance;
    }

    public LogCallback callback;
    public LogcatLogger delegate = new LogcatLogger();

    public void setEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setEnabled(enabled);
        }
    }

    public void log(final int level, final String tag, final String msg, final Throwable t) {

        if (callback != null) {
            callback.log(level, tag, msg, t);
        }
        if (delegate != null) {
            // Null or empty messages reach only the callback, never logcat.
            if (!TextUtils.isEmpty(msg)) {
                // 超长日志按3000字符分段输出，最后一段包含剩余部分
                int segmentSize = 3000;
                // Example: a 7500-character message gives segment 2, so the pieces are [0,3000)
                // and [3000,7500). A 5999-character message gives segment 1 and goes out whole, so
                // a piece can be up to 5999 characters long.
                int segment = msg.length() / (segmentSize);
                if (segment >= 1) {
                    for (int i = 0; i < segment; i++) {
                        String log;
                        if (i == segment - 1) {
                            log = msg.substring(segmentSize * i);
                        } else {
                            log = msg.substring(segmentSize * i, segmentSize * (i + 1));
                        }

                        delegate.log(level, tag, log, t);
                    }
                } else {
                    delegate.log(level, tag, msg, t);
                }
            }
        }
    }

    public void addWhitelist(List<String> whitelist) {
        LogcatLogger.addToWhitelist(whitelist);
    }

}
