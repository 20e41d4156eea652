/*
 * Abstract ad session that holds a shared AdDispatcher controller, while subclasses bind an ad to
 * its view host, attach it, report events and release it.
 */
package app.ads.report.base;

import ads.core.AdInfo;
import ads.core.AdViewHost2;

/**
 * 唤起广告逻辑
 */
public abstract class AbstractAdSession extends BaseHandler {

    /** 控制器 */
    public AdDispatcher controller;

    public abstract void release();

    public abstract void bind(AdInfo adNode, AdViewHost2 caller);

    public abstract void report(String url, String event, String EVENT, String param);

    /**
     * @param adNode adx广告参数
     */
    public abstract void attach(AdInfo adNode);


}
