/*
 * Wraps one rendering surface for a player. playerType 1 builds a TextureView and any other value
 * builds a SurfaceView. The matching listener relays surface creation and destruction to the
 * VideoSurfaceCallback set through setCallback. getView returns whichever view was built so a
 * caller can add it to a layout.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

/**
 * 视频播放器的渲染层
 * 
 */
public class VideoSurfaceHolder {

    private TextureView textureView;
    private SurfaceView surfaceView;
    private VideoSurfaceCallback callback;

    public VideoSurfaceHolder(Context context, final int playerType) {
        if (playerType == 1) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(textureListener);
        } else {
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor registers it.
     */
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (callback != null) {
                callback.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        // Size changes and frame updates are ignored; only availability and destruction are
        // relayed.
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (callback != null) {
                callback.onSurfaceTextureDestroyed(surface);
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself, leaving
            // its release to the receiver.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (callback != null) {
                callback.surfaceCreated(holder);
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (callback != null) {
                callback.surfaceDestroyed(holder);
            }
        }
    };

    /**
     * Exactly one of the two views is non-null after construction.
     */
    public View getView() {
        if (textureView != null) {
            return textureView;
        }
        return surfaceView;
    }

    /**
     * Events that arrive before a callback is set are dropped, so set it before the view is
     * attached.
     */
    public void setCallback(VideoSurfaceCallback callback) {
        this.callback = callback;
    }
}
