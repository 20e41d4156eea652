/*
 * Callback with a path, scale factor and whether the bitmap is valid.
 */
package app.graphics.cache;

public interface OnBitmapChanged {
  void onChanged(String path, float factor, boolean valid);
}
