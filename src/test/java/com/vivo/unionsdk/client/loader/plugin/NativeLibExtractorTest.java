package com.vivo.unionsdk.client.loader.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plug-in's native libraries are copied out of its archive before it is loaded. */
@RunWith(RobolectricTestRunner.class)
public class NativeLibExtractorTest {

    private static File zip(File file, String... names) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void librariesStoredAfterOtherFoldersAreExtracted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = zip(new File(app.getCacheDir(), "game.apk"), "classes.dex").getPath();
        File plugin = zip(new File(app.getCacheDir(), "plugin.apk"),
                "res/raw/config.json", "lib/x86_64/libplugin.so", "classes.dex");
        File libs = new File(app.getFilesDir(), "plugin_libs");
        NativeLibExtractor.extractLibs(app, plugin.getPath(), libs.getPath());
        assertTrue(new File(libs, "libplugin.so").isFile());
    }
}
