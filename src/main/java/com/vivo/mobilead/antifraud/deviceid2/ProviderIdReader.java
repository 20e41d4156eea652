/*
 * Fetches an identifier through a content provider's call method and returns it only when the
 * returned Bundle reports status 0 under a decoded key. Above API 17 it goes through a
 * ContentProviderClient, which it closes or releases depending on the API level; otherwise it
 * calls the ContentResolver directly. Any exception leaves the empty-string result.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderIdReader extends IdReader {
    private final Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        final Uri uri = Uri.parse(renbezo.codec.XorDecoder.decodeXor(new byte[]{
                                  }, 7));
        Bundle bundle = null;
        try {
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient contentProviderClient =
                    context.getContentResolver().acquireContentProviderClient(uri);
                // A null client means no provider answered for the URI, so the call is skipped and
                // the result stays empty.
                if (contentProviderClient != null) {
                    bundle = contentProviderClient.call(renbezo.codec.StringDecoder.decodeString(new byte[]{
                                                                }, 18), null, null);
                    // ContentProviderClient.close exists from API 24; older releases free the
                    // client with release().
                    if (Build.VERSION.SDK_INT >= 24) {
                        contentProviderClient.close();
                    } else {
                        contentProviderClient.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, renbezo.codec.StringDecoder.decodeString(new byte[]{
                                                                   }, 206), null, null);
            }
            // A missing status key reads as -1, so only an explicit 0 lets the identifier through,
            // and getString can still return null if the id key is absent.
            int errCode = -1;
            if (bundle != null) {
                errCode = bundle.getInt(renbezo.codec.StringDecoder.decodeString(new byte[]{
                                                }, 120), -1);
                if (errCode == 0) {
                    id = bundle.getString(renbezo.codec.XorDecoder.decodeXor(new byte[]{
                                                                               }, 88));
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return id;
    }
}
