package com.vivo.ad.video.video;

import android.content.Context;

/**
 * The app block of a portrait video end card.
 */
public class VideoEndViewPortrait extends VideoEndView {
    public VideoEndViewPortrait(Context context) {
        super(context);
    }
}
