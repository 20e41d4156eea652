/*
 * Forwards the AnalyticsProvider lifecycle and event hooks to the ReportManager singleton. Each
 * implemented hook makes one ReportManager call, and the empty hooks drop their input. Application
 * hooks handle initialization and first-launch recording, and activity hooks handle session time,
 * start, stop and flushing. The event overloads chain into one synchronized overload. It copies
 * the string parameters into an object map and hands them to the static trackEvents, which calls
 * ReportManager.report.
 */
package com.evtelin;

import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.analytics.bridge.AnalyticsProvider;
import analytics.report.ReportManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AdCallbackImpl extends AnalyticsProvider {
    /**
     * Static and synchronized on the class, so concurrent callers reach ReportManager.report one
     * at a time. The instance event overload also holds the provider's own lock before calling
     * here.
     */
    public static synchronized void trackEvents(String event, Map<String,Object> params) {
        ReportManager.getInstance().report(event, params);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // attachBaseContext runs before onCreate on Android, so ReportManager has the Application
        // before recordFirstLaunch is called.
        ReportManager.getInstance().initWithApplication(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        ReportManager.getInstance().recordFirstLaunch();
    }

    @Override
    public void onCreate(Activity activity) {
        ReportManager.getInstance().updateSessionTime();
    }

    @Override
    public void onResume(Activity activity) {
        // Start and stop are tied to resume and pause rather than to create and destroy.
        ReportManager.getInstance().onActivityStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ReportManager.getInstance().onActivityStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Events are flushed whenever any activity is destroyed, not only the last one.
        ReportManager.getInstance().flushEvents();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean init(Context context) {
        ReportManager.getInstance().init(context);
        // Returns true regardless, so a failure inside ReportManager.init can only show up as an
        // exception.
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        // Passing an empty label makes the event go out with no parameters, because the label
        // overload skips empty labels.
        this.event(context, eventId, "");
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void crashUpload(String name, HashMap<String, Object> params) {
        // Crash uploads use sendEvent and real-time uploads use sendCustomEvent. The params map is
        // passed on without the String-to-Object copy that the event overloads make.
        ReportManager.getInstance().sendEvent(name, params);
    }

    @Override
    public void realTimeUpload(String name, HashMap<String, Object> params) {
        ReportManager.getInstance().sendCustomEvent(name, params);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {

    }

    @Override
    public void event(Context context, String eventId, String label) {
        // Any Throwable, including one from the nested overload, is printed and not rethrown.
        try {
            HashMap<String,String> map = new HashMap<>();
            // TextUtils.isEmpty treats null and "" alike, so a null label also gives an empty map.
            // Otherwise the map holds one entry keyed by the event id itself, e.g. event "open"
            // with label "menu" becomes {open=menu}.
            if (!TextUtils.isEmpty(label)){
                map.put(eventId, label);
            }
            this.event(context, eventId, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String anEvent, HashMap<String, String> params) {
        try {
            // trackEvents takes Object values, hence the copy. A null params map makes putAll
            // throw, and that exception lands in the catch below.
            HashMap<String, Object> _params = new HashMap<>();
            _params.putAll(params);
            AdCallbackImpl.trackEvents(anEvent, _params);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // After the stack trace, the exception is also written through LogUtil.logDebug.
            LogUtil.logDebug(XorDecoder.decodeXor(/*@formatter:off*/new byte[]{}/*@formatter:on*/, 69), XorDecoder.decodeXor(/*@formatter:off*/new byte[]{}/*@formatter:on*/, 43) + ex);
        }

    }

    @Override
    public void setAccountId(String accountId) {
        ReportManager.getInstance().saveUid(accountId);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> stringObjectMap) {
        ReportManager.getInstance().updateParams(stringObjectMap);
    }

    @Override
    public void profileSignIn(String userId) {

    }

    @Override
    public void profileSignIn(String provider, String userId) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void startLevel(String levelName) {
        // Level progress is sent as a result code with the level name: 0 for start, 1 for finish
        // and -1 for fail. Start always sends an empty extra.
        ReportManager.getInstance().reportWithCode(0, levelName, "");
    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void finishLevel(String levelName, String extra) {
        ReportManager.getInstance().reportWithCode(1, levelName, extra);
    }

    @Override
    public void failLevel(String levelName, String extra) {
        ReportManager.getInstance().reportWithCode(-1, levelName, extra);
    }

    @Override
    public void trackCustomParameter(String parameter) {
        // The custom parameter is stored as the app id.
        ReportManager.getInstance().setAppId(parameter);
    }

    @Override
    public void bonus(double amount, int source) {

    }

    @Override
    public void bonus(String item, int count, double price, int source) {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void pay(double cash, String item, int count, double price, int source) {

    }

    @Override
    public void buy(String item, int count, double price) {

    }

    @Override
    public void use(String item, int count, double price) {

    }

    @Override
    public void setDebugMode(boolean debug) {

    }
}
