/*
 * Opens the SDK's SQLite database at schema version 4 and keeps one table in it. The constructors
 * chain down to the platform helper; the shortest supplies the application context and a decoded
 * default name. On any change of version, up or down, the table is dropped and created again, so
 * stored rows are not carried across. Errors while dropping or creating are logged and swallowed
 * rather than thrown.
 */
package com.vivo.mobilead.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context
        // alive.
        this(context.getApplicationContext(), XorDecoder.decodeXor(new byte[]{}, 79));
    }

    public DbHelper(Context context, String name) {
        // Changing this 4 makes the next open run onUpgrade or onDowngrade, which wipe the table.
        this(context, name, 4);
    }

    public DbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must run before onCreate, or creating the table again would meet the existing
        // one.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no step-by-step migration; any version increase discards the table's rows and
        // rebuilds the schema.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Failures are only logged, so the open still succeeds even when the table is missing.
            createTables(db);
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 23) + e);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            // The table name here is decoded separately from the one passed to buildCreateSql in
            // createTables.
            db.execSQL(buildDropSql(StringDecoder.decodeString(new byte[]{}, 38)));
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 57) + e.getMessage());
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(XorDecoder.decodeXor(new byte[]{}, 124)));
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 91), XorDecoder.decodeXor(new byte[]{}, 58) + e.getMessage());
        }
    }

    /**
     * Builds the create statement by joining decoded fragments in a fixed order around tableName.
     * Reordering them changes the statement.
     */
    private String buildCreateSql(String tableName) {
        return StringDecoder.decodeString(new byte[]{}, 15)
                + tableName
                + StringDecoder.decodeString(new byte[]{}, 105)
                + XorDecoder.decodeXor(new byte[]{}, 142)
                + StringDecoder.decodeString(new byte[]{}, 146)
                + StringDecoder.decodeString(new byte[]{}, 100)
                + StringDecoder.decodeString(new byte[]{}, 210)
                + StringDecoder.decodeString(new byte[]{}, 160)
                + XorDecoder.decodeXor(new byte[]{}, 234)
                + XorDecoder.decodeXor(new byte[]{}, 108)
                + StringDecoder.decodeString(new byte[]{}, 52)
                + StringDecoder.decodeString(new byte[]{}, 245)
                + StringDecoder.decodeString(new byte[]{}, 109)
                + XorDecoder.decodeXor(new byte[]{}, 27)
                + StringDecoder.decodeString(new byte[]{}, 103)
                + StringDecoder.decodeString(new byte[]{}, 46)
                + XorDecoder.decodeXor(new byte[]{}, 171)
                + StringDecoder.decodeString(new byte[]{}, 183)
                + StringDecoder.decodeString(new byte[]{}, 11)
                + StringDecoder.decodeString(new byte[]{}, 34)
                + XorDecoder.decodeXor(new byte[]{}, 132)
                + StringDecoder.decodeString(new byte[]{}, 58)
                + XorDecoder.decodeXor(new byte[]{}, 133)
                + XorDecoder.decodeXor(new byte[]{}, 127)
                + StringDecoder.decodeString(new byte[]{}, 117);
    }

    private String buildDropSql(String tableName) {
        // A decoded prefix is followed directly by the table name.
        return XorDecoder.decodeXor(new byte[]{}, 177) + tableName;
    }
}
