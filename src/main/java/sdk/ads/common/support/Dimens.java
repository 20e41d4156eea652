package sdk.ads.common.support;

import android.graphics.Bitmap;

import app.assetcache.KeyValueStore;

/** The ads' stored style settings, and the callback of an ad image's load. */
public final class Dimens {
    private Dimens() {
    }

    /** The stored setting, or "" when there is none. */
    public static String getString(String key) {
        return KeyValueStore.getString(key, "");
    }

    /** Loads the images of an ad view. */
    public interface ImageLoader2 {
        interface ImageLoadCallback {
            void onImageLoaded(String url, Bitmap bitmap);

            void onImageLoadFailed(String url, String error);
        }
    }
}
