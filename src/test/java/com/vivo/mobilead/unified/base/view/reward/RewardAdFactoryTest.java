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

import app.sound.view.AnimatedView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renbezo.effect.particle.TextNode;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdFactoryTest {

    private static ADItemData ad(int materialType, int contentType) throws Exception {
        return new ADItemData(new JSONObject("{\"materialType\":" + materialType + ",\"linkUrl\":\"http://127.0.0.1:1/form.html\","
                + "\"adConfig\":{\"showContentIncentiveAdType\":" + contentType
                + ",\"incentiveVideoGetRewardSec\":2,\"showCloseBtnCountDownSec\":3}}"));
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

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * An interactive (zk) reward ad, as RewardAdFactory builds it, plays its downloaded template folder (a scene in a
     * template view) before its close button stops at the hidden colour.
     */
    @Test
    public void zkRewardAdPlaysItsTemplateScene() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:1/zk.zip";
        File folder = new File(MaterialHelper.from().getZkFilePath(url));
        folder.mkdirs();
        Files.write(new File(folder, "manifest.xml").toPath(), "<Scene><Text name='t' text='zk'/></Scene>".getBytes("UTF-8"));
        ADItemData data = new ADItemData(new JSONObject("{\"materialType\":44,\"interactInfo\":{\"\":\"" + url + "\"}}"));
        data.getInteractInfo().isZkUrl = true;
        ZkInteractiveAdView view = new ZkInteractiveAdView(activity);
        view.initView();
        try {
            view.setData(data, null, "source", 1080, 1920);
            fail("the close button's colour is hidden");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(java.util.Arrays.stream(expected.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("RewardClose")));
        }
        AnimatedView template = find(view, AnimatedView.class);
        assertEquals("zk", ((TextNode) template.findChild("t")).getText());
    }
}
