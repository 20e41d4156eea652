/*
 * Provides an entry store that keeps nothing: every lookup returns null, and writes and release
 * have no effect.
 */
package com.vivo.mobilead.storage.db;

import com.vivo.mobilead.storage.CacheEntry;

public class NullEntryStore
  implements EntryStore
{
  @Override
  public CacheEntry getEntry(String key)
  {
    return null;
  }
  
  @Override
  public CacheEntry getOrCreateEntry(String key, long last_put)
  {
    return null;
  }
  
  @Override
  public void release() {}
  
  @Override
  public void put(String key, CacheEntry entry) {}
}
