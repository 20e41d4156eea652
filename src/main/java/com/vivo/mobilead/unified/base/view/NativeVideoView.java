package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The video view that a native video ad card hands to the game's layout. */
public class NativeVideoView extends VNativeVideoView {

    public NativeVideoView(Context context) {
        super(context);
    }
}
