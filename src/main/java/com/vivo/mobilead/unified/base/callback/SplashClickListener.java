package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * 开屏广告回调
 */
public interface SplashClickListener extends InteractionListener {

    /**
     * 开屏素材按钮点击回调
     * @param adItemData 广告数据
     * @param analysis 点击参数（坐标和点击位置）
     */
    void btnClick(ADItemData adItemData, Analysis analysis);

    /**
     * 开屏素材滑动点击回调
     * @param adItemData 广告数据
     * @param analysis 点击参数（坐标和点击位置）
     */
    void onWipeClick(ADItemData adItemData, Analysis analysis);

    /**
     * 开屏五次点击回调
     * @param adItemData 广告数据
     * @param analysis 点击参数（坐标和点击位置）
     */
    void fiveClick(ADItemData adItemData, Analysis analysis, boolean isFold);

    /**
     * 广告失败回调
     * @param vivoAdError 错误信息
     */
    void onAdFailed(VivoAdError vivoAdError);

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 跳过广告
     */
    void skipAd();

    /**
     * 倒计时结束
     */
    void timeOver();
}
