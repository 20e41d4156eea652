/*
 * Forwards the NativeVideoControl playback calls to a VNativeVideoView, and ignores them until
 * that view has been set. The view and the MediaListenerImpl wrapper are injected through the two
 * setters at the end.
 */
package com.vivo.mobilead.nativead;

import com.vivo.ad.nativead.NativeVideoControl;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.MediaListenerImpl;
import com.vivo.mobilead.unified.base.view.VNativeVideoView;

public class NativeVideoControlImp implements NativeVideoControl {

    private VNativeVideoView vNativeVideoView;
    private MediaListenerImpl mediaListenerImpl;

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        if (vNativeVideoView != null) {
            // Only the view is null-checked, so setCusMediaListener must be called first or this
            // line throws NullPointerException.
            mediaListenerImpl.setMediaListener(mediaListener);
            // The view receives the wrapper, not the caller's listener directly.
            vNativeVideoView.setMediaListener(mediaListenerImpl);
        }
    }

    @Override
    public void pauseVideo() {
        if (vNativeVideoView != null) {
            vNativeVideoView.pause();
        }
    }

    @Override
    public void startVideo() {
        if (vNativeVideoView != null) {
            vNativeVideoView.start();
        }
    }

    @Override
    public void releaseVideo() {
        if (vNativeVideoView != null) {
            vNativeVideoView.release();
        }
    }

    public void setVNativeVideoView(VNativeVideoView vNativeVideoView) {
        this.vNativeVideoView = vNativeVideoView;
    }

    public void setCusMediaListener(MediaListenerImpl mediaListener) {
        this.mediaListenerImpl = mediaListener;
    }


}
