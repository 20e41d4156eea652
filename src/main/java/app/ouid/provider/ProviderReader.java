/*
 * Maps a request type and an optional key to a content URI, queries it, and returns one named
 * column from the first row, or null.
 */
package app.ouid.provider;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ProviderReader {
    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String key) {
        Uri uri = null;
        // Types 0 and 4 use fixed URIs, types 1 and 2 append key to a prefix, and any other type
        // leaves uri null.
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 158));
                break;
            case 1:
                uri = Uri.parse(XorDecoder.decode(new byte[]{}, 121) + key);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 64) + key);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 178));
                break;
            default:
                break;
        }
        ContentResolver resolver = this.context.getContentResolver();
        String value = null;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor yields null after it is closed.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(XorDecoder.decode(new byte[]{}, 48)));
            }
            cursor.close();
            return value;
        }

        // A null cursor from the resolver is logged and reported as null.
        Log.d(XorDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 71));
        return null;
    }
}
