/*
 * Stores resolved DNS cache entries in a local SQLite database through SQLiteOpenHelper: queryAll
 * reloads them, and upsert, upsertAll, deleteAll and deleteExpired persist changes. Each public
 * operation opens its own database handle and closes it in a finally block, so no connection is
 * held between calls. Rows are matched on an entry's version field. A version of -1 marks an entry
 * that is not yet stored, and insert replaces it with the new row id. Errors never reach callers:
 * they are logged only when verbose logging is on, and the method returns an empty list, -1 or
 * nothing.
 */
package com.vivo.httpdns.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.DnsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DnsCacheDbHelper extends SQLiteOpenHelper {
    private static final String logTag = null;
    private static final String logTagAlt = null;
    /**
     * Prefix plus the name part given to the constructor; it is appended to every error message so
     * logs from different database instances can be told apart.
     */
    private final String ownerId;
    private static final int databaseVersion = 2;


    /* 
      DNS缓存数据库帮助类
      管理DNS缓存数据库的创建、升级和操作
     */

    public static class Columns {
        public static final String columnSlotA = null;
        public static final String columnSlotB = null;
        public static final String columnSlotC = null;
        public static final String columnSlotD = null;
        public static final String columnSlotE = null;
        public static final String columnSlotF = null;
        public static final String columnSlotG = null;
        public static final String columnSlotH = null;
        public static final String columnSlotI = null;
        public static final String columnSlotJ = null;
        public static final String columnSlotK = null;
    }

    /**
     * Builds the database file name from a fixed start, then the name part and suffix, each with
     * its own separator, then a fixed ending. An empty or null part drops its whole segment,
     * separator included, so ("", "x") and (null, "x") give the same name. No cursor factory is
     * used and the schema version is 2.
     */
    public DnsCacheDbHelper(Context context, String namePart, String nameSuffix) {
        super(context, XorDecoder.decodeXor(new byte[]{}, 102) + (TextUtils.isEmpty(namePart) ? "" : XorDecoder.decodeXor(new byte[]{}, 22) + namePart) + (TextUtils.isEmpty(nameSuffix) ? "" : XorDecoder.decodeXor(new byte[]{}, 103) + nameSuffix) + XorDecoder.decodeXor(new byte[]{}, 141), null, 2);
        this.ownerId = StringDecoder.decodeString(new byte[]{}, 239) + namePart;
    }

    /**
     * Runs a single creation statement; a failure is swallowed, so a missing table only shows up
     * later as errors in the query and write methods.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            database.execSQL(XorDecoder.decodeXor(new byte[]{}, 127));
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 243), XorDecoder.decodeXor(new byte[]{}, 210) + this.ownerId, e);
            }
        }
    }

    /**
     * Left empty so that opening a file written by a newer schema version keeps the existing data
     * instead of failing, which the SQLiteOpenHelper default would do.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Any version change, for example 1 to 2, runs one statement inside a transaction and then
     * rebuilds the schema through onCreate; nothing is migrated row by row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            try {
                database.beginTransaction();
                database.execSQL(XorDecoder.decodeXor(new byte[]{}, 165));
                database.setTransactionSuccessful();
                database.endTransaction();
                // Called after the transaction has ended so that the creation statement runs
                // outside it.
                onCreate(database);
            } catch (Exception e) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 244), StringDecoder.decodeString(new byte[]{}, 69) + this.ownerId, e);
                }
            }
        }
    }

    /**
     * Reads every row into a new entry and returns the list; the list is empty when the table has
     * no rows or the read fails part way.
     */
    public List<DnsCacheEntry> queryAll() {
        ArrayList<DnsCacheEntry> arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query(XorDecoder.decodeXor(new byte[]{}, 208), null, null, null, null, null, null);
            // Checking the count first keeps the do-while from reading a row from an empty cursor,
            // since the loop body runs before moveToNext is tested.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsCacheEntry dnsCacheEntry = new DnsCacheEntry();
                    dnsCacheEntry.setVersion(cursor.getLong(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 110))));
                    dnsCacheEntry.setHost(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 95))));
                    // IP addresses are stored as one joined string by DnsUtils.join in the write
                    // methods and split back into a list here.
                    dnsCacheEntry.setIps(DnsUtils.splitItems(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 166)))));
                    dnsCacheEntry.setIpType(cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 200))));
                    dnsCacheEntry.setTtl(cursor.getInt(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 212))));
                    dnsCacheEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 200))));
                    dnsCacheEntry.setState(cursor.getInt(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 51))));
                    dnsCacheEntry.setEncryptedHost(cursor.getString(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 182))));
                    // Every entry loaded here is flagged as coming from local storage, not from a
                    // fresh lookup.
                    dnsCacheEntry.setFromLocal(true);
                    arrayList.add(dnsCacheEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 117), XorDecoder.decodeXor(new byte[]{}, 132) + this.ownerId, e);
            }
        } finally {
            closeCursorQuietly(cursor);
            closeDatabaseQuietly(database);
        }
        return arrayList;
    }

    /**
     * Writes one entry outside any transaction. A version of -1 means insert, and the returned row
     * id becomes the entry's version. If insert fails, SQLiteDatabase returns -1, so the entry
     * stays unstored. Any other version updates the row matched by that version.
     */
    public void upsert(DnsCacheEntry dnsCacheEntry) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 65), dnsCacheEntry.getHost());
            // The IP list is flattened to one column value; queryAll reverses this with
            // DnsUtils.splitItems.
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 88), DnsUtils.join(dnsCacheEntry.getIps()));
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 233), dnsCacheEntry.getEncryptedHost());
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 84), Long.valueOf(dnsCacheEntry.getTimestamp()));
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 153), Integer.valueOf(dnsCacheEntry.getIpType()));
            contentValues.put(StringDecoder.decodeString(new byte[]{}, 190), Integer.valueOf(dnsCacheEntry.getTtl()));
            contentValues.put(XorDecoder.decodeXor(new byte[]{}, 234), Integer.valueOf(dnsCacheEntry.getState()));
            if (dnsCacheEntry.getVersion() == -1) {
                dnsCacheEntry.setVersion(database.insert(StringDecoder.decodeString(new byte[]{}, 28), null, contentValues));
                return;
            }
            database.update(StringDecoder.decodeString(new byte[]{}, 72), contentValues, XorDecoder.decodeXor(new byte[]{}, 135), new String[]{String.valueOf(dnsCacheEntry.getVersion())});
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 64), StringDecoder.decodeString(new byte[]{}, 105) + this.ownerId, e);
            }
        } finally {
            closeDatabaseQuietly(database);
        }
    }

    /**
     * Does the same insert-or-update as upsert for each entry, but inside one transaction. The
     * work is committed only if the loop finishes without an exception; otherwise endTransaction
     * in the finally block rolls back every row. An empty list commits an empty transaction.
     */
    public void upsertAll(List<DnsCacheEntry> list) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (DnsCacheEntry dnsCacheEntry : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 241), dnsCacheEntry.getHost());
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 77), DnsUtils.join(dnsCacheEntry.getIps()));
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 7), dnsCacheEntry.getEncryptedHost());
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 174), Long.valueOf(dnsCacheEntry.getTimestamp()));
                contentValues.put(StringDecoder.decodeString(new byte[]{}, 142), Integer.valueOf(dnsCacheEntry.getIpType()));
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 43), Integer.valueOf(dnsCacheEntry.getTtl()));
                contentValues.put(XorDecoder.decodeXor(new byte[]{}, 30), Integer.valueOf(dnsCacheEntry.getState()));
                if (dnsCacheEntry.getVersion() == -1) {
                    dnsCacheEntry.setVersion(database.insert(StringDecoder.decodeString(new byte[]{}, 161), null, contentValues));
                } else {
                    database.update(XorDecoder.decodeXor(new byte[]{}, 197), contentValues, StringDecoder.decodeString(new byte[]{}, 62), new String[]{String.valueOf(dnsCacheEntry.getVersion())});
                }
            }
            // Reached only after every entry has been written; this is what makes the
            // endTransaction in the finally block commit instead of roll back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 48), XorDecoder.decodeXor(new byte[]{}, 61) + this.ownerId, e);
            }
        } finally {
            // Ends the transaction before closing. It is also called when getWritableDatabase or
            // beginTransaction threw; the quiet helper absorbs the null handle or the error in
            // that case.
            endTransactionQuietly(database);
            closeDatabaseQuietly(database);
        }
    }

    /**
     * Deletes the row matching each entry's version inside one transaction, so either all
     * deletions are committed or, after any exception, none are.
     */
    public void deleteAll(List<DnsCacheEntry> list) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (DnsCacheEntry dnsCacheEntry : list) {
                database.delete(XorDecoder.decodeXor(new byte[]{}, 141), StringDecoder.decodeString(new byte[]{}, 17), new String[]{String.valueOf(dnsCacheEntry.getVersion())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 57), XorDecoder.decodeXor(new byte[]{}, 107) + this.ownerId, e);
            }
        } finally {
            endTransactionQuietly(database);
            closeDatabaseQuietly(database);
        }
    }

    /**
     * Deletes rows against a cutoff in epoch seconds and returns the number of rows deleted, or -1
     * on failure.
     */
    public int deleteExpired(Config config) {
        // Multiplying by TimeUnit.SECONDS.toSeconds(1) multiplies by 1, so the configured cache
        // time is used as a count of seconds.
        long cacheSeconds = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1L);
        // For example, at 10,000 seconds since the epoch with a cache time of 600, the cutoff
        // passed to the delete is 9,400.
        long expireBefore = System.currentTimeMillis() / 1000L - cacheSeconds;
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            return database.delete(XorDecoder.decodeXor(new byte[]{}, 176), XorDecoder.decodeXor(new byte[]{}, 106), new String[]{String.valueOf(expireBefore)});
        } catch (Exception e) {
            // Both branches return -1; verbose logging only decides whether the error is logged
            // first.
            if (!HttpDnsLogger.isVerboseLog) {
                return -1;
            }
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 155), new StringBuilder().append(XorDecoder.decodeXor(new byte[]{}, 41)).append(this.ownerId).toString(), e);
            return -1;
        } finally {
            closeDatabaseQuietly(database);
        }
    }

    /**
     * Tolerates a null handle and catches any Throwable from close, so it can be called from
     * finally blocks without hiding the original result or exception.
     */
    public static void closeDatabaseQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Throwable th) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 114), XorDecoder.decodeXor(new byte[]{}, 193), th);
                }
            }
        }
    }

    /**
     * Like closeDatabaseQuietly but for cursors; queryAll calls it before closing the database
     * that produced the cursor.
     */
    public static void closeCursorQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable th) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 131), XorDecoder.decodeXor(new byte[]{}, 49), th);
                }
            }
        }
    }

    /**
     * Ends an open transaction, committing it only if setTransactionSuccessful was called. Any
     * Throwable is caught, including the one raised when no transaction was begun.
     */
    public static void endTransactionQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Throwable th) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 51), XorDecoder.decodeXor(new byte[]{}, 64), th);
                }
            }
        }
    }
}
