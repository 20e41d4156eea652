/*
 * Supplies the current time, corrected by an NTP sync once one has succeeded. init sets
 * initialized and starts syncTime on TaskExecutor. The background task tries each host in
 * ntpServers through NtpClient, stops at the first success, and records elapsedRealtime and an
 * offset-corrected wall clock. getCurrentDate then adds the realtime elapsed since that sync to
 * the stored wall clock, so later changes to the device clock do not shift it.
 */
package app.assetcache;

import android.os.SystemClock;

import renbezo.codec.StringDecoder;
import app.task.TaskExecutor;

import java.util.Date;

public class TimeSource {
    public long elapsedAtSync;

    public long wallClockAtSync;

    public static String TAG = "DNTimeUtils";

    public String[] ntpServers = {
    };

    public static TimeSource instance;

    public boolean timeSynced = false;

    public boolean initialized = false;

    public static TimeSource getInstance() {
        if (instance == null) {
            instance = new TimeSource();
        }
        return instance;
    }

    //获取开机时间戳
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date getCurrentDate() {
        long elapsed = SystemClock.elapsedRealtime();
        if (0 == elapsedAtSync) {
            // Before a sync the two realtime readings nearly cancel, which leaves about the device
            // clock.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsed);
        }
        // For example, a sync at realtime 10000 with wall time 1000000, read again at realtime
        // 15000, gives 1005000.
        return new Date(elapsed - elapsedAtSync + wallClockAtSync);
    }

    /** Starts the clock's sync once; until it is synced the device's clock is used. */
    public void init() {
        initialized = true;
        syncTime();
    }

    public Date now() {
        return getCurrentDate();
    }

    /** The synced time, or time 0 while the clock is not synced. */
    public Date getServerDate() {
        return timeSynced ? getCurrentDate() : new Date(0);
    }

    /** How far the synced clock is ahead of the device's, in milliseconds. */
    public long getTimeOffset() {
        return getCurrentDate().getTime() - System.currentTimeMillis();
    }

    public void syncTime() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final NtpClient dnTimeHelper = new NtpClient();
                for (String ntpHost : ntpServers) {
                    // The timeout is 30 * 1000 ms for each host, and a failed host moves on to the
                    // next.
                    if (dnTimeHelper.requestTime(ntpHost, 30 * 1000)) {
                        long l = dnTimeHelper.getNtpTime() + SystemClock.elapsedRealtime() - dnTimeHelper.getResponseElapsedRealtime();
                        long ts = l / 1000;
                        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 1) + ts);
                        elapsedAtSync = SystemClock.elapsedRealtime();
                        wallClockAtSync = System.currentTimeMillis() + dnTimeHelper.getClockOffset();
                        // The flag is set only after both sync fields are written, so
                        // getServerDate reports time 0 until then.
                        timeSynced = true;
                        break;
                    }
                }
            }
        });

    }

}
