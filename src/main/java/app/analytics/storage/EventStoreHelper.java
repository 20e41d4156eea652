/*
 * Wraps SQLiteOpenHelper for one database whose name, cursor factory and version come from the
 * caller. On first creation it runs a single SQL statement produced at runtime by XorDecoder.
 */
package app.analytics.storage;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class EventStoreHelper extends SQLiteOpenHelper {
    public EventStoreHelper(@Nullable Context context,
                            @Nullable String name,
                            @Nullable SQLiteDatabase.CursorFactory factory,
                            int version) {
        // The constructor does not open the file; opening and onCreate happen on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Runs only when the database file does not exist yet, so the statement executes once per
        // fresh database.
        sqLiteDatabase.execSQL(XorDecoder.decodeString(new byte[]{}, 12));
    }

    /**
     * Called when the version passed in exceeds the stored one; the schema is left unchanged and
     * only the stored version is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
