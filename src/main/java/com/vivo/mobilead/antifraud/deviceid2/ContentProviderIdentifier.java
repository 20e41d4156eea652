/*
 * Reads a device identifier from a content provider. It queries a fixed URI, moves to the first
 * row, and returns the string in a fixed column. When there is no resolver or no cursor, it
 * returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdentifier extends IdReader {

    private Context context;

    public ContentProviderIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String id = "";
        Uri uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 238));

        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return id;
        }
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The identifier is taken from whichever row the cursor lands on after this one step.
            // The cursor is closed right after that single read.
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{}, 125)));
            cursor.close();
        }
        return id;
    }

}
