/*
 * Reads one identifier string from a content provider: readId queries a URI built from a decoded
 * string, moves to the first row, and returns the value in a decoded column name, or an empty
 * string when the query gives no cursor, the column is absent, or any step throws.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentIdReader extends IdReader {
    private Context context;

    public ContentIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String imeiSrc = "";
        try {
            Uri uri = Uri.parse(renbezo.codec.StringDecoder.decodeString(new byte[]{
                                        }, 150));
            ContentResolver cr = context.getContentResolver();
            Cursor imeiCur = cr.query(
                    uri, null, null, new String[]{renbezo.codec.XorDecoder.decodeXor(new byte[]{
                                                                                          }, 88)}, null);
            // A null cursor skips the read, so imeiSrc keeps its empty default.
            if (imeiCur != null) {
                imeiCur.moveToFirst();
                int _imeiSrc = imeiCur.getColumnIndex(renbezo.codec.StringDecoder.decodeString(new byte[]{
                                                              }, 111));
                // getColumnIndex returns -1 for an unknown column, which yields "" here instead of
                // an exception.
                imeiSrc = _imeiSrc >= 0 ? imeiCur.getString(_imeiSrc) : "";
                imeiCur.close();

            }
        } catch (Throwable tr) {
            return "";
        }
        return imeiSrc;
    }

}
