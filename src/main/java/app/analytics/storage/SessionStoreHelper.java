/*
 * Wraps SQLiteOpenHelper for a second database, configured by caller-given name, factory and
 * version. On first creation it runs one SQL statement decoded at runtime by StringDecoder.
 */
package app.analytics.storage;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class SessionStoreHelper extends SQLiteOpenHelper {
    public SessionStoreHelper(@Nullable Context context,
                              @Nullable String name,
                              @Nullable SQLiteDatabase.CursorFactory factory,
                              int version) {
        // Passing a null name gives an in-memory database, which is recreated, and onCreate rerun,
        // for each new helper.
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Executes only when the database is first created; an existing file skips this step.
        sqLiteDatabase.execSQL(StringDecoder.decodeString(new byte[]{}, 85));
    }

    /**
     * A higher version number triggers this empty body, so existing tables stay exactly as
     * onCreate left them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
