package app.util;

import android.content.Context;

import app.assetcache.EncryptedAssetLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads every file of an assets folder as text. */
public final class AssetReader {
    private AssetReader() {
    }

    /** The texts of the folder's files, in the order the assets list them; empty when it has none. */
    public static List<String> readAll(Context context, String folder) throws IOException {
        List<String> texts = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return texts;
        }
        for (String name : names) {
            String text = EncryptedAssetLoader.readAssetText(context, folder.isEmpty() ? name : folder + "/" + name);
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }
}
