package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.util.CommonHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's strategy, once fetched, is applied to the SDK's settings that the ad requests read. */
@RunWith(RobolectricTestRunner.class)
public class StrategyManagerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().onInit(app, new VAdConfig.Builder().setMediaId("media-1").build());
    }

    @Test
    public void strategyIsAppliedToSettings() throws Exception {
        assertEquals(30, FPSetting.getInstance().getBannerRefreshSeconds());
        assertTrue(CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5));

        StrategyManager.getInstance().save(new JSONObject()
                .put(FPSetting.KEY_BANNER_REFRESH, 45)
                .put(FPSetting.KEY_REQ_CTL, 0b01111)
                .put("thirdSdk", 1));

        assertEquals(45, FPSetting.getInstance().getBannerRefreshSeconds());
        assertTrue(CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 4));
        assertFalse(CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5));
        assertTrue(VivoAdHelper.from().getThirdSdk().isThird());
    }

    @Test
    public void strategyWithoutAValueKeepsTheSetting() throws Exception {
        StrategyManager.getInstance().save(new JSONObject().put(FPSetting.KEY_BANNER_REFRESH, 60));
        StrategyManager.getInstance().save(new JSONObject().put(FPSetting.KEY_CHANNEL, "c1"));

        assertEquals(60, FPSetting.getInstance().getBannerRefreshSeconds());
        assertEquals("c1", FPSetting.getInstance().getChannel());
    }

    @Test
    public void generatedDeviceIdIsMadeOnceAndKept() {
        String id = FPSetting.getInstance().getGenerateIMEI();

        assertEquals(32, id.length());
        assertEquals(id, FPSetting.getInstance().getGenerateIMEI());
        assertEquals(id, AdConfigManager.getInstance().getDeviceId());
    }
}
