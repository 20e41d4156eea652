/*
 * Abstract tracker with callbacks for an ad's progression from initialisation through loading,
 * readiness and exposure to finish, each taking AdInfo.
 */
package app.ads.report.base;

import ads.core.AdInfo;

/**
 * 广告上报抽象类
 */
public abstract class AbstractAdTracker extends BaseHandler {
    public abstract void onInit(AdInfo ad);

    public abstract void onLoad(AdInfo ad);

    public abstract void onReady(AdInfo ad);

    public abstract void onExpose(AdInfo ad);

    public abstract void onFinish(AdInfo ad);
}
