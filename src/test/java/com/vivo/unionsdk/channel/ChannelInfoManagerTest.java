package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's channel, read from its installed package, and read again when it was not there. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {

    private final List<String> heard = new ArrayList<>();

    /** A v1-signed package carries its channel as the zip comment. */
    private static void writeApk(File file, String channel) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.setComment(channel);
        }
    }

    /** Waits until the manager answers a newly added callback, which it does once a pending read is done. */
    private void awaitAnswer(ChannelInfoManager manager) throws InterruptedException {
        heard.clear();
        manager.addCallback(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                heard.add(channel);
            }
        });
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void channelIsLoadedAgainAfterALoadThatFoundNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "game.apk");
        writeApk(apk, "");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.init(app);
        awaitAnswer(manager);
        manager.loadChannelInfo();
        awaitAnswer(manager);
        assertEquals("", manager.getChannelInfo());

        writeApk(apk, "channel-7");
        manager.loadChannelInfo();
        for (int i = 0; i < 200 && !"channel-7".equals(manager.getChannelInfo()); i++) {
            Thread.sleep(20);
        }
        assertEquals("channel-7", manager.getChannelInfo());
    }
}
