/*
 * Persists cache entries in an SQLite table, turning an entry into a row through toContentValues
 * and a row back into an entry through fromCursor. Reads go through getEntry, and both
 * getOrCreateEntry and put call it first to choose between an update by key and an insert. Table
 * names, column names, clauses and the create statement are decoded from byte arrays at each use.
 * The helper opens the database on the first readable or writable request, and release closes it.
 */
package com.vivo.mobilead.storage.db;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.storage.CacheEntry;
import com.vivo.mobilead.storage.Preconditions;

import java.util.Objects;

public class SqliteEntryStore
  extends SQLiteOpenHelper
  implements EntryStore
{
  /**
   * Used as the projection of every query in getEntry.
   */
  private static final String[] columns = {};
  
  public SqliteEntryStore(Context context)
  {
    // Schema version is fixed at 1, and no cursor factory is set.
    super(context, XorDecoder.decode(new byte[] {}, 24), null, 1);
    // The null check can only run after super, because the superclass call must be the first
    // statement.
    Preconditions.checkNotNull(context);
  }
  
  private ContentValues toContentValues(CacheEntry entry)
  {
    ContentValues values = new ContentValues();
    values.put(StringDecoder.decode(new byte[] {}, 155), entry.key);
    
    values.put(StringDecoder.decode(new byte[] {}, 179), entry.time);
    
    values.put(XorDecoder.decode(new byte[] {}, 24), entry.value);
    
    values.put(XorDecoder.decode(new byte[] {}, 221), entry.lastPut);
    
    return values;
  }
  
  private CacheEntry fromCursor(Cursor cursor)
  {
    // Reads a string, a long, a string and a long in the order the CacheEntry constructor takes
    // them. getColumnIndexOrThrow throws if a column is absent, and getEntry catches that.
    return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[] {}, 145))), cursor.getLong(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 204))), cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 165))), cursor.getLong(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 201))));
  }
  
  @Override
  public CacheEntry getEntry(String key)
  {
    // A null key throws here, outside the try, so it reaches the caller instead of becoming a null
    // result.
    Objects.requireNonNull(key);
    
    Object result;
    SQLiteDatabase database;
    String tableName;
    String selection;
    Cursor cursor = null;
    CacheEntry entry;
    try
    {
      database = getReadableDatabase();
      tableName = XorDecoder.decode(new byte[] {}, 48);
      selection = XorDecoder.decode(new byte[] {}, 235);
      
      cursor = database.query(tableName, columns, selection, new String[] { key }, null, null, null);
      
      entry = null;
      // Only the first matching row is used; a null or empty cursor leaves the result null.
      if ((cursor != null) && (cursor.moveToFirst())) {
        entry = fromCursor(cursor);
      }
      result = entry;
    }
    catch (Exception e)
    {
      String message = XorDecoder.decode(new byte[] {}, 151) + e.getMessage();
      // A query failure yields null, the same as a missing key, so callers cannot tell the two
      // apart.
      result = null;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return (CacheEntry)result;
  }
  
  // Returns the stored entry with its last put time updated, or null when a new entry was inserted.
  @Override
  public CacheEntry getOrCreateEntry(String key, long last_put)
  {
    Object result;
    SQLiteDatabase database;
    // A null key makes getEntry throw before the try is entered.
    CacheEntry entry = getEntry(key);
    try
    {
      if ((entry != null ? 1 : 0) != 0)
      {
        // The found object is changed before the write, so it carries the new time even if the
        // update then fails.
        entry.lastPut = last_put;
        
        ContentValues values = toContentValues(entry);
        database = getWritableDatabase();
        String tableName = StringDecoder.decode(new byte[] {}, 67);
        
        String whereClause = XorDecoder.decode(new byte[] {}, 36);
        database.update(tableName, values, whereClause, new String[] { key });
      }
      else
      {
        // For example, key "a" with last_put 500 inserts ("a", 0, "", 500), and the method returns
        // null.
        CacheEntry singleEntry = new CacheEntry(key, 0L, "", last_put);
        
        ContentValues values = toContentValues(singleEntry);
        database = getWritableDatabase();
        String tableName = StringDecoder.decode(new byte[] {}, 148);
        
        database.insert(tableName, null, values);
        entry = null;
      }
      result = entry;
    }
    catch (Exception ex)
    {
      String message = ex.getMessage();
      // Returns the found entry with its time already changed, or null if no entry was found.
      result = entry;
    }
    return (CacheEntry)result;
  }
  
  @Override
  public void release()
  {
    close();
  }
  
  @Override
  public void put(String key, CacheEntry entry)
  {
    Preconditions.checkNotNull(key, entry);
    
    CacheEntry existing = getEntry(key);
    
    SQLiteDatabase database;
    // Unlike getOrCreateEntry, database errors here are not caught and reach the caller.
    if ((existing != null ? 1 : 0) != 0)
    {
      // Keeps the stored last put time and overwrites the caller's object, so put never moves that
      // time; only getOrCreateEntry does.
      entry.lastPut = existing.lastPut;
      ContentValues values = toContentValues(entry);
      database = getWritableDatabase();
      String tableName = StringDecoder.decode(new byte[] {}, 223);
      
      String whereClause = StringDecoder.decode(new byte[] {}, 106);
      database.update(tableName, values, whereClause, new String[] { key });
    }
    else
    {
      ContentValues values = toContentValues(entry);
      database = getWritableDatabase();
      String tableName = StringDecoder.decode(new byte[] {}, 106);
      
      database.insert(tableName, null, values);
    }
  }
  
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    Objects.requireNonNull(db);
    
    String sql = StringDecoder.decode(new byte[] {}, 133);
    // Runs only when the database file is first created.
    db.execSQL(sql);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
