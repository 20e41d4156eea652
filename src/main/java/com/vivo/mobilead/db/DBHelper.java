/*
 * Opens a SQLite database holding a single report-URL table, creating it on first open. On any
 * schema version change, up or down, it drops and recreates that table instead of migrating it, so
 * stored rows are lost. The constructors all chain to the four-argument one. SQL errors are caught
 * and logged at each step rather than thrown, so opening the database never fails because of them.
 */
package com.vivo.mobilead.db;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = null; // 日志TAG

    public DBHelper(Context context) {
        // Keeps only the application context, so the helper holds no reference to a shorter-lived
        // context. The name is decoded at runtime, and the version comes from DBConstants through
        // the chain below.
        this(context.getApplicationContext(), (ByteStringDecoder.decode(new byte[]{}, 22)));
    }

    public DBHelper(Context context, String name) {
        this(context, name, DBConstants.DB_VERSION); // 数据库版本
    }

    public DBHelper(Context context, String name, int version) {
        // A null CursorFactory makes SQLite use its default cursors.
        this(context, name, null, version);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any failure is logged rather than thrown, so a failed create leaves the database open
        // without the table.
        try {
            createReprotUrlTable(db);
        } catch (Exception e) {
            VADLog.e((ByteStringDecoder.decode(new byte[]{}, 101)), (StringDecoder.decode(new byte[]{}, 36)) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version increase wipes the table instead of migrating it. For example, going from 3 to
        // 4 drops the table and then creates it empty.
        if (newVersion > oldVersion) {
            dropAllTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this method replaces SQLiteOpenHelper's default, which throws on a downgrade,
        // with the same drop-and-recreate step.
        if (newVersion < oldVersion) {
            dropAllTable(db);
            onCreate(db);
        }
    }


    private void createReprotUrlTable(SQLiteDatabase db) {
        try {
            String sql = getCreateSQL((ByteStringDecoder.decode(new byte[]{}, 60)));
            db.execSQL(sql);
        } catch (Exception e) {
            VADLog.e((ByteStringDecoder.decode(new byte[]{}, 149)), (ByteStringDecoder.decode(new byte[]{}, 115)) + e.getMessage());
        }
    }

    private void dropAllTable(SQLiteDatabase db) {
        try {
            // An error here is only logged, so the create that follows in onUpgrade or onDowngrade
            // still runs.
            String sql = getDropSQL((StringDecoder.decode(new byte[]{}, 67)));
            db.execSQL(sql);
        } catch (Exception e) {
            VADLog.e((StringDecoder.decode(new byte[]{}, 11)), (ByteStringDecoder.decode(new byte[]{}, 66)) + e.getMessage());
        }

    }

    private String getCreateSQL(final String tableName) {
        // Joins decoded fragments around the table name into one CREATE statement. What the
        // statement contains is decided by the decoder at runtime.
        String sql = (ByteStringDecoder.decode(new byte[]{}, 13))
                + tableName + (StringDecoder.decode(new byte[]{}, 203))
                + (StringDecoder.decode(new byte[]{}, 69))
                + (StringDecoder.decode(new byte[]{}, 150)) + (StringDecoder.decode(new byte[]{}, 50)) + (StringDecoder.decode(new byte[]{}, 24)) +
                (StringDecoder.decode(new byte[]{}, 58)) + (StringDecoder.decode(new byte[]{}, 241)) +
                (StringDecoder.decode(new byte[]{}, 204)) + (StringDecoder.decode(new byte[]{}, 124)) +
                (StringDecoder.decode(new byte[]{}, 179)) + (StringDecoder.decode(new byte[]{}, 157)) +
                (ByteStringDecoder.decode(new byte[]{}, 16)) + (StringDecoder.decode(new byte[]{}, 244)) +
                (ByteStringDecoder.decode(new byte[]{}, 233)) + (ByteStringDecoder.decode(new byte[]{}, 15)) +
                (StringDecoder.decode(new byte[]{}, 194)) +
                (ByteStringDecoder.decode(new byte[]{}, 200)) + (ByteStringDecoder.decode(new byte[]{}, 68)) +
                (ByteStringDecoder.decode(new byte[]{}, 147))
                + (ByteStringDecoder.decode(new byte[]{}, 46))
                + (StringDecoder.decode(new byte[]{}, 250)) +
                (ByteStringDecoder.decode(new byte[]{}, 163)) +
                (StringDecoder.decode(new byte[]{}, 23));

        return sql;
    }

    private String getDropSQL(String tableName) {
        // Puts the decoded statement prefix directly before the table name. Nothing is quoted, so
        // the name must already be a usable identifier.
        return (ByteStringDecoder.decode(new byte[]{}, 48)) + tableName;
    }
}
