package com.vivo.mobilead.unified.interstitial.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.util.LocalAdServer;
import com.vivo.mobilead.util.ThirdReportUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.util", shadows = InterstitalVideoAdViewTest.ShadowThirdReportUtil.class)
public class InterstitalVideoAdViewTest {

    static final List<String> monitorClicks = new ArrayList<>();

    /** Records the third-party click that the video monitor reports once the attribution time has passed. */
    @Implements(ThirdReportUtil.class)
    public static class ShadowThirdReportUtil {
        @Implementation
        protected static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend,
                                                      int actionType, String playTime, String startTime, String reportTime,
                                                      String target, String extra) {
            monitorClicks.add(eventType + " " + playTime);
        }
    }

    /** A click already counted for the third party; the video closing past its attribution time counts no second one. */
    @Test
    public void clickedVideoReportsNoSecondClickPastAttribution() throws Exception {
        LocalAdServer server = new LocalAdServer();
        try {
            JSONObject json = server.json(4, true);
            json.getJSONObject("video").put("videoAttribution", 2);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            InterstitalVideoAdView view = new InterstitalVideoAdView(activity, new ADItemData(json), "src", "4", null, 1, null, null);
            Field field = InterstitalVideoAdView.class.getDeclaredField("mediaCallback");
            field.setAccessible(true);
            InterstitialPlayer.InterstitialMediaCallback callback = (InterstitialPlayer.InterstitialMediaCallback) field.get(view);

            callback.onAdClick(null, new Analysis(), false, false);
            callback.onProgress(5000, 10000);
            callback.onAdClose();

            assertEquals("[]", String.valueOf(monitorClicks));
        } finally {
            server.stop();
        }
    }
}
