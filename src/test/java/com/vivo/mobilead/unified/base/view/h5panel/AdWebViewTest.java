package com.vivo.mobilead.unified.base.view.h5panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdEnums;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void adPageLoadsItsLocalUrlAndTellsWhenItIsDone() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:1/ad.html";
        AdWebView web = new AdWebView(activity);
        StringBuilder finished = new StringBuilder();
        web.setWebCallback(new WebCallback() {
            @Override public void onPageFinished(String url) { finished.append(url); }
            @Override public void onLoadError() { finished.append("error"); }
            @Override public void onRetry() { }
            @Override public void onDownloadResult(int result, boolean isApp, AdEnums.DownloadMode mode) { }
        });
        web.loadAd(new AdModel(new JSONObject("{\"h5Url\":\"" + page + "\"}")), "report", null, 0, 0);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(page));

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, page);
        assertEquals(page, finished.toString());
    }

    @Test
    public void pageDownloadOfAnAppNotInstalledKeepsItsStatus() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity);
        web.loadAd(new AdModel(new JSONObject("{\"appInfo\":{\"packageName\":\"com.example.game\"}}")), "report", null, 0, 0);
        web.new JsBridge(web, 2).streamDownloadApp();
        Field status = AdWebView.class.getDeclaredField("mDownloadStatus");
        status.setAccessible(true);
        assertEquals(2, status.getInt(web));
    }
}
