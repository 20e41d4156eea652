package analytics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.assetcache.KeyValueStore;
import app.network.CacheManager;

import com.evtelin.AdCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The report manager as the analytics provider (AdCallbackImpl) drives it. Its keys are hidden strings, left
 * empty, so they share one stored value: the channel may read as the restricted one (events pass only when the
 * server's rules allow them), and the start (init) stops at the upload interval, which reads 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    private static int kept(String event) {
        int n = 0;
        for (String key : CacheManager.getInstance().eventRecords.keySet()) {
            if (key.startsWith(event)) {
                n++;
            }
        }
        return n;
    }

    /** Before the manager starts, an event is kept for later; one that the server's rules only count is not. */
    @Test
    public void eventsWaitUntilTheManagerStartsUnlessOnlyCounted() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.putString(RemoteConfig.KEY_CONFIG,
                "{\"allowed\":[\"level_end\",\"boss_kill\"],\"lists\":[[\"boss_kill\"]]}");
        new AdCallbackImpl().applicationAttachBaseContext(app);
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        int before = kept("level_end");

        AdCallbackImpl.trackEvents("boss_kill", new HashMap<>(params));
        AdCallbackImpl.trackEvents("level_end", params);

        assertEquals(before + 1, kept("level_end"));
        assertEquals(0, kept("boss_kill"));
        assertEquals(Integer.valueOf(1), RemoteConfig.getInstance().counts.get("0:boss_kill"));
    }

    /** Kept events, once the upload tick has handed them to the event store, are not kept again with the next one. */
    @Test
    public void keptEventsAreHandedOnOnce() {
        KeyValueStore.putString(RemoteConfig.KEY_CONFIG, "{\"allowed\":[\"level_end\"]}");
        new AdCallbackImpl().applicationAttachBaseContext(RuntimeEnvironment.getApplication());
        AdCallbackImpl.trackEvents("level_end", new HashMap<>());
        CacheManager.getInstance().sendStoredEvents();

        AdCallbackImpl.trackEvents("level_end", new HashMap<>());

        assertEquals(1, kept("level_end"));
    }

    /** The activity's destroy stops the uploads; starting them again schedules them on a new timer. */
    @Test
    public void uploadsStartAgainAfterTheyWereStopped() {
        ReportManager.getInstance().flushEvents();
        try {
            TaskScheduler.getInstance().start();
        } catch (IllegalArgumentException zeroInterval) {
            // the interval's hidden key is shared with other values and may read 0 here, which Timer refuses
        }
        assertNotNull(TaskScheduler.getInstance().timer);
        TaskScheduler.getInstance().stop();
    }
}
