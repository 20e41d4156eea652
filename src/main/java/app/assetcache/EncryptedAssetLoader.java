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
 * Reads the SDK's files from the app's assets: a file as text, or a list file as its entries.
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

    /** The non-empty lines of the asset, trimmed; empty when it is missing. */
    public static List<String> loadDirectoryEntries(Context context, String file) {
        List<String> entries = new ArrayList<>();
        for (String line : readAssetText(context, file).split("\n")) {
            if (!line.trim().isEmpty()) {
                entries.add(line.trim());
            }
        }
        return entries;
    }
}
