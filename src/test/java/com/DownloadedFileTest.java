package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.assetcache.FileOpener;
import app.download.worker.TaskManager;
import app.notification.NotificationHelper;

import com.download.DownloadCompleteReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished download: the notification's broadcast, and the file served to the app that opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedFileIsServedByTheAppsProvider() throws Exception {
        File file = new File(app.getFilesDir(), "game.apk");
        Files.write(file.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        FileOpener.openFile(app, file);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        // Left open: closing the descriptor needs java.io opened to Robolectric, which the argLine lacks.
        InputStream in = app.getContentResolver().openInputStream(open.getData());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        assertEquals("apk bytes", out.toString("UTF-8"));
    }

    @Test
    public void broadcastCancelsTheTaskOnlyForAKeptFile() {
        String url = "http://127.0.0.1/game.apk";
        TaskManager tasks = TaskManager.getInstance(app);
        tasks.completedFlags.put(url, false);
        // The extras as NotificationHelper puts them: open flag, id and tag, all under one hidden (empty) name.
        Intent done = new Intent(app, DownloadCompleteReceiver.class).setAction("")
                .putExtra("", 1).putExtra("", 7).putExtra("", url);

        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tasks.completedFlags.containsKey(url));

        // showCompleted keeps the file only with a notification manager, whose service name is hidden: kept here.
        NotificationHelper.getInstance(app).files.put(url, new File(app.getFilesDir(), "game.apk"));
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tasks.completedFlags.containsKey(url));
        // The open flag reads the tag's String under the shared name, so the file is not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
