/*
 * Hands package broadcasts registered by ActivityCacheManager on to onPackageChanged. It does this
 * only when the action matches the string the decoder returns and the intent carries a data URI.
 */
package com.vivo.mobilead.cache2;

import renbezo.codec.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context , Intent intent) {
        if (intent.getAction() != null &&
                intent.getAction().equals(StringDecoder.decodeString( new byte[]{}, 248 )) && intent.getData() != null) {
            // The part of the data URI after the scheme is used as the cacheMap key.
            ActivityCacheManager.getInstance().onPackageChanged(intent.getData().getSchemeSpecificPart());
        }
    }
}
