/*
 * Wraps either a TextureView or a SurfaceView, chosen once in the constructor. It forwards
 * creation and destruction of the drawing surface to one optional SurfaceListener. The mode
 * decides which pair of listener methods fires. Size changes and frame updates are ignored. Events
 * that arrive before setSurfaceListener is called are dropped, not replayed.
 */
package com.vivo.mobilead.extendvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class VSurfaceView {
    public static final int V_TEXTURE = 1;
    public static final int V_SURFACE = 2;

    private TextureView textureView;
    private SurfaceView surfaceView;

    private SurfaceListener surfaceListener;

    public VSurfaceView(Context context, int mode) {
        // Any mode other than V_TEXTURE, including V_SURFACE, builds a SurfaceView. Only one of
        // the two view fields is ever set.
        if (mode == V_TEXTURE) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(textureListener);
        } else {
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(callback);
        }
    }

    public View getView() {
        return textureView == null ? surfaceView : textureView;
    }

    /**
     * Field initializers run before the constructor body, so this listener and callback are
     * already non-null when registered there.
     */
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (surfaceListener != null) {
                surfaceListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (surfaceListener != null) {
                surfaceListener.onSurfaceTextureDestroyed(surfaceTexture);
            }
            // Returning false tells TextureView that the SurfaceTexture is not released here,
            // leaving its release to whoever holds it.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (surfaceListener != null) {
                surfaceListener.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (surfaceListener != null) {
                surfaceListener.surfaceDestroyed(holder);
            }
        }
    };

    /**
     * Replaces any earlier listener. Passing null stops forwarding without unregistering from the
     * view.
     */
    public void setSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }
}
