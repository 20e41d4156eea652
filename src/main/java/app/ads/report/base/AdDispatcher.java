/*
 * Abstract dispatcher that handles an AdSourceConfig with a Callback2, and whose public active
 * flag starts false.
 */
package app.ads.report.base;

import ads.core.AdSourceConfig;

/**
 * 唤起广告逻辑
 */
public abstract class AdDispatcher  {
    public boolean active = false;

    public abstract void dispatch(AdSourceConfig config, Callback2 cb);

    public interface Callback2 {
    }
}
