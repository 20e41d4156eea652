package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The SDK's pictures under the names the dialogs use; see {@link AssetsTool}. */
public class BitmapUtil {

    public static Bitmap getBitmap(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    public static Bitmap loadAsset(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return AssetsTool.getDrawable(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return AssetsTool.getDrawable(context, name);
    }
}
