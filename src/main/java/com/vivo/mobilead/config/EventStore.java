/*
 * Reads and writes rows through content providers whose URI is picked from a numeric type, with a
 * package name appended for some types. bulkInsert2 sends a batch of rows and reports whether any
 * were accepted. queryValue reads one string column from the first returned row. Both methods
 * return their failure value (false or null) for an unknown type, a provider exception or an empty
 * result, so a caller cannot tell these cases apart.
 */
package com.vivo.mobilead.config;

import guard.runtime.strings.codec.core.ByteStringDecoder;
import guard.runtime.strings.codec.core.KeyedStringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class EventStore {

    /**
     * Supplies the ContentResolver for both methods, so it must be non-null before either is
     * called.
     */
    private Context context;

    public EventStore(Context context) {
        this.context = context;
    }

    /**
     * Only types 6 and 7 map to a URI; any other type returns false without touching the resolver.
     */
    public boolean bulkInsert2(int type, String pkg, ContentValues[] values) {

        String URL = null;
        switch (type) {
            case 6:
                URL = KeyedStringDecoder.decode(new byte[]{}, 12) + pkg;
                break;
            case 7:
                URL = KeyedStringDecoder.decode(new byte[]{}, 4) + pkg;
                break;
        }
        if (URL == null) {
            return false;
        }
        Uri uri = Uri.parse(URL);
        int count = 0;
        try {
            // Any exception from the provider, such as a missing or rejecting provider, is logged
            // and turned into false.
            count = context.getContentResolver().bulkInsert(uri, values);
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 72), KeyedStringDecoder.decode(new byte[]{}, 103) + count);
        } catch (Exception e) {
            LogUtil.logError(KeyedStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 133));
            return false;
        }
        // A count of zero rows, which includes an empty values array, is treated as failure.
        if (count == 0) {
            return false;
        }
        return true;
    }

    /**
     * 查询
     *
     * @param type 查询类型
     * @param pkg  查询包名，类型 0、3、5 不使用
     * @return 查询到的值，如果未查询到数据返回null
     */
    public String queryValue(int type, String pkg) {

        // Types 0, 3 and 5 use a fixed URI; types 1, 2 and 4 append pkg, and a null pkg becomes
        // the text "null" through string concatenation.
        String URL = null;
        switch (type) {
            case 0:
                URL = ByteStringDecoder.decode(new byte[]{}, 37);
                break;
            case 1:
                URL = KeyedStringDecoder.decode(new byte[]{}, 41) + pkg;
                break;
            case 2:
                URL = KeyedStringDecoder.decode(new byte[]{}, 226) + pkg;
                break;
            case 3:
                URL = ByteStringDecoder.decode(new byte[]{}, 165);
                break;
            case 4:
                URL = ByteStringDecoder.decode(new byte[]{}, 221) + pkg;
                break;
            case 5:
                URL = ByteStringDecoder.decode(new byte[]{}, 168);
                break;
        }
        if (URL == null) {
            return null;
        }
        Uri uri = Uri.parse(URL);
        String value = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null,
                    null);
            if (cursor != null) {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(KeyedStringDecoder.decode(new byte[]{}, 71)));
                }
            } else {
                LogUtil.logInfo(KeyedStringDecoder.decode(new byte[]{}, 129), KeyedStringDecoder.decode(new byte[]{},
                        59));
            }
        } catch (Exception e) {
            LogUtil.logError(KeyedStringDecoder.decode(new byte[]{}, 245), KeyedStringDecoder.decode(new byte[]{}, 193));
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
