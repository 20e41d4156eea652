package com.vivo.mobilead.unified.base.callback;

/**
 * 视频状态回调
 */
public interface VideoViewCallback<T> {

    /**
     * 视频展示成功
     * @param video 视频对象
     */
    void onShow(T video);

    /**
     * 视频被隐藏
     * @param video 视频对象
     */
    void onHide(T video);

    /**
     * 滚动停止
     * @param video 视频对象
     */
    void onScrollStop(T video);

    /**
     * 滚动开始
     * @param video 视频对象
     */
    void onScrollStart(T video);

}
