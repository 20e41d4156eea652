package sdk.ads.core.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the entries of a cached page: the cache is named by its md5 under the app's files
 * folder (and a sub-folder when given); a file is one entry, a folder gives one entry per file.
 */
public final class EntryLoader {
    public static final int STATE_NONE = 0;
    public static final int STATE_MISSING = 1;
    public static final int STATE_FAILED = 2;
    /** The entries were read as they are stored. */
    public static final int STATE_PLAIN = 3;

    private static int loadState = STATE_NONE;

    private EntryLoader() {
    }

    public static int getLoadState() {
        return loadState;
    }

    public static List<String> loadEntries(Context context, String folder, String md5) {
        List<String> entries = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(md5)) {
            loadState = STATE_MISSING;
            return entries;
        }
        File base = TextUtils.isEmpty(folder) ? context.getFilesDir() : new File(context.getFilesDir(), folder);
        File cache = new File(base, md5);
        try {
            if (cache.isDirectory()) {
                File[] files = cache.listFiles();
                if (files != null) {
                    Arrays.sort(files);
                    for (File f : files) {
                        if (f.isFile()) {
                            entries.add(read(f));
                        }
                    }
                }
            } else if (cache.isFile()) {
                entries.add(read(cache));
            }
            loadState = entries.isEmpty() ? STATE_MISSING : STATE_PLAIN;
        } catch (IOException e) {
            loadState = STATE_FAILED;
        }
        return entries;
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        }
    }
}
