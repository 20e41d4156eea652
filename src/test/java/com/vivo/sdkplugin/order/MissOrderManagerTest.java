package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Orders paid but not delivered: handed to the game, and kept to tell the ones it completes. */
@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {

    private final List<Object> received = new ArrayList<>();
    private final MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(),
            new MissOrderEventHandler() {
                @Override
                public void process(List list) {
                    received.addAll(list);
                }
            });

    @Test
    public void dispatchedOrdersReachTheGameAndAreKept() {
        // the order's field names are hidden strings, which stand empty here
        manager.dispatchOrders("[{\"\":\"T1\"},{\"\":\"T2\"}]");

        assertEquals(2, received.size());
        assertEquals("T2", ((OrderResultInfo) received.get(1)).getTransNo());
        assertTrue(manager.containsAnyTransNo(Arrays.asList("X", "T2")));
        assertFalse(manager.containsAnyTransNo(Collections.singletonList("X")));
    }

    @Test
    public void unreadableOrNoOrdersReachNothing() {
        manager.dispatchOrders("not json");
        manager.dispatchOrders("[]");
        assertTrue(received.isEmpty());
        assertFalse(manager.containsAnyTransNo(Collections.singletonList("T1")));
    }
}
