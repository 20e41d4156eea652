package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/**
 * description：激励视频扩展方法回调
 * 与RewardClickListener区别：此类回调中会带有扩展参数（type），通过{@link RewardClickListener}方法回调时传入默认type
 */
public abstract class RewardClickExpandListener implements RewardClickListener {

    @Override
    public void bannerBgClick(Analysis analysis) {
        bannerBgClick(analysis, 0);
    }

    @Override
    public void bannerBtnClick(Analysis analysis) {
        bannerBtnClick(analysis, 0);
    }

    @Override
    public void endingClick(Analysis analysis) {
        endingClick(analysis, 3);
    }

    @Override
    public void endingBtnClick(Analysis analysis) {
        endingBtnClick(analysis, -2);
    }

    /**
     * sdk内部扩展方法，默认type为0
     * @param analysis 点击参数（坐标和点击位置）
     * @param type 扩展类型
     */
    public abstract void bannerBgClick(Analysis analysis, int type);

    /**
     * sdk内部扩展方法，默认type为0
     * @param analysis 点击参数（坐标和点击位置）
     * @param type 扩展类型
     */
    public abstract void bannerBtnClick(Analysis analysis, int type);

    /**
     * sdk内部扩展方法，默认type为3
     * @param analysis 点击参数（坐标和点击位置）
     * @param type 扩展类型
     */
    public abstract void endingClick(Analysis analysis, int type);

    /**
     * sdk内部扩展方法，默认type为-2
     * @param analysis 点击参数（坐标和点击位置）
     * @param type 扩展类型
     */
    public abstract void endingBtnClick(Analysis analysis, int type);


}
