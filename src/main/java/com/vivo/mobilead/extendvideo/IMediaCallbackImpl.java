/*
 * A do-nothing IMediaCallback: every callback body is empty, so subclasses can override only the
 * events they care about.
 */
package com.vivo.mobilead.extendvideo;

public class IMediaCallbackImpl implements IMediaCallback {
    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoCompletion() {

    }

    @Override
    public void netWorkReceiver(int state) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onProgress(long progress, long playTimes) {

    }

    @Override
    public void onVideoError(int what, int extra, String playerInfo) {

    }
}
