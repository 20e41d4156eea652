package imageloader;

import android.graphics.Bitmap;

/** The ad cards' image loading: its callback is told of each image, by its key. */
public interface ImageLoader {

    interface LoadCallback {
        /** The image of key loaded. */
        void ooo0Oo0(String key, Bitmap bitmap);

        /** The image of key failed, with why. */
        void O0O0o0o(String key, String error);
    }
}
