package com.vivo.mobilead.antifraud.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The antifraud handler pool names the thread a caller runs on. */
@RunWith(RobolectricTestRunner.class)
public class HandlerPoolTest {

    @After
    public void tearDown() {
        HandlerPool.releaseAll();
    }

    @Test
    public void threadOutsideThePoolHasNoKey() throws Exception {
        HandlerPool pool = HandlerPool.getInstance();
        assertEquals(3, pool.currentKey());

        FutureTask<Integer> asked = new FutureTask<>(pool::currentKey);
        new Thread(asked).start();
        int key = asked.get(10, TimeUnit.SECONDS);

        assertEquals(-1, key);
        assertNull(pool.getHandler(key));
    }
}
