package com.vivo.unionsdk.client.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's client is loaded on a worker thread, with the built-in one handed on if that takes five seconds. */
@RunWith(RobolectricTestRunner.class)
public class ClientLoaderTest {

    @Test
    public void clientIsHandedOnOnceWhenTheLoadEndsAsTheWaitRunsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataCache.getInstance().init(app);
        final CountDownLatch delivering = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final List<Integer> ready = new CopyOnWriteArrayList<>();
        new ClientLoader().load(app, new ClientLoader.ClientCallback() {
            @Override
            public void onClientReady(ISdkClient client, int errorType) {
                ready.add(errorType);
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // the loaded client is still being handed on when the five seconds are up
                    delivering.countDown();
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }, 0);
        assertTrue(delivering.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        release.countDown();
        assertEquals("[1]", ready.toString());
    }
}
