package com.vivo.mobilead.util.download.image;

import android.text.TextUtils;

import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads ad images (bitmap or gif) off the main thread, once per url at a time: a second request for an
 * url being loaded joins the first and gets the same answer.
 */
public class VivoImageloader implements ImageLoaderMethod {
    private static final VivoImageloader INSTANCE = new VivoImageloader();
    private final Map<String, ImageRequestCallable> running = new HashMap<>();

    public static VivoImageloader get() {
        return INSTANCE;
    }

    @Override
    public void loadImage(String imageUrl) {
        loadImage(imageUrl, null);
    }

    @Override
    public void loadImage(final String imageUrl, ImageLoadLoadListener listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (listener != null) listener.onFail(new VivoAdError("image url is empty", 40214));
            return;
        }
        final ImageRequestCallable callable;
        synchronized (running) {
            ImageRequestCallable existing = running.get(imageUrl);
            if (existing != null) {
                if (listener != null) existing.addListener(listener);
                return;
            }
            callable = new ImageRequestCallable.Builder(imageUrl).setImageloadListener(listener).build();
            running.put(imageUrl, callable);
        }
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ImageRequestInfo info;
                try {
                    info = callable.call();
                } finally {
                    synchronized (running) {
                        running.remove(imageUrl);
                    }
                }
                if (info.adError != null) {
                    callable.notifyErrorListener(info.adError);
                } else if (info.bitmap != null) {
                    callable.notifyAllListener(info.bitmap);
                } else if (info.gifData != null || info.gifFile != null) {
                    callable.notifyAllListener(info.gifData, info.gifFile);
                } else {
                    callable.notifyErrorListener(new VivoAdError("image not loaded", 40214));
                }
            }
        });
    }
}
