package com.vivo.unionsdk.upgrade.patch.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.unionsdk.plugin.cache2.patch.info.PatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A downloaded patch is installed only when it is a package with the checked digest. */
@RunWith(RobolectricTestRunner.class)
public class PatchInstallerTest {

    @Test
    public void downloadThatIsNoPackageIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "patch.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a package".getBytes("UTF-8"));
        }
        PatchInfo info = new PatchInfo();
        info.name = "patch.apk";
        info.md5 = "00";

        assertEquals(-1, PatchInstaller.verifyPackage(null, file.getPath(), info));
        assertEquals(3, PatchInstaller.verifyPackage(context, file.getPath(), info));
    }
}
