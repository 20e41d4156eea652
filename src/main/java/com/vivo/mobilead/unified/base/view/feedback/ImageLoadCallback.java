/*
 * Receives image loader results and posts each one to the owner view as a task, so the saver view
 * and its layout change only inside the owner's posted work: bitmaps go to SetBitmapTask, bytes or
 * files to SaveBytesTask.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.view.clickable.ImageSaver;
import com.vivo.mobilead.util.imageloader.core.listener.SimpleImageLoadListener;

import java.io.File;

public class ImageLoadCallback extends SimpleImageLoadListener {
    public final MaterialWidgetView owner;
    public final LinearLayout layout;
    public final ImageSaver saver;

    public ImageLoadCallback(MaterialWidgetView owner, LinearLayout layout, ImageSaver saver) {
        this.owner = owner;
        this.layout = layout;
        this.saver = saver;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        super.onBitmapLoaded(url, bitmap);
        // The work is posted rather than done here, so the layout change runs on whatever thread
        // handles the owner's posts.
        owner.post(new SetBitmapTask(this, bitmap));
    }

    @Override
    public void onBytesLoaded(String url, byte[] bytes, File file) {
        super.onBytesLoaded(url, bytes, file);
        owner.post(new SaveBytesTask(this, bytes, file));
    }
}
