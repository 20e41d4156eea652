/*
 * Abstract report handler whose subclasses receive an ad's AdInfo at each lifecycle and playback
 * transition, such as attaching, pausing, failing or completing.
 */
package app.ads.report.base;

import ads.core.AdInfo;

/**
 * 广告上报实现
 */

public abstract class AbstractAdEventHandler extends BaseHandler {
    public abstract void onAttach(AdInfo ad);

    public abstract void onDetach(AdInfo ad);

    public abstract void onResume(AdInfo ad);

    public abstract void onPause(AdInfo ad);

    public abstract void onError(AdInfo ad);

    public abstract void onComplete(AdInfo ad);

}
