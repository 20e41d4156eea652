/*
 * Receives banner view clicks: close and feedback clicks carry no data, while button and
 * background clicks pass the ad data and click analysis.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;

public interface BannerClickListener {

    /**
     * 关闭按钮点击监听
     * */
    void onCloseClick();

    /**
     * 反馈按钮点击监听
     * */
    void onFeedbackClick();

    /**
     * 按钮点击监听
     * */
    void onBtnClick(ADItemData adItemData, Analysis analysis);

    /**
     * 背景点击监听
     * */
    void onBgClick(ADItemData adItemData, Analysis analysis);
}
