/*
 * Reads an OAID from a content provider and hands it to the listener. fetchOaid queries the
 * provider's root URI with "oaid" as the only selection argument. readOaid then pulls the "value"
 * column of the first row. The tracking-limit flag passed on is always false.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.reyun.tracking.oaid.OaidResultListener;

public class MeizuOaidProvider {
    private Context context;

    public MeizuOaidProvider(Context context) {
        this.context = context;
    }

    private String readOaid(Cursor cursor) {
        // A null or closed cursor yields null, which the listener still receives.
        if (cursor == null) {
            return null;
        } else if (cursor.isClosed()) {
            return null;
        } else {
            String oaid = null;

            cursor.moveToFirst();
            int oaidIndex = cursor.getColumnIndex("value");
            // A missing "value" column leaves oaid null.
            if (oaidIndex >= 0) {
                oaid = cursor.getString(oaidIndex);
            }
            int codeIndex = cursor.getColumnIndex("code");
            if (codeIndex > 0) {
                cursor.getInt(codeIndex);
            }
            int expiredIndex = cursor.getColumnIndex("expired");
            if (expiredIndex > 0) {
                cursor.getLong(expiredIndex);
            }
            return oaid;
        }
    }

    public void fetchOaid(OaidResultListener listener) {
        try {
            // A failed package lookup is only printed; the query below still runs.
            this.context.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String AUTHORITY = "com.meizu.flyme.openidsdk";
        Uri URI = Uri.parse("content://" + AUTHORITY + "/");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, null, null, new String[]{"oaid"}, null);
            String oaid = readOaid(cursor);
            if (listener != null) {
                // Called with whatever readOaid returned, null included.
                listener.onResult(oaid, false);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable t) {
            // Query errors are printed, and the listener is then not called.
            t.printStackTrace();
        }
    }

}
