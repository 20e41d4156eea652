package app.report.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the promotion to show from a parsed config, one id a load. */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogManagerTest {

    @Test
    public void anIdThatNoItemMatchesSelectsNothing() {
        PromoDialogManager manager = new PromoDialogManager();
        // the config's marker is a hidden string, so the parsed items are handed in
        manager.parsed = true;
        manager.itemMap.put("a", item("a", 5));
        manager.itemMap.put("b", item("b", 9));
        manager.sortedIds = new Integer[]{7, 5, 4};

        manager.loadConfig("{}");
        assertNull(manager.selectedItem);
        manager.loadConfig("{}");
        assertEquals("a", manager.selectedItem.getAppKey());
        manager.loadConfig("{}");
        assertNull(manager.selectedItem);
        assertEquals(0, manager.sortedIds.length);
        assertEquals(1, manager.itemMap.size());
    }

    private static AnalyticsParams item(String appKey, int reportInterval) {
        AnalyticsParams item = new AnalyticsParams();
        item.setAppKey(appKey);
        item.setReportInterval(reportInterval);
        return item;
    }
}
