package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Glide's RequestManager: starts a request for one model. */
public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Bitmap> load(Object model) {
        return new RequestBuilder<Bitmap>(context).load(model);
    }
}
