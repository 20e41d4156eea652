/*
 * Mirrors a host activity's lifecycle callbacks into a LifecycleRegistry, so the Lifecycle
 * returned by getLifecycle reports the same events, and passes create, resume, pause, result and
 * new-intent calls on to ActivityHelper. Creation also reports a stats event and initializes
 * AppConfig with the activity. Resume and new-intent both run the intent through handleDeeplink,
 * which merges bundle extras and URI query parameters into one string map for GameManager.
 * Regaining the network and regaining window focus both ask AdController to check for a pending
 * ad, unless GameManager's hide-ad flag is 1.
 */
package OOooo.oO0O0o0.ui;

import app.assetcache.LogUtil;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import ads.core.AdController;

import app.reporting.ActivityHelper;
import app.reporting.StatsReporter;

import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

public class ActivityLifecycleTracker {

    /**
     * Built around the owner passed to the constructor; each lifecycle method below moves it to
     * the matching state.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleTracker(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onNetworkStateChanged(boolean isConnected) {
        int adInitState = GameManager.getInstance().getHideAdFlag();
        // Only a flag of exactly 1 blocks the check, so 0 or any other value lets a reconnect
        // trigger it.
        if (isConnected && adInitState != 1) {
            AdController.getInstance3().checkPendingAd();
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHelper.onCreate(activity);
        StatsReporter.report(4);
        // handleDeeplink later reads the deeplink activity name from this same AppConfig instance.
        AppConfig.getInstance().init(activity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtil.log(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 122));
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHelper.onResume(activity);
        LogUtil.log(XorDecoder.decode(new byte[]{}, 195), XorDecoder.decode(new byte[]{}, 34));
        // Reads activity.getIntent() on every resume, so the launch intent is parsed again and its
        // params are handed to GameManager each time the activity comes back.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHelper.onPause(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHelper.onNewIntent(activity, intent);
        // The intent is appended to the log message through its toString.
        LogUtil.log(XorDecoder.decode(new byte[]{}, 132), XorDecoder.decode(new byte[]{}, 249) + intent);
        handleDeeplink(intent);
    }

    /**
     * Returns without effect on a null intent, a null component or null extras. Only intents whose
     * target class name contains the configured deeplink activity name are parsed, because
     * contains is a substring test: a name "Main" matches "com.example.MainActivity".
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        String className = component.getClassName();
        if (className.contains(AppConfig.getInstance().getDeeplinkActivityName())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            HashMap<String, String> deeplinkMap = new HashMap<>();
            // 获取bundle里面内容
            Set<String> keySet = extras.keySet();
            // Entries whose value is null are skipped. Strings are kept as they are, and Long,
            // Integer and Boolean values go through their typed getters, so Integer 5 becomes "5"
            // and Boolean true becomes "true". Any other type falls back to String.valueOf.
            for (String key : keySet) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, 41), XorDecoder.decode(new byte[]{}, 156) + key + XorDecoder.decode(new byte[]{}, 96) + extras.get(key));
                Object valObj = extras.get(key);
                if (valObj != null) {
                    if (valObj instanceof String) {
                        deeplinkMap.put(key, extras.getString(key));
                    } else if (valObj instanceof Long) {
                        deeplinkMap.put(key, String.valueOf(extras.getLong(key)));
                    } else if (valObj instanceof Integer) {
                        deeplinkMap.put(key, String.valueOf(extras.getInt(key)));
                    } else if (valObj instanceof Boolean) {
                        deeplinkMap.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        deeplinkMap.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }

            // 获取Uri里面的内容
            Uri data = intent.getData();
            // Query parameters are added after the extras, so a key present in both ends up with
            // the URI value.
            if (data != null) {
                // 获取所有的参数名
                Set<String> queryParameterNames = data.getQueryParameterNames();
                for (String key : queryParameterNames) {
                    // 获取指定字段里面的参数值
                    String value = data.getQueryParameter(key);
                    deeplinkMap.put(key, value);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 253) + key + StringDecoder.decode(new byte[]{}, 248) + value);
                }
            }

            // An empty map is not passed on, so an intent with no usable data leaves the params
            // GameManager already holds unchanged.
            if (deeplinkMap.size() > 0) {
                GameManager.getInstance().setDeeplinkParams(deeplinkMap);
            }
        }
    }

    /** When the window has the focus again, an ad that waited is shown, unless ads are hidden. */
    public void maybeShowAd(boolean hasFocus) {
        if (hasFocus && GameManager.getInstance().getHideAdFlag() != 1) {
            AdController.getInstance3().checkPendingAd();
        }
    }

    public void release() {
    }
}
