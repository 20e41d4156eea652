package app.image.load;

import android.graphics.Bitmap;

/**
 * Delivers a loaded bitmap to the callback of its load task.
 */
public class BitmapDeliveryRunnable implements Runnable {
    public final BitmapLoadTask loadTask;
    public final Bitmap bitmap;

    public BitmapDeliveryRunnable(BitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            loadTask.callback.onLoaded(loadTask.key, bitmap);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }
}
