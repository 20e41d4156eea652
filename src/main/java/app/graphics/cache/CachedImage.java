/*
 * Presents one path and scale of an ImageSource as a listener.ImageSource. The constructor
 * requests the bitmap with priority 1 and registers itself as an observer; later getBitmap calls
 * use priority 0, and change notices pass straight back to the source.
 */
package app.graphics.cache;

import android.graphics.Bitmap;


public class CachedImage implements listener.ImageSource, OnBitmapChanged {

  public ImageSource source;
  public String path;
  public float scale;

  public CachedImage(ImageSource source, String path, float scale) {
    this.source = source;
    this.path = path;
    this.scale = scale;
    // Requests the bitmap before registering as an observer.
    source.getBitmap(path, scale, 1);
    source.addObserver(path, scale, this);
  }

  @Override
  public int getWidth() {
    return source.getWidth(path, scale);
  }

  @Override
  public int getHeight() {
    return source.getHeight(path, scale);
  }

  @Override
  public Bitmap getBitmap() {
    return source.getBitmap(path, this.scale, 0);
  }

  @Override
  public void onChanged(String path, float factor, boolean valid) {
    source.onChanged(path, factor, valid);
  }
}
