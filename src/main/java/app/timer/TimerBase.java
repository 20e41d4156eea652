/*
 * Base for timers driven by repeated tickIfRunning calls: while active, each call passes onTick
 * the milliseconds since the current cycle began, and the cycle restarts once getDuration is
 * reached. pauseTimer and resumeTimer toggle active and each emit a zero tick. markStopped lets
 * the next resume skip both the cycle reset and that tick.
 */
package app.timer;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

public abstract class TimerBase {
    public boolean active;
    public long startTime;
    public long elapsed;
    public boolean running;
    public boolean resumePending;

    public void markStarted() {
        startTime = SystemClock.uptimeMillis();
        running = true;
    }

    public void markStopped() {
        active = false;
        resumePending = true;
    }

    public void pauseTimer() {
        if (active) {
            active = false;
            onTick(0L);
        }
    }

    public void resumeTimer() {
        if (active) {
            return;
        }
        active = true;
        if (resumePending) {
            resumePending = false;
        } else {
            // Starts a new cycle from now. With a duration of 1000 and a start at 5000, a tick at
            // 6200 measures 1200, so the cycle restarts at 6200 and onTick gets 0.
            elapsed = SystemClock.uptimeMillis();
            onTick(0L);
        }
    }

    public void tickIfRunning() {
        
        if(!active) {
            return;
        }
    
        long elapsedMs = SystemClock.uptimeMillis() - elapsed;
    
        // Restart the cycle once a full duration has passed or the clock went backwards.
        if (elapsedMs >= getDuration() || elapsedMs < 0) {
            elapsedMs = 0L;
            elapsed = SystemClock.uptimeMillis();
        }
    
        onTick(elapsedMs);
    }

    public abstract void onTick(long elapsedMs);

    public abstract long getDuration();

    /**
     * Adds the uptime since markStarted to elapsed; clearing running means each markStarted is
     * counted only once.
     */
    public void accumulateElapsed() {
        if (!running) {
            return;
        }
        running = false;
        elapsed += SystemClock.uptimeMillis() - startTime;
    }

    public abstract boolean parseXml(XmlPullParser parser);
}
