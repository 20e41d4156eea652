package com.vivo.ad.secureappstore;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStoreSecureTest {
    @Test
    public void aNewValueIsMadeAndOfferedToTheAppStoreWhichIsNotThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("p09-secure", Context.MODE_PRIVATE);
        AppStoreSecure.enableDebug();

        String value = AppStoreSecure.getValue(context, prefs);
        assertTrue(value, value.matches("\\d+"));

        boolean logged = false;
        for (int i = 0; i < 50 && !logged; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged |= item.type == android.util.Log.ERROR || item.type == android.util.Log.INFO;
            }
        }
        assertTrue("the failed hand-over to the store is logged", logged);
    }
}
