/*
 * Declares a keyed store of cache entries supporting lookup, last-put refresh or creation,
 * overwrite and release.
 */
package com.vivo.mobilead.storage.db;

import com.vivo.mobilead.storage.CacheEntry;

public abstract interface EntryStore
{
  public abstract CacheEntry getEntry(String key);
  
  public abstract CacheEntry getOrCreateEntry(String key, long lastPut);
  
  public abstract void release();
  
  public abstract void put(String key, CacheEntry entry);
}
