/*
 * Null-safe forwarder for media playback events. Each callback except onProgress is passed to the
 * MediaListener set through setMediaListener and is skipped while none is set. Any Exception the
 * listener throws is caught and logged with its message, so a faulty listener cannot break the
 * caller's playback flow.
 */
package com.vivo.mobilead.unified.base.callback;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class MediaListenerImpl implements MediaListener {

    private static final String TAG = null;

    /**
     * Public, so it can also be assigned directly instead of through setMediaListener; while it is
     * null, events are dropped.
     */
    public MediaListener mediaListener;

    @Override
    public void onVideoPlay() {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoPlay();
            }
        } catch (Exception e) {
            // The empty-string prefix turns a null exception message into the text "null" rather
            // than passing null to the logger.
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 137),""+e.getMessage());
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 154),""+e.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 51),""+e.getMessage());
        }
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoError(vivoAdError);
            }
        } catch (Exception e) {
            VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 16),""+e.getMessage());
        }
    }

    @Override
    public void onVideoStart() {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoStart();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 121),""+e.getMessage());
        }
    }

    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onVideoCached() {
        try {
            if (null != mediaListener) {
                mediaListener.onVideoCached();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 213), "" + e.getMessage());
        }
    }

    /**
     * Replaces any previous listener; passing null silences all later events.
     */
    public void setMediaListener(MediaListener listener){
        mediaListener = listener;
    }
}
