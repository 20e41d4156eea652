package ad.floaticon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.SparseArray;

import ads.core.AdInfo;

import com.vivo.mobilead.unified.base.util.LocalAdServer;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/** The float icon agent: one icon ad at a time; a request made while one is up loads once it closes. */
@RunWith(RobolectricTestRunner.class)
public class AdListenerTest {

    private static AdInfo icon(String posId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_POS_ID, posId);
        return new AdInfo(params);
    }

    /** The agent's icon ad of the given ad, or null when it holds none (the SDK answers on the main looper, left idle here). */
    private static UnifiedVivoFloatIconAd loaded(AdListener agent, AdInfo ad) throws Exception {
        Field field = AdListener.class.getDeclaredField("iconAdArray");
        field.setAccessible(true);
        return ((SparseArray<UnifiedVivoFloatIconAd>) field.get(agent)).get(ad.getId());
    }

    /** The listener the agent gave the SDK for the ad's icon. */
    private static UnifiedVivoFloatIconAdListener listener(AdListener agent, AdInfo ad) throws Exception {
        Field field = UnifiedVivoFloatIconAd.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (UnifiedVivoFloatIconAdListener) field.get(loaded(agent, ad));
    }

    @Test
    public void nextIconAdLoadsOnceTheShownOneCloses() throws Exception {
        LocalAdServer server = new LocalAdServer();
        try {
            Robolectric.buildActivity(Activity.class).setup();
            AdListener agent = new AdListener();
            AdInfo first = icon("icon-1");
            AdInfo second = icon("icon-2");
            AdInfo third = icon("icon-3");
            agent.loadIconAD(first);
            UnifiedVivoFloatIconAdListener firstListener = listener(agent, first);
            firstListener.onAdReady();
            firstListener.onAdClose();
            agent.loadIconAD(second);
            assertNotNull(loaded(agent, second));

            // asked while the second is up, the third waits for it to close
            UnifiedVivoFloatIconAdListener secondListener = listener(agent, second);
            secondListener.onAdReady();
            agent.loadIconAD(third);
            assertNull(loaded(agent, third));
            secondListener.onAdClose();
            assertNotNull(loaded(agent, third));
        } finally {
            server.stop();
        }
    }
}
