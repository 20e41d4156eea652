/*
 * Applies a bitmap load result posted by ImageLoadCallback: a null bitmap removes the saver view
 * from the layout, and any other bitmap becomes the saver's image.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class SetBitmapTask extends SafeRunnable {
    public final ImageLoadCallback owner;
    public final Bitmap bitmap;

    public SetBitmapTask(ImageLoadCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (bitmap == null) {
            owner.layout.removeView(owner.saver);
        } else {
            owner.saver.setImageBitmap(bitmap);
        }
    }
}
