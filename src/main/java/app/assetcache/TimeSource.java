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

    public boolean synced = false;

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
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsed);
        }
        return new Date(elapsed - elapsedAtSync + wallClockAtSync);
    }

    public void syncFromNtp() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final AdItem dnTimeHelper = new AdItem();
                for (String ntpHost : ntpServers) {
                    if (dnTimeHelper.requestTime(ntpHost, 30 * 1000)) {
                        long l = dnTimeHelper.getNtpTime() + SystemClock.elapsedRealtime() - dnTimeHelper.getResponseElapsedRealtime();
                        long ts = l / 1000;
                        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 1) + ts);
                        elapsedAtSync = SystemClock.elapsedRealtime();
                        wallClockAtSync = System.currentTimeMillis() + dnTimeHelper.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });

    }

}
