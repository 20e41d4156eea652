/*
 * Adapter over RewardClickListener for interactive ad views. It redeclares the seven close,
 * feedback, dialog, mute and interrupt callbacks as abstract, so every concrete subclass must
 * handle them. The video lifecycle, progress, network and click callbacks get empty bodies, so a
 * subclass overrides only the ones it needs. bannerFiveClick gets no body here, so it also stays
 * abstract for subclasses.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

public abstract class InteractiveClickListener implements RewardClickListener{

    /**
     * 点击关闭
     * */
    @Override
    public abstract void playCloseClick();

    /**
     * 反馈
     * */
    @Override
    public abstract void feedbackClick();

    /**
     * 弹窗隐藏
     * */
    @Override
    public abstract void dialogHide();

    /**
     * 弹窗展示
     * */
    @Override
    public abstract void dialogShow();

    /**
     * 静音
     * */
    @Override
    public abstract void muteClick();

    /**
     * 恢复
     * */
    @Override
    public abstract void interuptResumeClick();

    /**
     * 关闭
     * */
    @Override
    public abstract void interuptCloseClick();

    //视频开始
    @Override
    public void onVideoStart() {
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onVideoCompletion() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    /**
     * The default drops the error codes and message, so a subclass must override this to react to
     * playback failures.
     */
    @Override
    public void onVideoError(int what, int extra, String msg) {
    }

    @Override
    public void netWorkReceiver(int networkType) {
    }

    @Override
    public void videoClick(Analysis analysis) {
    }

    @Override
    public void bannerBgClick(Analysis analysis) {
    }

    @Override
    public void bannerBtnClick(Analysis analysis) {
    }

    @Override
    public void endingClick(Analysis analysis) {
    }

    @Override
    public void endingCloseClick() {
    }

    @Override
    public void endingBtnClick(Analysis analysis) {

    }

    @Override
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onVideoPrepared() {
    }

    /**
     * Shake-triggered banner clicks are ignored by default, unlike bannerFiveClick, which has no
     * default here.
     */
    @Override
    public void bannerShakeClick(Analysis analysis) {
    }

    @Override
    public void oldBottomBtnClick(Analysis analysis) {

    }

    @Override
    public void oldCloseClick() {

    }

    @Override
    public void oldBtnClick(Analysis analysis) {

    }

}
