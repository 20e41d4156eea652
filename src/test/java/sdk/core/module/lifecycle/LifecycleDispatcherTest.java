package sdk.core.module.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import ads.core.AdController;
import app.reporting.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity hands its lifecycle to ActivityHelper (ActivityLifecycleTracker), which hands it to the
 * lifecycle module the service locator finds (LifecycleDispatcher), which hands each step to the ad controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleDispatcherTest {

    /** An ad load that waits runs when the game is back in front, once; a pause does not run it. */
    @Test
    public void aWaitingAdLoadRunsWhenTheGameIsBackInFront() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        AdController.getInstance3().addPendingAd(() -> ran.add("load"));

        ActivityHelper.onPause(activity);
        assertEquals(0, ran.size());
        ActivityHelper.onResume(activity);
        ActivityHelper.onResume(activity);
        assertEquals(List.of("load"), ran);
    }
}
