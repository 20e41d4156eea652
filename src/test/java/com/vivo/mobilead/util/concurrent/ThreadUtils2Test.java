package com.vivo.mobilead.util.concurrent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** Delayed tasks on the shared handler thread. */
@RunWith(RobolectricTestRunner.class)
public class ThreadUtils2Test {

    @Test
    public void secondCallersTaskLeavesTheFirstPending() {
        AtomicBoolean first = new AtomicBoolean();
        AtomicBoolean second = new AtomicBoolean();

        ThreadUtils2.postDelayedOnHandlerThread(() -> first.set(true), 15000L);
        ThreadUtils2.postDelayedOnHandlerThread(() -> second.set(true), 15000L);
        shadowOf(ThreadUtils2.HandlerThreadHolder.getHandler().getLooper()).idleFor(Duration.ofSeconds(16));

        assertTrue(second.get());
        assertTrue(first.get());
    }
}
