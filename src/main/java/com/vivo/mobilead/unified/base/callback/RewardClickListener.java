package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.model.Analysis;

/**
 * description：激励视频回调
 */
public interface RewardClickListener extends IMediaCallback {


    /**
     * 激励视频播放时关闭按钮点击回调
     */
    void playCloseClick();

    /**
     * 反馈按钮点击回调
     */
    void feedbackClick();

    /**
     * 弹窗隐藏
     */
    void dialogHide();

    /**
     * 弹窗展示
     */
    void dialogShow();

    /**
     * 静音按钮点击回调
     */
    void muteClick();

    /**
     * 弹窗恢复按钮点击回调
     */
    void interuptResumeClick();

    /**
     * 弹窗关闭按钮点击回调
     */
    void interuptCloseClick();

    /**
     * 视频点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void videoClick(Analysis analysis);

    /**
     * banner页背景点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void bannerBgClick(Analysis analysis);

    /**
     * banner页按钮点击回调
     * @param analysis 点击参数（坐标和点击位置）
     *
     */
    void bannerBtnClick(Analysis analysis);

    /**
     * 激励视频结束页的点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void endingClick(Analysis analysis);


    /**
     * 激励视频结束页按钮点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void endingBtnClick(Analysis analysis);


    /**
     * 激励视频结束页关闭按钮点击回调
     */

    void endingCloseClick();

    /**
     * banner页五次点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void bannerFiveClick(Analysis analysis);

    /**
     * banner页摇一摇点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void bannerShakeClick(Analysis analysis);

    /**
     * 旧样式按钮点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void oldBtnClick(Analysis analysis);

    /**
     * 旧样式底部按钮点击回调
     * @param analysis 点击参数（坐标和点击位置）
     */
    void oldBottomBtnClick(Analysis analysis);

    /**
     * 旧样式关闭按钮点击回调
     */
    void oldCloseClick();

}
