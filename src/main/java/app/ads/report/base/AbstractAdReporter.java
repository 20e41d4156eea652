/*
 * Abstract report handler with open, close and failure callbacks, each given the ad's AdInfo.
 */
package app.ads.report.base;

import ads.core.AdInfo;

/**
 * 广告上报抽象类
 */
public abstract class AbstractAdReporter extends BaseHandler {
    public abstract void onOpen(AdInfo ad);

    public abstract void onClose(AdInfo ad);

    public abstract void onFailure(AdInfo ad);
}
