package com.vivo.mobilead.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * Surface events of VideoSurfaceHolder, for the player that draws on it.
 */
public interface VideoSurfaceCallback {
    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureDestroyed(SurfaceTexture surface);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);
}
