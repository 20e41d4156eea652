/*
 * Holds one bitmap for a path and scale, its dimensions, and a set of weakly referenced observers
 * told when it changes. Bitmap and size accessors lock the holder itself, while the observer
 * methods lock only the observer set, so notifying never waits on the bitmap lock. Width and
 * height start at -1 to mark an unknown size.
 */
package app.graphics.cache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class BitmapHolder {

  /**
   * Weak references keep registration from holding observers alive; cleared entries are skipped
   * when notifying and dropped by pruneObservers.
   */
  public HashSet<WeakReference<OnBitmapChanged>> observers = new HashSet<>();
  public Bitmap bitmap;
  public String path;
  public float size;
  public int width = -1;
  public int height = -1;

  public BitmapHolder(String path, float scale) {
    this.path = path;
    this.size = scale;
  }

  /**
   * Only the bitmap is dropped; width and height are kept, so hasSize stays true after recycling.
   */
  public synchronized void recycle() {
    if (bitmap == null) return;
    bitmap.recycle();
    bitmap = null;
  }

  public synchronized int getHeight() {
    return height;
  }

  public synchronized Bitmap getBitmap() {
    return bitmap;
  }

  public synchronized void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void notifyObservers(boolean valid) {
    synchronized (observers) {
      for (WeakReference<OnBitmapChanged> ref : observers) {
        OnBitmapChanged cb = ref.get();
        if (cb != null) {
          // Each observer gets this holder's own path and size, plus the caller's flag.
          cb.onChanged(path, size, valid);
        }
      }
    }
  }

  public synchronized boolean hasSize() {
    return width != -1 && height != -1;
  }

  public synchronized int getWidth() {
    return width;
  }

  /**
   * Rebuilds the set from live references only and returns how many remain, so zero means no
   * observer is still reachable.
   */
  public int pruneObservers() {
    synchronized (observers) {
      HashSet<WeakReference<OnBitmapChanged>> buf = new HashSet<>();

      for (WeakReference<OnBitmapChanged> entry : observers) {
        if (entry.get() != null) {
          buf.add(entry);
        }
      }

      observers.clear();
      observers.addAll(buf);
      return observers.size();
    }
  }

  /**
   * A null bitmap clears the bitmap but keeps the previous width and height.
   */
  public synchronized void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;

    if (bitmap != null) {
      this.width = bitmap.getWidth();
      this.height = bitmap.getHeight();
    }
  }

  public void addObserver(OnBitmapChanged observer) {
    synchronized (observers) {
      // WeakReference compares by identity, so the set alone would accept the same observer twice;
      // this scan compares referents instead and returns early on a match.
      for (WeakReference<OnBitmapChanged> entry : observers) {
        OnBitmapChanged cur = entry.get();
        if (cur == observer) {
          return;
        }
      }

      observers.add(new WeakReference<>(observer));
    }
  }
}
