/*
 * Keeps one CachedImage per key built from path and factor, and tracks the BitmapSurfaces it
 * creates so restartPending can free them before the base restart. When a notice reports a valid
 * bitmap, the matching CachedImage goes to the trimmer's helper through onImageReady. Sizes come
 * from getEntry.
 */
package app.graphics.cache;

import android.graphics.Bitmap;

import app.sound.view.SoundView;

import java.util.HashMap;
import java.util.HashSet;

public class ImageCache extends BitmapManager implements OnBitmapChanged, ImageSource {

  public SoundView trimmer;

  public HashMap<String, CachedImage> images = new HashMap<>();
  public HashSet<BitmapSurface> bitmaps = new HashSet<>();

  public BitmapSurface createBitmap(int width, int height, Bitmap.Config config) {
    BitmapSurface bmp = new BitmapSurface(width, height, config);
    bitmaps.add(bmp);
    return bmp;
  }

  public synchronized CachedImage getImage(String path, float factor, int priority) {
    // Requests the bitmap on every call, even when a CachedImage for the key already exists.
    getBitmap(path, factor, priority);
    String key = buildKey(path, factor);
    CachedImage image = images.get(key);
    if (image == null) {
      // The CachedImage constructor registers it as an observer of this cache, so its notices come
      // back through onChanged.
      image = new CachedImage(this, path, factor);
      images.put(key, image);
    }

    return image;
  }

  @Override
  public int getHeight(String path, float factor) {
    return getEntry(path, factor).getHeight();
  }

  @Override
  public int getWidth(String path, float factor) {
    return getEntry(path, factor).getWidth();
  }

  @Override
  public void onChanged(String path, float factor, boolean valid) {
    // Only notices with a valid bitmap are passed on.
    if (!valid) return;

    try {
      String key = buildKey(path, factor);
      CachedImage image = images.get(key);
      if (image == null) return;
      // Any exception from the lookup or the helper is swallowed, so a missing trimmer just drops
      // the notice.
      trimmer.getHelper().onImageReady(image);
    } catch (Exception ex) {
    }
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    images = null;
    trimmer = null;
  }

  @Override
  public void restartPending() {
    // Surfaces are freed but kept in the set, so they can be allocated again.
    for (BitmapSurface bitmap : bitmaps) {
      bitmap.free();
    }

    super.restartPending();
  }

  public void setTrimmer(SoundView trimmer) {
    this.trimmer = trimmer;
  }
}
