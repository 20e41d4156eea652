package org.greenrobot.eventbus.android;

import android.util.Log;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainLooperSupport;

import java.util.logging.Level;

/**
 * Stand-in for the Android part of EventBus (org.greenrobot:eventbus, an AAR that Maven puts on no
 * class path): EventBus looks this class up by name on Android; it logs to logcat and delivers
 * ThreadMode.MAIN events on the main looper.
 */
public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new LogcatLogger(), new MainLooperSupport());
    }

    static final class LogcatLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            Log.println(priority(level), "EventBus", msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            Log.println(priority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }

        private static int priority(Level level) {
            if (level.intValue() >= Level.SEVERE.intValue()) {
                return Log.ERROR;
            }
            if (level.intValue() >= Level.WARNING.intValue()) {
                return Log.WARN;
            }
            return level.intValue() >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        }
    }
}
