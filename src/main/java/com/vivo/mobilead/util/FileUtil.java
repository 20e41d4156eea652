package com.vivo.mobilead.util;

import android.content.Context;

import java.io.File;

/** Where downloaded ad files go: a folder in the app's cache, a temp file while loading. */
public class FileUtil {
    static final String DIR = "vivo_ad_files";

    public static File prepareDirectory(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getTempFilePath(Context context) {
        return new File(prepareDirectory(context), "download_" + System.nanoTime() + ".tmp").getAbsolutePath();
    }

    /** The file's path: the given name, else the url's md5. */
    public static String getFilePath(Context context, String url, String fileName) {
        String name = fileName == null || fileName.isEmpty() ? MD5Util.md5(url) : fileName;
        return new File(prepareDirectory(context), name).getAbsolutePath();
    }
}
