package com.vivo.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final List<String> events = new ArrayList<>();
    private final List<NativeResponse> loaded = new ArrayList<>();

    private final NativeAdListener listener = new NativeAdListener() {
        @Override public void onADLoaded(List<NativeResponse> responses) { loaded.addAll(responses); events.add("loaded"); }
        @Override public void onAdShow(NativeResponse response) { events.add("show"); }
        @Override public void onClick(NativeResponse response) { events.add("click"); }
        @Override public void onNoAD(AdError adError) { events.add("noAd " + adError.getErrorCode()); }
    };

    private static ADItemData ad(String title) throws Exception {
        ADItemData item = new ADItemData(new JSONObject("{\"materialType\":1,\"adLogo\":\"http://127.0.0.1/logo.png\","
                + "\"normalAppInfo\":{\"appPackage\":\"com.example.notinstalled\",\"iconUrl\":\"http://127.0.0.1/icon.png\"}}"));
        AdMaterial material = new AdMaterial(new JSONObject());
        material.setTitle(title);
        material.setSummary("Play now");
        material.setImageUrls(List.of("http://127.0.0.1/a.png"));
        item.setAdMaterial(material);
        return item;
    }

    @Test
    public void vivoAdsBecomeNativeResponsesThatReportShowAndClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAd nativeAd = new NativeAd(activity, new NativeAdParams.Builder("pos").setAdCount(1).build(), listener);
        nativeAd.handleVivoSuccess(List.of(ad("Demo"), ad("Second")));

        assertEquals(1, loaded.size());
        NativeResponse response = loaded.get(0);
        assertEquals("Demo", response.getTitle());
        assertEquals("Play now", response.getDesc());
        assertEquals("http://127.0.0.1/icon.png", response.getIconUrl());
        assertEquals(1, response.getMaterialMode());
        assertEquals(NativeResponse.APP_STATUS_NOT_INSTALLED, response.getAPPStatus());

        Button button = new Button(activity);
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        response.registerView(container, button);
        response.registerView(container, button);
        button.performClick();
        assertEquals(List.of("loaded", "show", "click"), events);
    }

    @Test
    public void anEmptyAnswerIsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NativeAd(activity, new NativeAdParams.Builder("pos").build(), listener).handleVivoSuccess(Collections.<ADItemData>emptyList());
        assertTrue(loaded.isEmpty());
        assertEquals(List.of("noAd 402114"), events);
    }
}
