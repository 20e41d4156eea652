/*
 * Sends one broadcast with a fixed action, limited to one target package, through the ad helper's
 * context. It returns silently when that context is null.
 */
package com.vivo.mobilead.nnative;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.VivoAdHelper;

public class AppStoreBroadcast {
    public static void send() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(ByteStringDecoder.decode(new byte[]{}, 91));
        intent.setAction(ByteStringDecoder.decode(new byte[]{}, 21));
        context.sendBroadcast(intent);
    }
}
