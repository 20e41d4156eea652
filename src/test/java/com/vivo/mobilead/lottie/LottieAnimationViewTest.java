package com.vivo.mobilead.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LottieAnimationViewTest {
    private static final String JSON = "{\"v\":\"5.7.0\",\"ip\":0,\"op\":60,\"fr\":30,\"w\":100,\"h\":50,\"layers\":[]}";

    @Test
    public void animationFromSmallFilePlaysItsTimeline() {
        AtomicReference<LottieComposition> loaded = new AtomicReference<>();
        LottieCompositionFactory.fromJsonInputStream(new ByteArrayInputStream(JSON.getBytes(StandardCharsets.UTF_8)), "a.json")
                .addListener(loaded::set);
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.loop(false);
        view.playAnimation();
        assertFalse(view.isAnimating());
        view.setComposition(loaded.get());
        assertEquals(2000, view.getDuration());
        assertEquals(100, loaded.get().getWidth());
        assertTrue(view.isAnimating());
        view.pauseAnimation();
        assertFalse(view.isAnimating());
        view.setProgress(0.25f);
        assertEquals(0.25f, view.getProgress(), 0.001f);
    }

    @Test
    public void zipStreamTakesItsJsonAndBadJsonFails() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("images/a.png"));
            zip.write(new byte[]{1, 2, 3});
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(JSON.getBytes(StandardCharsets.UTF_8));
        }
        AtomicReference<LottieComposition> loaded = new AtomicReference<>();
        LottieCompositionFactory.fromZipStream(new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray())), "a.zip")
                .addListener(loaded::set);
        assertEquals(60f, loaded.get().getDurationFrames(), 0.001f);

        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<LottieComposition> none = new AtomicReference<>();
        LottieCompositionFactory.fromJsonInputStream(new ByteArrayInputStream("{\"w\":1}".getBytes(StandardCharsets.UTF_8)), "bad")
                .addListener(none::set).addFailureListener(failure::set);
        assertNull(none.get());
        assertNotNull(failure.get());
    }
}
