/*
 * Receives the surface events VSurfaceView forwards: the texture pair comes from a TextureView,
 * the holder pair from a SurfaceView.
 */
package com.vivo.mobilead.extendvideo;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceListener {
     void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);

     void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

     void surfaceCreated(SurfaceHolder holder);

     void surfaceDestroyed(SurfaceHolder holder);
}
