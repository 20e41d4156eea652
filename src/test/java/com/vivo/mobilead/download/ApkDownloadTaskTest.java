package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The button of a whole download (status 200): 6 while the install is awaited, 7 once the app is installed. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A task whose apk went to the installer: it waits for the app to be installed. */
    private ApkDownloadTask waitingForInstall() throws Exception {
        VivoAdManager.getInstance().init(app, new VAdConfig.Builder().setMediaId("media").build(), null);
        ApkDownloadTask task = new ApkDownloadTask(new AdModel(new JSONObject("{\"appInfo\":{"
                + "\"packageName\":\"com.example.game\",\"downloadUrl\":\"http://127.0.0.1:9/game.apk\"}}")));
        task.startInstall();
        return task;
    }

    private void installed(String pkg) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int buttonOfTheWholeDownload(ApkDownloadTask task) {
        task.setStatusAndRefresh(200);
        return task.getButtonState();
    }

    @Test
    public void installCheckFindsTheAppByItsPackage() throws Exception {
        ApkDownloadTask task = waitingForInstall();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(info);

        task.checkInstallState();

        assertEquals(7, buttonOfTheWholeDownload(task));
    }

    @Test
    public void anotherAppsInstallIsNotTakenForThisOne() throws Exception {
        ApkDownloadTask task = waitingForInstall();

        installed("com.example.other");
        assertEquals(6, buttonOfTheWholeDownload(task));

        installed("com.example.game");
        assertEquals(7, buttonOfTheWholeDownload(task));
    }
}
