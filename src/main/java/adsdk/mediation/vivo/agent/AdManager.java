/*
 * Routes ad requests to one controller per ad format, chosen by comparing each AdInfo's type
 * string, and holds requests back until the SDK initializer reports success. A single lazily
 * created instance builds its controllers in init(). init() also forwards resume, pause and
 * destroy events of the app's base activity, and sets an init callback that replays the held
 * splash request and then every queued request. loadAD, openAD and closeAD walk an if-else chain
 * of fixed type strings, so a type that matches no branch does nothing. init() has to run before
 * the other methods, except the four-argument openSplash, because the controller fields stay null
 * until then.
 */
package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ad.floaticon.AdListener;
import ad.floaticon.NativeAdHolder;
import ad.floaticon.SplashAdLoader;
import ads.core.AdViewHost2;
import ads.core.AdSourceConfig;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ad.view.binder.VivoAdInitializer;
import app.assetcache.LogUtil;
import app.reporting.AppController;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    /**
     * Prefixed to the message of each log call in this class.
     */
    public static String TAG =  StringDecoder.decodeString(new byte[]{}, 91);
    /**
     * Holds only one splash request that is waiting for SDK init. A second openSplash before init
     * overwrites it, and the init callback clears it after replaying it.
     */
    private AdInfo splashParam;
    private AdListener mVivoIconAgent;
    private BannerAdController mVivoAgent;
    private NativeAdHolder mVivoNativeAgent;
    private NativeAdManager mVivoNativeMAgent;
    private InterstitialAdController mVivoPlaqueAgent;
    private RewardVideoHelper mVivoVideoAgent;
    private SplashAdLoader mVivoSplashAgent;
    private static AdManager mInstance;
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    /**
     * Requests made before init, keyed by position id. Two early requests for the same posId keep
     * only the later one.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * Hands the same item to all seven controllers, so whichever one holds it drops it. The
     * interstitial and reward controllers do this through removeAd rather than clearTimeOutAd.
     */
    public void clearTimeOutAd(AdInfo adItem) {
        mVivoAgent.clearTimeOutAd(adItem);
        mVivoSplashAgent.clearTimeOutAd(adItem);
        mVivoNativeAgent.clearTimeOutAd(adItem);
        mVivoNativeMAgent.clearTimeOutAd(adItem);
        mVivoIconAgent.clearTimeOutAd(adItem);
        mVivoPlaqueAgent.removeAd(adItem);
        mVivoVideoAgent.removeAd(adItem);
    }

    /**
     * Closes through the controller that matches the item's type. Types with no branch here are
     * ignored, for example the native and splash types that loadAD handles.
     */
    public void closeAD(AdInfo adItem) {
        String type = adItem.getType();
        Log.i(StringDecoder.decodeString(new byte[]{}, 47),
                TAG + XorDecoder.decodeXor(new byte[]{}, 7) + type +  XorDecoder.decodeXor(new byte[]{}, 117) + adItem.getAdId());
        if (type.equals(StringDecoder.decodeString(new byte[]{}, 10))) {
            mVivoAgent.closeBanner(adItem);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 60))) {
            mVivoIconAgent.closeIconAd(adItem);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 154))) {
            mVivoVideoAgent.closeAd(adItem);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 32))
                || type.equals(XorDecoder.decodeXor(new byte[]{}, 217))) {
            mVivoPlaqueAgent.closeAd(adItem);
        }
    }


    /**
     * Creates every controller and registers both callbacks. It returns true on each call.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdHolder();
        mVivoNativeMAgent = new NativeAdManager();
        mVivoIconAgent = new AdListener();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdController();
        mVivoVideoAgent = new RewardVideoHelper();
        // Each callback checks that the activity is the controller's base activity, so transitions
        // of other activities never pause, resume or destroy the ads.
        AppController.getController().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (AppController.getController().getBaseActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (AppController.getController().getBaseActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (AppController.getController().getBaseActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // On success, the held splash is loaded first and the requests queued by loadAD come after
        // it.
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                if (splashParam != null) {
                    // Same split as openSplash: the splash type goes to the splash loader, and any
                    // other type goes to the native message manager.
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decodeString(new byte[]{}, 216))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so that a later success callback does not load the same splash
                    // again.
                    splashParam = null;
                }
                for(Map.Entry<String, AdInfo> entry : adParamMap.entrySet()){
                    AdInfo adExt = entry.getValue();
                    if (adExt != null) {
                        loadAD(adExt);
                    }
                }
                // Emptied after replay, so each queued request is passed to loadAD once per
                // success callback.
                adParamMap.clear();
            }
        });
        return true;
    }


    /**
     * Starts SDK init with the config's primary value as the app id, and only if init has not
     * already succeeded. Completion arrives through the callback set in init().
     */
    public void initSDK(AdSourceConfig config) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            String appIds = config.getPrimaryValue();
            VivoAdInitializer.getInstance().init(ads.core.AdManager.sharedInstance().getApplication(),appIds);
        }
    }

    /**
     * A null item is ignored. Before init succeeds, the item is parked in adParamMap and loaded
     * later by the init callback.
     */
    public void loadAD(AdInfo adItem) {
        if (adItem == null) {
            return;
        }
        boolean isInit = VivoAdInitializer.getInstance().isInitSuccess();
        if (!isInit) {
            Log.i(XorDecoder.decodeXor(new byte[]{}, 143),
                    TAG + XorDecoder.decodeXor(new byte[]{}, 116) + adItem.getType());
            // Keyed by posId, so if init takes a while only the newest request per position is
            // replayed.
            adParamMap.put(adItem.getPosId(), adItem);
            return;
        }
        String type = adItem.getType();
        Log.i( XorDecoder.decodeXor(new byte[]{}, 246),
                TAG +  XorDecoder.decodeXor(new byte[]{}, 242)
                        + type
        );
        // Each branch hands the item to one controller. Two branches list two type strings that
        // share the same handler.
        if (type.equals(StringDecoder.decodeString(new byte[]{}, 173))) {
            mVivoAgent.loadBanner(adItem);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 107))
                || type.equals(XorDecoder.decodeXor(new byte[]{}, 39))) {
            mVivoNativeAgent.loadAD(adItem);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 54))) {
            mVivoVideoAgent.loadAd(adItem);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 146))) {
            mVivoIconAgent.loadIconAD(adItem);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 171))) {
            // This type needs no controller: the item loads itself with prepare followed by start.
            adItem.prepare();
            adItem.start();
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 84))
                || type.equals(StringDecoder.decodeString(new byte[]{}, 62))) {
            mVivoNativeMAgent.loadMsg(adItem);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 0))) {
            // A further type is also sent to the native holder, just like the two types in the
            // earlier branch.
            mVivoNativeAgent.loadAD(adItem);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 163))
                || type.equals(StringDecoder.decodeString(new byte[]{}, 178))) {
            mVivoPlaqueAgent.loadAd(adItem);
        }
    }
    //激励广告 回退
    public boolean onBackPressed() {
        // The result depends only on the reward controller's canSkip, and no other ad format is
        // consulted.
        return mVivoVideoAgent.canSkip();
    }


    /**
     * Only the native holder and the icon controller get a destroy call.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Resets the reward helper, then pauses the splash loader and both native controllers. Banner,
     * icon and interstitial controllers are not notified.
     */
    public void onPause() {
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 140), TAG + StringDecoder.decodeString(new byte[]{}, 96));
        mVivoVideoAgent.reset();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Calls release on the reward helper, then resumes the same three controllers that onPause
     * pauses.
     */
    public void onResume() {
        LogUtil.logInfo( XorDecoder.decodeXor(new byte[]{}, 147),
                TAG +  XorDecoder.decodeXor(new byte[]{}, 192));
        mVivoVideoAgent.release();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad through the controller that matches its type, passing the host listener along.
     * Unmatched types are ignored.
     */
    public void openAD(AdInfo adItem, AdViewHost2 listener) {
        String type = adItem.getType();
        Log.i(StringDecoder.decodeString(new byte[]{}, 102),
                TAG + StringDecoder.decodeString(new byte[]{}, 30) + type +
                         StringDecoder.decodeString(new byte[]{}, 44) + adItem.getAdId());
        if (type.equals(XorDecoder.decodeXor(new byte[]{}, 166))) {
            // This type opens through the native manager's openSplash, not through the splash
            // loader.
            mVivoNativeMAgent.openSplash(adItem, listener);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 195))) {
            mVivoVideoAgent.showAd(adItem, listener);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 101))) {
            mVivoAgent.openBanner(adItem, listener);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 206))) {
            mVivoIconAgent.openIconAd(adItem, listener);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 202))) {
            // For this type, showing means a fresh loadSplash with the listener, so loading and
            // display happen in a single call.
            mVivoSplashAgent.loadSplash(adItem.getPosId(), adItem, listener);
        } else if (type.equals(XorDecoder.decodeXor(new byte[]{}, 96))
                || type.equals(StringDecoder.decodeString(new byte[]{}, 233))) {
            mVivoPlaqueAgent.showAd(adItem, listener);
        }
    }

    /**
     * Before init succeeds, the item is kept as splashParam with one extra entry added, and init
     * is started with the item's own app id. After init, the splash loads at once.
     */
    public void openSplash(AdInfo adExt, String msg) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = adExt;
            splashParam.putExtra( XorDecoder.decodeXor(new byte[]{}, 210), XorDecoder.decodeXor(new byte[]{}, 203));
            VivoAdInitializer.getInstance().init(ads.core.AdManager.sharedInstance().getApplication(),adExt.getAppId());
        } else if (TextUtils.equals(adExt.getType(), StringDecoder.decodeString(new byte[]{}, 216))) {
            mVivoSplashAgent.loadSplash(adExt.getPosId(), adExt, null);
        } else {
            mVivoNativeMAgent.loadMsg(adExt);
        }
    }

    /**
     * Builds an AdInfo from a string map: the four arguments plus two fixed key/value entries.
     * Then it follows the same init-or-load path as the other overload.
     */
    public void openSplash(String posId,String appId,String sceneTag, String adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put( XorDecoder.decodeXor(new byte[]{}, 21), posId);
        params.put(StringDecoder.decodeString(new byte[]{}, 253), appId);
        params.put(StringDecoder.decodeString(new byte[]{}, 147), sceneTag);
        params.put( XorDecoder.decodeXor(new byte[]{}, 230), adType);
        params.put( XorDecoder.decodeXor(new byte[]{}, 16), XorDecoder.decodeXor(new byte[]{}, 170));
        params.put( XorDecoder.decodeXor(new byte[]{}, 61), XorDecoder.decodeXor(new byte[]{}, 149));

        AdInfo adExt = new AdInfo(params);
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            // No extra entry is added here, unlike the other overload. The init callback loads
            // this item later.
            splashParam = adExt;
            VivoAdInitializer.getInstance().init(ads.core.AdManager.sharedInstance().getApplication(),appId);
            return;
        }
        // Only the splash type goes to the splash loader. Every other adType goes to the native
        // message manager.
        if (adType.equals(StringDecoder.decodeString(new byte[]{}, 20))) {
            mVivoSplashAgent.loadSplash(posId, adExt, null);
        } else {
            // This path can run before init(), so the native manager is created here if it does
            // not exist yet.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new NativeAdManager();
            }
            mVivoNativeMAgent.loadMsg(adExt);
        }
    }
}
