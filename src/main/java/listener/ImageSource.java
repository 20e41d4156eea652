/*
 * Pairs a bitmap with the width and height reported for it.
 */
package listener;

import android.graphics.Bitmap;

public interface ImageSource {

    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
