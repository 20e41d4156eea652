package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.mobilead.util.BlurUtil;

/** Puts the blurred copy of a banner's image behind the banner; if blurring fails, the image itself. */
public class BlurCallback implements BlurUtil.BlurCallback {
    private final View target;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(View target, Context context, Bitmap source) {
        this.target = target;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        setBackground(bitmap);
    }

    @Override
    public void onFailed() {
        setBackground(source);
    }

    private void setBackground(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                target.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
    }
}
