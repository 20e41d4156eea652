package app.ads.report.base;

import ads.core.AdInfo;
import ads.core.AdViewHost2;

/**
 * 广告上报类（抽象类）
 */
public abstract class AbstractAdLoader extends BaseHandler {
    /**
     * @param ad adx广告参数
     */
    public abstract void onShow(AdInfo ad);

    /**
     * @param ad adx广告参数
     */
    public abstract void onClick(AdInfo ad);

    /**
     * @param ad adx广告参数
     * @param caller 广告视图宿主
     */
    public abstract void onReward(AdInfo ad, AdViewHost2 caller);
}
