/*
 * Tracks the app's account login state and foreground activity, and dispatches login results to
 * callbacks registered by activities. A single lazily created instance is set up once by init,
 * which stores the application context, package name and app type and hooks activity lifecycle
 * events. Those events keep a current filtered activity and a per-class resumed map, and drop a
 * class's callback when one of its activities is destroyed. notifyLoginResult persists the
 * outcome, then calls every registered callback and sends a report. openUrl uses the tracked
 * foreground activity to launch a client activity.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    /**
     * Created on first getInstance call, under the class lock.
     */
    private static AccountManager instance;
    /**
     * Set only when an activity accepted by ActivityClassFilter resumes, and cleared only when
     * that same instance is destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Keyed by canonical class name; filtered resumes write true, any pause writes false, and
     * entries are never removed.
     */
    private HashMap<String, Boolean> activityResumed = new HashMap<>();
    private PluginParams loginResult;
    /**
     * Keyed by the registering activity's canonical class name, so a second activity of the same
     * class replaces the earlier callback; created on first registration.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private Context context;
    private String packageName;
    private int appType;
    private boolean resumed;

    public PluginParams getLoginResult() {
        return loginResult;
    }

    public boolean hasResumedActivity() {
        // True when at least one class's latest recorded event was a filtered resume.
        return activityResumed.containsValue(Boolean.valueOf(true));
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo vivoConfigInfo) {

        // Only the first call takes effect; later calls log a warning and keep the first context,
        // package name and app type.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = vivoConfigInfo.getAppType();
            String msg = StringDecoder.decodeString(new byte[]{}, 131) + this.packageName + XorDecoder.decodeXor(new byte[]{}, 138) + this.appType;
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 59), msg);
            // Relies on the application context being the Application instance, which is needed to
            // register lifecycle callbacks.
            registerLifecycle((Application) this.context);
            return;
        }
        LOG.w(StringDecoder.decodeString(new byte[]{}, 78), XorDecoder.decodeXor(new byte[]{}, 177));
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity == null) {
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new HashMap<>();
        }
        this.callbacks.put(activity.getClass().getCanonicalName(), vivoAccountCallback);
    }

    /**
     * Outcome per callback: code 0 with non-null info calls login and reports it; code 2 calls
     * logout with status and sends no report; any other case, including code 0 with null info,
     * calls cancel and reports. For example, code 2 with status 1 only calls
     * onVivoAccountLogout(1).
     */
    public void notifyLoginResult(final int code, PluginParams pluginInfo, int status) {
        if (this.context != null) {
            // commit writes synchronously, so the success flag is stored before any callback runs;
            // it is skipped before init sets the context.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(XorDecoder.decodeXor(new byte[]{}, 246), code == 0 && pluginInfo != null).commit();
        }
        if (pluginInfo != null) {
            // The payload is saved as the last uid even when the code is not a success.
            SdkPreferences.getInstance(this.context).setLastUid(pluginInfo.getPayload());
        }
        if (callbacks != null) {
            // reportLogin runs once per non-null callback, so two registered callbacks send two
            // reports for one result.
            for (Map.Entry<String, VivoAccountCallback> next : this.callbacks.entrySet()) {
                VivoAccountCallback value = next.getValue();
                if (value == null) {
                    //异常分支
                } else {
                    if (next.getKey() != null && (next.getKey() instanceof String)) {
                        String key = next.getKey();
                        LOG.d(StringDecoder.decodeString(new byte[]{}, 109), StringDecoder.decodeString(new byte[]{}, 159) + key);
                    }
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 253), XorDecoder.decodeXor(new byte[]{}, 15) + value.toString());
                    if (code == 0 && pluginInfo != null) {
                        value.onVivoAccountLogin(pluginInfo.getUserName(), pluginInfo.getOpenId(), pluginInfo.getAuthToken());
                        reportLogin(code, pluginInfo.getPayload(), pluginInfo.getOpenId());
                    } else if (code == 2) {
                        value.onVivoAccountLogout(status);
                    } else {
                        value.onVivoAccountLoginCancel();
                        this.reportLogin(code, null, null);
                    }
                }
            }
        }
    }

    /**
     * Code 0 and every code other than 2 map to fixed status strings; code 2 leaves the status
     * null, which HashMap stores as a null value.
     */
    private void reportLogin(int authCode, String params, String accountId) {
        String report_status = null;
        if (authCode == 0) {
            //登录成功
            report_status = StringDecoder.decodeString(new byte[]{}, 144);
        } else if (authCode == 2) {
            //退出登录
            report_status = null;
        } else {
            //取消登录
            report_status = XorDecoder.decodeXor(new byte[]{}, 130);
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 73), StringDecoder.decodeString(new byte[]{}, 221));
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 95), report_status);
        paramsMap.put(XorDecoder.decodeXor(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 171));
        ReportHelper.sendReport(paramsMap, this.context, this.appType, this.packageName, params, accountId);
    }

    public void reportEvent(String packageName) {
        // The event value picked depends only on whether packageName is null or empty.
        ReportHelper.reportEvent(this.context, XorDecoder.decodeXor(new byte[]{}, 174),
                new String[]{TextUtils.isEmpty(packageName) ? StringDecoder.decodeString(new byte[]{}, 55)
                        : StringDecoder.decodeString(new byte[]{}, 92)});
    }

    public void openUrl(Activity activity, String url, final int textViewId) {

        // Anything URLUtil does not accept as an http or https URL returns without launching
        // anything.
        if(!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        String value = String.valueOf(1001);
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 94), value);
        paramsMap.put(XorDecoder.decodeXor(new byte[]{}, 75), url);
        value = String.valueOf(textViewId);
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 215), value);

        //优先使用当前前台的Activity
        Activity tempActivity;
        // Prefers the tracked foreground activity and falls back to the caller's activity only
        // when none is tracked.
        if (currentActivity == null) {
            tempActivity = activity;
        } else {
            tempActivity = currentActivity;
        }
        // The caller's activity must be non-null even when a foreground activity is tracked, since
        // its package name is read here.
        String packageName = activity.getPackageName();

        JumpUtils.jumpToClientActivity(tempActivity, StringDecoder.decodeString(new byte[]{}, 125),
                packageName, paramsMap);

    }

    public void setLoginResult(PluginParams loginResult) {
        this.loginResult = loginResult;
    }

    /**
     * Every event except a resume clears the resumed flag; only a filtered resume sets it.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                        resumed = false;
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        resumed = false;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        resumed = false;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (ActivityClassFilter.matches(activity.getClass().getCanonicalName())) {
                            currentActivity = activity;
                            resumed = true;
                            activityResumed
                                    .put(currentActivity.getClass().getCanonicalName(), true);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        resumed = false;
                        // Pause records false for every class, including ones the filter rejects
                        // on resume.
                        activityResumed.put(activity.getClass().getCanonicalName(), false);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        resumed = false;
                        // Identity check, so destroying another instance leaves the tracked
                        // activity in place.
                        if (currentActivity == activity) {
                            currentActivity = null;
                        }
                        if (callbacks != null) {
                            // Removal is by class name, so destroying one instance also drops a
                            // callback registered by another live instance of the same class.
                            callbacks.remove(activity.getClass().getCanonicalName());
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        resumed = false;
                    }
                });
    }
}
