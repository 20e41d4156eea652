package com.vivo.ad.secureappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStoreSecureTest {
    private static int infoLogs() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += item.type == Log.INFO ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aNewValueIsMadeKeptAndOfferedToTheAppStoreWhichIsNotThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("app-store-secure", Context.MODE_PRIVATE);
        AppStoreSecure.enableDebug();
        ShadowLog.clear();
        long before = System.currentTimeMillis();

        String value = AppStoreSecure.getValue(context, prefs);
        assertTrue(value, value.matches("\\d+"));
        // the value's keys are hidden (empty), so the last write, the value's time, is what stays
        assertEquals(1, prefs.getAll().size());
        assertTrue((Long) prefs.getAll().values().iterator().next() >= before);

        // the made value is logged at once; the store's (missing) answer comes from the worker
        for (int i = 0; i < 100 && infoLogs() < 2; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        assertEquals(2, infoLogs());
    }
}
