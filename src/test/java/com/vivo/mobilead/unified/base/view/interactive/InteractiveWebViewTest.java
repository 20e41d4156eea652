package com.vivo.mobilead.unified.base.view.interactive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The interactive ad's page reacts to its trigger: the page's download call is the ad's click. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveWebViewTest {
    private final List<String> events = new ArrayList<>();

    private InteractiveWebView page(Activity activity) {
        InteractiveWebView web = new InteractiveWebView(activity);
        web.setWebCallback(new InteractiveCallback() {
            @Override
            public void onClick(int adStyle, boolean isRetainedEffective, Constants.TriggerAction triggerAction) {
                events.add("click " + adStyle + " " + triggerAction);
            }

            @Override
            public void onFinish(String json) {
                events.add("finish");
            }

            @Override
            public void onProgress() {
                events.add("progress");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        });
        return web;
    }

    @Test
    public void thePagesDownloadCallClicksTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveWebView web = page(activity);
        ADItemData ad = new ADItemData(new JSONObject());
        ad.setAdStyle(2);
        ad.setLinkUrl("http://127.0.0.1/play.html");
        web.setData(ad, "src", null, 0, 0);
        assertEquals("http://127.0.0.1/play.html", shadowOf(web).getLastLoadedUrl());

        ((IInteractiveJs) shadowOf(web).getJavascriptInterface(InteractiveWebView.JS_NAME)).downloadApp();

        assertEquals("click 2 " + Constants.TriggerAction.CLICK, events.get(0));
    }

    @Test
    public void anAdWithoutAPageReportsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page(activity).setData(new ADItemData(new JSONObject()), "src", null, 0, 0);
        assertEquals("[error]", events.toString());
    }
}
