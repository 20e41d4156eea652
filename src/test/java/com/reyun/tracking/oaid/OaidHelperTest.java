package com.reyun.tracking.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    /** On an Honor device without the id service the read ends once, as "unknown" with the failure code. */
    @Test
    public void honorReadWithoutServiceReportsUnknown() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HONOR");
        final CountDownLatch done = new CountDownLatch(1);
        final String[] got = new String[1];
        OaidHelper helper = new OaidHelper(RuntimeEnvironment.getApplication());
        helper.getOaid(new OaidCallback() {
            @Override
            public void onResult(String oaid, boolean limited) {
                got[0] = oaid;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("unknown", got[0]);
        assertEquals("1000010", helper.lastCode);
        assertTrue(OaidHelper.isHmsOaidFinish(helper));
    }

    /** On a Lenovo device the id service's binding is released once the read returns. */
    @Test
    public void lenovoReadReleasesServiceBinding() {
        Application app = RuntimeEnvironment.getApplication();
        new OaidHelper(app).readByMaker("lenovo", new OaidResultListener() {
            @Override
            public void onResult(String oaid, boolean isOaidTrackLimited) {
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
