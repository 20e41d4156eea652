/*
 * Looks up bitmaps and their sizes by path and scale factor, and registers observers for changes.
 */
package app.graphics.cache;

import android.graphics.Bitmap;

public interface ImageSource {
  Bitmap getBitmap(String path, float factor, int priority);
  void addObserver(String path, float factor, OnBitmapChanged observer);
  int getWidth(String path, float factor);
  int getHeight(String path, float factor);
  void onChanged(String path, float factor, boolean hasBitmap);
}
