package app.sound.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.view.reward.ZkInteractiveAdView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template (zk) view and its sound view, as the interactive reward ad's view plays, pauses and releases it. */
@RunWith(RobolectricTestRunner.class)
public class ViewManager2Test {

    @Test
    public void rewardAdViewDrivesItsTemplateSoundView() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:1/sound.zip";
        File folder = new File(MaterialHelper.from().getZkFilePath(url));
        folder.mkdirs();
        Files.write(new File(folder, "manifest.xml").toPath(), "<Scene><Text name='t' text='zk'/></Scene>".getBytes("UTF-8"));
        ADItemData data = new ADItemData(new JSONObject("{\"materialType\":44,\"interactInfo\":{\"\":\"" + url + "\"}}"));
        data.getInteractInfo().isZkUrl = true;
        ZkInteractiveAdView ad = new ZkInteractiveAdView(activity);
        try {
            ad.setData(data, null, "source", 1080, 1920);
        } catch (StringIndexOutOfBoundsException hiddenCloseColour) {
            // the close button's colour is a hidden string, left empty: the view stops there, after its template
        }
        AnimatedView template = null;
        for (int i = 0; i < ad.getChildCount(); i++) {
            template = ad.getChildAt(i) instanceof AnimatedView ? (AnimatedView) ad.getChildAt(i) : template;
        }
        assertTrue("autoplay", template.loader.active);
        ad.pause();
        assertFalse(template.loader.active);
        ad.resume();
        assertTrue(template.loader.active);
        ad.destroy();
        assertEquals(0, template.getChildCount());
        assertNull(template.loader.view);
    }
}
