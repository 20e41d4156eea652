/*
 * Reads a text file bundled in the app's assets into a String, but only after confirming the file
 * exists. read calls assetExists, which splits the path at its last separator (given by a decoded
 * string), lists that parent directory through AssetManager and compares each entry name with the
 * final path component. Only a match lets read open and decode the file. A missing file or any
 * IOException gives an empty string.
 */
package app.assetcache;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.base.InstanceRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetTextReader extends InstanceRegistry {

    /**
     * 读取 Asset 文件
     *
     * @param path asset path
     * @param context context used to open the assets
     * @return file content, or an empty string
     */
    public static String read(String path, Context context) {
        if (assetExists(path, context)) {
            InputStream is = null;
            try {
                AssetManager am = context.getAssets();
                is = am.open(path);
                // The buffer is sized from available() and filled by a single read() call, and the
                // stream is closed before the bytes are turned into text.
                int len = is.available();
                byte[] buffer = new byte[len];
                is.read(buffer);
                is.close();
                // On KITKAT and later the StandardCharsets constant is used; older releases look
                // the charset up by a decoded name instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(buffer, StandardCharsets.UTF_8);
                } else {
                    return new String(buffer, Charset.forName(XorDecoder.decodeXor(new byte[]{}, 83)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 检查 Asset 文件是否存在
     *
     * @param path asset path
     * @param context context used to list the assets
     * @return whether the asset exists
     */
    public static boolean assetExists(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // parts stays empty when the separator is absent or sits at index 0, so the asset root is
        // listed and the full path is compared as a name.
        String parts = "";
        AssetManager mgr = context.getAssets();
        try {
            if (path.lastIndexOf(XorDecoder.decodeXor(new byte[]{}, 187)) > 0) {
                parts = path.substring(0, path.lastIndexOf(StringDecoder.decodeString(new byte[]{}, 236)));
                path = path.substring(path.lastIndexOf(XorDecoder.decodeXor(new byte[]{}, 253)) + 1, path.length());
            }
            // list may return null, which falls through to false just like finding no matching
            // name.
            String[] names = mgr.list(parts);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(path)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
