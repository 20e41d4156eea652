package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {

    private static void installed(String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installOfTheDownloadedAppReachesOnlyItsCallback() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        List<String> heard = new ArrayList<>();
        AdDownloadManager.from().registerInstall();
        AdDownloadManager.from().addInstallCallback("com.example.game",
                (context, intent) -> heard.add(intent.getData().getSchemeSpecificPart()));

        installed("com.example.other");
        installed("com.example.game");
        assertEquals(List.of("com.example.game"), heard);

        AdDownloadManager.from().removeInstallCallback("com.example.game");
        installed("com.example.game");
        assertEquals(1, heard.size());
    }
}
