package com.vivo.ad.view;

import android.content.Context;

/**
 * One image tile of a multi-image ad.
 */
public class MaterialImageView extends AdImageView {
    public MaterialImageView(Context context, int radius) {
        super(context, radius);
    }
}
