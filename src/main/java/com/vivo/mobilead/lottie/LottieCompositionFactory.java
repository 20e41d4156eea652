package com.vivo.mobilead.lottie;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads compositions from a json stream, the first json of a zip, or an asset.
 */
public final class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    public static LottieTask<LottieComposition> fromJsonInputStream(final InputStream stream, String cacheKey) {
        return new LottieTask<>(new Callable<LottieComposition>() {
            @Override
            public LottieComposition call() throws Exception {
                try {
                    return LottieComposition.fromJson(readText(stream));
                } finally {
                    stream.close();
                }
            }
        });
    }

    public static LottieTask<LottieComposition> fromZipStream(final ZipInputStream stream, String cacheKey) {
        return new LottieTask<>(new Callable<LottieComposition>() {
            @Override
            public LottieComposition call() throws Exception {
                try {
                    ZipEntry entry;
                    while ((entry = stream.getNextEntry()) != null) {
                        if (!entry.isDirectory() && entry.getName().endsWith(".json")) {
                            return LottieComposition.fromJson(readText(stream));
                        }
                    }
                    throw new IllegalArgumentException("no animation json in the zip");
                } finally {
                    stream.close();
                }
            }
        });
    }

    public static LottieTask<LottieComposition> fromAsset(final Context context, final String fileName) {
        return new LottieTask<>(new Callable<LottieComposition>() {
            @Override
            public LottieComposition call() throws Exception {
                try (InputStream in = context.getAssets().open(fileName)) {
                    return LottieComposition.fromJson(readText(in));
                }
            }
        });
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
