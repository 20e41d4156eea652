/*
 * Repeats OuidManager.requestSync with the stored type and key each time the watched URI changes.
 */
package app.ouid.provider;

import renbezo.codec.XorDecoder;

import android.database.ContentObserver;
import android.util.Log;

/**
 * 内容变化时按类型重新同步数据的ContentObserver
 */
public class UpdateObserver extends ContentObserver {

  public String key;
  public OuidManager manager;
  public int type;

  public UpdateObserver(OuidManager manager, int updateType, String key) {
    // With a null Handler, onChange runs on the thread that delivers the notification, and that
    // thread then blocks for up to two seconds in requestSync.
    super(null);
    this.manager = manager;
    this.type = updateType;
    this.key = key;
  }

  @Override
  public void onChange(boolean selfChange) {
    if (this.manager != null) {
      this.manager.requestSync(this.type, this.key);
      return;
    }

    Log.e(XorDecoder.decode(new byte[]{}, 204), XorDecoder.decode(new byte[]{}, 4));
  }
}
