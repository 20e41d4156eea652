package app.assetcache;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SDK's files from the app's assets: a file as text, or a folder as its files' texts.
 * The text is returned as it is stored; readers decode it where they need to.
 */
public final class EncryptedAssetLoader {

    private EncryptedAssetLoader() {
    }

    /** The asset's text, or "" when it is missing. */
    public static String readAssetText(Context context, String file) {
        if (context == null || TextUtils.isEmpty(file)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The text of each file in the asset folder, passing over what reads as empty (such as a subfolder);
     * none when the folder is missing or unnamed.
     */
    public static List<String> loadDirectoryEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        if (TextUtils.isEmpty(folder)) {
            return entries;
        }
        try {
            for (String name : context.getAssets().list(folder)) {
                String text = readAssetText(context, folder + "/" + name);
                if (!text.isEmpty()) {
                    entries.add(text);
                }
            }
        } catch (IOException e) {
            // the folder can't be read: no entries
        }
        return entries;
    }
}
