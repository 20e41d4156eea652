package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The SDK's init, as the app's ad init calls it: it keeps the media's settings and registers the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerTest {
    private final List<String> results = new ArrayList<>();

    private VInitCallback callback() {
        return new VInitCallback() {
            @Override
            public void suceess() {
                results.add("success");
            }

            @Override
            public void failed(VivoAdError error) {
                results.add("failed " + error.getCode());
            }
        };
    }

    @Test
    public void initKeepsMediaAndRegistersNetworkReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        VAdConfig config = new VAdConfig.Builder().setMediaId("media-1").setCustomController(new VCustomController() {
        }).build();

        VivoAdManager.getInstance().init(app, config, callback());

        assertEquals("[success]", results.toString());
        assertTrue(VivoAdHelper.from().isInit());
        assertEquals("media-1", VivoAdHelper.from().getAppId());
        boolean registered = false;
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(app).getRegisteredReceivers()) {
            registered |= w.getBroadcastReceiver() instanceof NetworkChangeReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void initWithoutMediaIdFails() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().build(), callback());

        assertEquals("[failed " + VivoAdManager.ERROR_NO_MEDIA_ID + "]", results.toString());
    }
}
