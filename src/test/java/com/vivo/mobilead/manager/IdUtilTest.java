package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's OAID: this device has no OAID service (the MIIT SDK is a stand-in); an OAID read earlier is kept. */
@RunWith(RobolectricTestRunner.class)
public class IdUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().onInit(app, new VAdConfig.Builder().setMediaId("media-1").build());
    }

    @Test
    public void oaidIsReadOrKeptFromAnEarlierRead() {
        IdUtil.from().init(app);
        assertEquals("", IdUtil.from().getOaid());
        assertEquals(0, IdUtil.from().getOaidStatus());

        app.getSharedPreferences(FPSetting.PREFS, Context.MODE_PRIVATE).edit().putString(FPSetting.KEY_OAID, "oaid-1").commit();
        IdUtil.from().update(app);

        assertEquals("oaid-1", IdUtil.from().getOaid());
        assertEquals(1, IdUtil.from().getOaidStatus());
    }
}
