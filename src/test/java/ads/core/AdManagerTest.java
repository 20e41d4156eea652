package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's ads by id, their outcome to the one who asked, and the containers that show them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void anAdShownThroughItsHostSitsOverTheActivityAndClosesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.sharedInstance();
        AdInfo ad = manager.parseAdItems("[{\"posId\":\"p1\",\"type\":\"banner\"}]").get(0);
        List<AdInfo.AdEventType> told = new ArrayList<>();
        ad.setCallback((adInfo, type, code, message) -> told.add(type));
        View banner = new View(activity);

        manager.createAdListener(ad).addADView(banner, "banner");
        ad.notifyShow();
        manager.getAdItem(ad.getId()).close();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, banner.getParent().getParent());
        assertEquals(List.of(AdInfo.AdEventType.SHOW, AdInfo.AdEventType.CLOSE), told);
        assertNull(manager.getAdItem(ad.getId()));
    }

    @Test
    public void textThatIsNoAdListGivesNoAds() {
        assertTrue(AdManager.sharedInstance().parseAdItems("no json").isEmpty());
        assertEquals("p2", AdManager.sharedInstance().parseAdItems("{\"posId\":\"p2\"}").get(0).getPosId());
    }

    @Test
    public void anAdWithoutAPositionTurnsInvalidAndAnErrorReachesTheGame() {
        AdInfo ad = new AdInfo(null);
        List<String> codes = new ArrayList<>();
        ad.setCallback((adInfo, type, code, message) -> codes.add(type + code));

        ad.refresh();
        ad.reportError("no view", "5", "", "");

        assertEquals(AdInfo.STATE_INVALID, ad.getState());
        assertEquals(List.of("FAILED5"), codes);
        assertEquals(-1, ad.getInt("width"));
    }
}
