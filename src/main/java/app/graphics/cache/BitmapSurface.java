/*
 * Owns an off-screen bitmap of fixed size and config, allocated on construction and exposed as a
 * listener.ImageSource. After free, getBitmap returns null until allocate runs again, while width
 * and height keep their configured values.
 */
package app.graphics.cache;

import android.graphics.Bitmap;


public class BitmapSurface implements listener.ImageSource {

  public int width, height;
  public Bitmap.Config config;
  public Bitmap bitmap;

  public BitmapSurface(int width, int height, Bitmap.Config config) {
    this.width = width;
    this.height = height;
    this.config = config;
    allocate();
  }

  /**
   * Does nothing if a bitmap already exists, so repeated calls allocate at most once.
   */
  public synchronized void allocate() {
    if (bitmap != null) return;
    bitmap = Bitmap.createBitmap(width, height, config);
  }

  public synchronized void free() {
    if (bitmap == null) return;
    bitmap.recycle();
    bitmap = null;
  }

  @Override
  public synchronized int getWidth() {
    return width;
  }

  @Override
  public synchronized int getHeight() {
    return height;
  }

  @Override
  public synchronized Bitmap getBitmap() {
    return bitmap;
  }
}
