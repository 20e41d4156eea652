package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image library (served only as an Android AAR): with(context) gives a
 * RequestManager that loads a URL, file path or drawable resource into a view or a Future.
 */
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
