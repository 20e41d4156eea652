package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdFactoryTest {

    private static ADItemData ad(int materialType, int contentType) throws Exception {
        return new ADItemData(new JSONObject("{\"materialType\":" + materialType + ",\"linkUrl\":\"http://127.0.0.1:1/form.html\","
                + "\"adConfig\":{\"showContentIncentiveAdType\":" + contentType
                + ",\"incentiveVideoGetRewardSec\":2,\"showCloseBtnCountDownSec\":3}}"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void formRewardAdPaysOutOnceThePageHasPlayedItsSeconds() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IRewardAdView view = RewardAdFactory.getAdView(activity, ad(5, 1), null, "source", 1080, 1920, null);
        assertTrue(view instanceof FormH5AdView);
        List<String> events = new ArrayList<>();
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override public void onAdReady() { events.add("ready"); }
            @Override public void onAdFailed(VivoAdError error) { events.add("failed"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onRewardVerify() { events.add("reward"); }
        });
        activity.setContentView(view);

        // the page's bridge reports each second it has played
        WebView page = findWebView(view);
        Object bridge = shadowOf(page).getJavascriptInterface("interactive");
        Method played = bridge.getClass().getMethod("reportAdEvent", String.class, String.class);
        played.setAccessible(true);
        played.invoke(bridge, "ad", "progress");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), !events.contains("reward"));
        played.invoke(bridge, "ad", "progress");
        played.invoke(bridge, "ad", "progress");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.stream().filter("reward"::equals).count());
    }

    @Test
    public void videoRewardWithoutItsViewIsNotShown() throws Exception {
        assertNull(RewardAdFactory.getAdView(RuntimeEnvironment.getApplication(), ad(44, 1), null, "s", 1, 1, null));
        assertNull(RewardAdFactory.getAdView(RuntimeEnvironment.getApplication(), null, null, "s", 1, 1, null));
    }
}
