package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import com.vivo.ad.provider.VIVOFileProvider;

import java.io.File;

/**
 * The content uri of a downloaded file, for the app that opens it (the installer).
 */
public class FileProviderHelper {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return VIVOFileProvider.getUriForFile(context, authority, file);
    }
}
