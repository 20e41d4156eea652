package com.vivo.httpdns.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsBaseTest {

    @SharedPrefsBase.EntryName("plain_prefs")
    static class PlainPrefs extends SharedPrefsBase {
        @PrefField("enabled")
        boolean enabled = true;
        @PrefField("count")
        int count = 3;

        PlainPrefs(Context context) {
            super(context, null);
        }
    }

    @Test
    public void readAllKeepsFieldDefaultsAndLoadsStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("plain_prefs", Context.MODE_PRIVATE).edit().putInt("count", 7).commit();

        PlainPrefs prefs = (PlainPrefs) new PlainPrefs(context).readAll();

        assertTrue(prefs.enabled);
        assertEquals(7, prefs.count);
    }
}
