package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tasks posted to a named thread of the thread manager, which quits after ten idle seconds. */
@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void taskPostedAsTheIdleThreadQuitsStillRuns() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        CountDownLatch first = new CountDownLatch(1);
        manager.post(first::countDown, "idle-quit");
        assertTrue(first.await(10, TimeUnit.SECONDS));
        Thread worker = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("idle-quit")) {
                worker = t;
            }
        }

        CountDownLatch second = new CountDownLatch(1);
        synchronized (manager) {
            // the idle timeout fires; the thread's quit waits for the manager while the task is posted
            long end = System.currentTimeMillis() + 10000;
            while (!waitsToRemoveItsHandler(worker) && System.currentTimeMillis() < end) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
                Thread.sleep(5);
            }
            assertTrue(waitsToRemoveItsHandler(worker));
            manager.post(second::countDown, "idle-quit");
        }

        assertTrue(second.await(10, TimeUnit.SECONDS));
    }

    private static boolean waitsToRemoveItsHandler(Thread worker) {
        for (StackTraceElement frame : worker.getStackTrace()) {
            if (frame.getMethodName().equals("removeHandler")) {
                return worker.getState() == Thread.State.BLOCKED;
            }
        }
        return false;
    }
}
