package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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

    /** A form reward ad's view is built until its close button's hidden colour, which the decoders leave empty. */
    @Test
    public void formRewardAdStopsAtItsHiddenCloseColour() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            RewardAdFactory.getAdView(activity, ad(5, 1), null, "source", 1080, 1920, null);
            fail("the close button's colour is hidden, so building the view must stop there");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(java.util.Arrays.stream(expected.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("RewardClose")));
        }
    }

    @Test
    public void videoRewardWithoutItsViewIsNotShown() throws Exception {
        assertNull(RewardAdFactory.getAdView(RuntimeEnvironment.getApplication(), ad(44, 1), null, "s", 1, 1, null));
        assertNull(RewardAdFactory.getAdView(RuntimeEnvironment.getApplication(), null, null, "s", 1, 1, null));
    }
}
