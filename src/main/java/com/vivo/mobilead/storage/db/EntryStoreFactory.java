/*
 * Builds the entry store, always returning an SQLite-backed instance for the context.
 */
package com.vivo.mobilead.storage.db;

import android.content.Context;

public class EntryStoreFactory
{
  public static EntryStore createStore(Context context)
  {
    return new SqliteEntryStore(context);
  }
}
