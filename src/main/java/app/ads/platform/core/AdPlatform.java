/*
 * AdPlatform is an abstract base that routes ad requests to up to six public agent fields by
 * comparing the ad's type string against decoded constants; each field defaults to null, and every
 * dispatch skips a null agent. loadAD either routes at once or defers through HandlerHelper: while
 * an init agent exists but is inactive it retries itself every two seconds, otherwise it waits
 * delayLoadAdTime seconds and then routes. openAD, closeAD and clearTimeOutAd each pick an agent
 * by type in the same way, and an unmatched type is reported through adInfo.onError. Lifecycle and
 * application hooks are empty defaults for subclasses.
 */
package app.ads.platform.core;

import app.ads.report.base.AbstractAdEventHandler;
import app.ads.report.base.AbstractAdLoader;
import app.ads.report.base.AbstractAdReporter;
import app.ads.report.base.AbstractAdSession;
import app.ads.report.base.AbstractAdTracker;
import app.ads.report.base.AdDispatcher;
import app.ads.report.base.BaseHandler;
import app.ui.card.Card;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import renbezo.codec.StringDecoder;
import app.lib.text.codec.impl.TextDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class AdPlatform {

    /**
     * Set during field initialization by calling the overridable getLogTag, so a subclass override
     * runs before that subclass's own fields are assigned.
     */
    public String TAG = getLogTag();
    public AbstractAdEventHandler baseIntersitialAgent;
    public AbstractAdLoader baseBannerAgent;
    public AbstractAdReporter baseRewardVideoAgent;
    public AbstractAdSession baseSplashAgent;
    public AbstractAdTracker baseMsgAgent;
    public AdDispatcher baseInitAgent;

    public abstract String getName();

    public abstract void checkAD(AdInfo adInfo);

    /**
     * Dispatches only while an init agent exists and is not yet active; once it is active, or if
     * it is null, repeated calls do nothing. The empty anonymous Callback2 relies on the
     * interface's own defaults.
     */
    public void loadAdSource(AdSourceConfig sourceConfig){
        if(baseInitAgent!=null&&!baseInitAgent.active){
            baseInitAgent.dispatch(sourceConfig, new AdDispatcher.Callback2() {});
        }

    }

    /**
     * Default reports success without doing any work.
     */
    public boolean init(Activity activity) {
        return true;

    }

    /**
     * Example: with no init agent and a delay of 0, the ad routes immediately. With an active
     * agent and a delay of 3, routeAd runs after 3000 ms. With an inactive agent, loadAD re-runs
     * after 2000 ms whatever the delay, so the delay is applied only once the agent becomes
     * active.
     */
    public void loadAD(final AdInfo adInfo) {
        LogUtil.logInfo(TAG, TextDecoder.decode(new byte[]{}, 135) + adInfo.getAdType());
        final String adtype = adInfo.getAdType();
        // A null init agent counts as ready, so platforms without one route immediately unless a
        // delay is set.
        if((null==this.baseInitAgent||this.baseInitAgent.active)&&this.delayLoadAdTime==0)
            routeAd(adtype,adInfo);
        else {
            LogUtil.logInfo(TAG,adInfo.getSourceName()+StringDecoder.decode(new byte[]{}, 98)+adInfo.getAdType());
            // retry after 2 seconds while initializing, otherwise route the ad after the configured delay
            HandlerHelper.postDelayed2(null != this.baseInitAgent && !this.baseInitAgent.active ? new Runnable() {
                @Override
                public void run() {
                    // Re-entering loadAD re-checks both conditions and logs again, so the retry
                    // repeats every two seconds until the init agent becomes active.
                    loadAD(adInfo);
                }
            } : new Runnable() {
                @Override
                public void run() {
                    routeAd(adtype, adInfo);
                }
            }, null != this.baseInitAgent && !this.baseInitAgent.active ? 2*1000 : delayLoadAdTime*1000);
        }
    }

    // 延迟加载广告的时间（秒）
    private int delayLoadAdTime = 0;

    /**
     * Seconds, multiplied by 1000 in loadAD; 0 restores immediate routing once initialization is
     * done.
     */
    public void setDelayLoadAdTime(int delaySecond) {
        delayLoadAdTime = delaySecond;
    }
    public int getDelayLoadAdTime(){
        return delayLoadAdTime;
    }

    /**
     * Default does nothing; subclasses that support a combined load-and-show override it.
     */
    public void loadAndShowAD(AdInfo adInfo) {}


    /**
     * The first matching branch wins, so a type listed in an earlier group never reaches a later
     * one. An unknown type reports an error and returns, while a known type whose agent is null
     * returns silently with no error.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        LogUtil.logInfo(TAG, TextDecoder.decode(new byte[]{}, 80) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        BaseHandler handler;
        if (adType.equals(TextDecoder.decode(new byte[]{}, 205))
                || adType.equals(StringDecoder.decode(new byte[]{}, 56))
                || adType.equals(StringDecoder.decode(new byte[]{}, 167))
                || adType.equals(TextDecoder.decode(new byte[]{}, 39))
                || adType.equals(StringDecoder.decode(new byte[]{}, 84))
                || adType.equals(TextDecoder.decode(new byte[]{}, 218))
                || adType.equals(TextDecoder.decode(new byte[]{}, 129))
                || adType.equals(TextDecoder.decode(new byte[]{}, 168))) {
            handler = baseMsgAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 71))) {
            handler = baseBannerAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 84))
                || adType.equals(TextDecoder.decode(new byte[]{}, 99))) {
            handler = baseIntersitialAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 136))) {
            handler = baseSplashAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 158))) {
            handler = baseRewardVideoAgent;
        } else {
            adInfo.onError("",
                    TextDecoder.decode(new byte[]{}, 175));
            return;
        }
        if (handler == null) {
            return;
        }
        // Copies the ad's current state onto the chosen handler.
        handler.setState(adInfo.getState());
        // this path always ends with a NullPointerException
        throw null;
    }

    /**
     * The callback is passed only to the banner and splash agents; the other branches ignore it.
     * The interstitial agent serves two types, through onAttach and onAttachFullScreen.
     */
    public void openAD(final AdInfo adInfo, AdCallback callback) {
        LogUtil.logInfo(TAG, StringDecoder.decode(new byte[]{}, 140) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        if (adType.equals(StringDecoder.decode(new byte[]{}, 243))) {
            // nothing to open for this type
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 163))) {
            if (baseBannerAgent != null)
                baseBannerAgent.onShow(adInfo, callback);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 92))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onAttach(adInfo);
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 110))) {
            if (baseSplashAgent != null)
                baseSplashAgent.bind(adInfo, callback);
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 21))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.onOpen(adInfo);

        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 41))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onAttachFullScreen(adInfo);
        } else {
            adInfo.onError("",
                    StringDecoder.decode(new byte[]{}, 160));
        }
    }

    /**
     * Called from loadAD, either directly or from a posted runnable. The message agent handles
     * five branches covering six type constants, each with a different method. A known type with a
     * null agent is dropped without any error, unlike an unknown type.
     */
    private void routeAd(String adType, AdInfo adInfo) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 215))) {
            if (baseMsgAgent != null)
                baseMsgAgent.onReady(adInfo);

        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 78))) {
            if (baseBannerAgent != null)
                baseBannerAgent.onClick(adInfo);

        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 87))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onResume(adInfo);
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 108))) {
            if (baseSplashAgent != null)
                baseSplashAgent.attach(adInfo);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 254))) {
            if (baseMsgAgent != null)
                baseMsgAgent.onInit(adInfo);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 230))) {
            if (baseMsgAgent != null)
                baseMsgAgent.onFinish(adInfo);

        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 179))
                || adType.equals(StringDecoder.decode(new byte[]{}, 203))) {
            if (baseMsgAgent != null)
                baseMsgAgent.onExpose(adInfo);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 111))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.onClose(adInfo);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 169))) {
            if (baseMsgAgent != null)
                baseMsgAgent.onLoad(adInfo);

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 226))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onComplete(adInfo);
        } else {
            adInfo.onError("",
                    StringDecoder.decode(new byte[]{}, 169));
        }
    }

    /**
     * The splash branch calls release() without the ad, and one interstitial branch forwards to
     * the agent's onError rather than a detach method.
     */
    public void closeAD(AdInfo adInfo) {
        LogUtil.logInfo(TAG, StringDecoder.decode(new byte[]{}, 74) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        if (adType.equals(StringDecoder.decode(new byte[]{}, 70))) {
            if (baseBannerAgent != null)
                baseBannerAgent.onHide(adInfo);
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 34))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onDetach(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 247))) {
            if (baseSplashAgent != null)
                baseSplashAgent.release();
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 152))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.onDismiss(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 77))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.onError(adInfo);
        } else {
            adInfo.onError("",
                    TextDecoder.decode(new byte[]{}, 27));
        }
    }

    /**
     * Uses AdPlatform's own class name rather than the runtime subclass, so all platforms share
     * one tag unless this is overridden.
     */
    public String getLogTag(){
        return AdPlatform.class.getSimpleName();
    }

    /**
     * Empty lifecycle hook for subclasses to override.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Returns false by default, leaving the back press to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hands the current init agent, possibly null, to the splash agent as its controller before
     * reporting, so the report runs against the latest init agent.
     */
    public void openSplash(String source, String codeId, String adbid, String serverBidInfo) {
        if (baseSplashAgent != null) {
            baseSplashAgent.controller = baseInitAgent;
            baseSplashAgent.report(source, codeId, adbid,
                    serverBidInfo);
        } else {
            LogUtil.logDebug(TAG,TextDecoder.decode(new byte[]{}, 120));
        }
    }

    /**
     * Returns null by default, so callers must handle a platform without native ads.
     */
    public Card getNativeAd(AdInfo adInfo) {
        return null;
    }

    /**
     * Empty application-level hook for subclasses.
     */
    public void applicationOnCreate(Application application) {

    }


    /**
     * Empty hook taking both the application and its base context.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
    }
}
