package OOooo.oO0O0o0.ui;

import app.assetcache.AssetTextReader;
import app.assetcache.NetIpCityUtils;
import app.assetcache.PermissionUtils;
import app.core.analytics.tracking.DeviceInfo;
import app.core.service.AdListener;
import app.core.service.StatusHandler;
import app.reporting.AppController;
import app.safearea.SafeAreaUtils;
import app.util.toast.ToastUtils;
import com.elrador.cpp.ApplicationUtils;
import com.galdavik.views.TipHelper;
import com.syrivia.SocialSdkBridge;
import com.vivo.unionsdk.utils.Device;
import com.welterex.user.AgentManager;
import app.reporting.StatsReporter;
import app.net.http.HttpClientManager;
import com.device.DeviceInfoSource;
import com.settings.JsonSettings;

import OOooo.oO0O0o0.OOooo.OOooo.xml.RemoteConfig;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.init.AdInitManager;
import app.auth.AuthCallback;
import app.auth.AuthManager;
import app.carrier.config.ConfigParser;
import app.carrier.config.PayParams;
import app.carrier.config.PaySdk;
import app.carrier.config.SessionManager;
import app.common.model.ActivityRouter;
import app.config.xml.PayManager;
import app.model.NamedCount;
import app.update.dialog.UpdateDialog;
import app.update.dialog.UpdateInfo;
import app.download.core.manager.DownloadManager2;
import app.notification.NotificationHelper;
import app.ouid.sdk.OuidSdk;
import com.mirovan.MiroVan;
import com.o.pay.VivoPayChannel;
import com.pay.fee.BasePay;
import com.talmetec.core.AnalyticsHub;
import com.talrora.SurveyActivity;
import com.vivo.mobilead.unified.banner.BannerAdWrap;
import com.vivo.mobilead.unified.banner.BaseBannerAdWrap;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.BaseInterstitialAdWrap;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrap;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrap;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import game.sdk.bridge.UnityBridgeActivity;
import login.account.LoginManager;
import renbezo.codec.XorDecoder;

/**
 * The SDK facade that the game's activity and bridge call. Results go back to the activity as
 * {@link CodedArgs} on the EventBus. It follows the activity's lifecycle as an observer.
 */
public class GameManager implements DefaultLifecycleObserver {

    /** The CD key server; none is set, so a key is refused until a setting gives one. */
    public static String cdKeyServer;

    private static final GameManager INSTANCE = new GameManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object keyToken = new Object();
    private Activity activity;
    private volatile boolean keyEnable = true;
    private boolean key = true;
    private int hideAdFlag;
    private Map<String, String> deeplinkParams = Collections.emptyMap();

    public static GameManager getInstance() {
        return INSTANCE;
    }

    /** The pay channel of the union SDK, which joins the pay manager's channels and starts its SDK with the game's activity. */
    private final VivoPayChannel payChannel = new VivoPayChannel();

    /**
     * Also readies the pay SDK: its channel, and MiroVan's agent, which hands the channels' news and results on.
     * Then fetches the remote configuration, which the game's switches and the ad SDK wait for.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        PayManager.getInstance5().registerChannel(payChannel);
        MiroVan.initPayAgent();
        payChannel.init(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        configAnswered = false;
        AppController.getInstance().addResultListener(configListener);
        updateADCfg();
    }

    /** Whether the remote configuration has answered (read or failed) since the start's fetch. */
    private volatile boolean configAnswered;
    /** The switch value of a game that waits for the configuration's answer; null when none waits. */
    private Integer switchesWanted;

    /** Each answer of the remote configuration starts the ad SDK with the app id it gives, and answers a waiting game. */
    private final AppController.ResultListener configListener = new AppController.ResultListener() {
        @Override
        public void onResult(int result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initAdSdk();
                }
            });
            onConfigAnswer();
        }
    };

    private synchronized void onConfigAnswer() {
        configAnswered = true;
        if (switchesWanted != null) {
            initGameConfig(switchesWanted);
            switchesWanted = null;
        }
    }

    private Context context() {
        Context context = AppController.getInstance().getContext();
        return context != null ? context : activity;
    }

    public String getWifiSSID() {
        return DeviceInfo.getInstance().getWifiSsid();
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Keys come back on after delayMillis; turning them off, or on again, drops a pending change. A change
     * made while no screen is paused is the game's choice (isKey); a pausing screen turns keys off itself.
     */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        if (!AppController.getInstance().isActivityPaused()) {
            key = enable;
        }
        mainHandler.removeCallbacksAndMessages(keyToken);
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, keyToken, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Whether the game wants keys when it is in front: its last choice through setKeyEnable. */
    public boolean isKey() {
        return key;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(context(), msg);
    }

    /**
     * Tells the game with code 4 that its switches, read from the remote configuration, are ready: at once
     * when the start's fetch has answered, else when it answers (or fails).
     */
    public synchronized void initGameConfig(int switchValue) {
        if (!configAnswered) {
            switchesWanted = switchValue;
            return;
        }
        postGameConfig(switchValue);
    }

    /** Code 4 in the shape that the host reads: Unity's bridge takes the game's config text and the value, the Cocos host the value. */
    private void postGameConfig(int switchValue) {
        post(activity instanceof UnityBridgeActivity ? new CodedArgs(4, nativeGetConfigString(), switchValue) : new CodedArgs(4, switchValue));
    }

    /** The switch's value, or "" when the configuration does not hold it. */
    public String getConfigValue(String key) {
        return JsonSettings.getSetting(key);
    }

    public boolean CDKeyIsSupport() {
        return !TextUtils.isEmpty(cdKeyServer);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    /** Opens the dialog where the player types a CD key; the key goes to {@link #useCDKey}. */
    public void showCdKeyDialog(String title) {
        Activity host = activity != null ? activity : AppController.getInstance().getCurrentActivity();
        CDKeyDialog dialog = new CDKeyDialog(host, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setTitle(title);
        dialog.setListener(new CDKeyDialog.CDKeyListener() {
            @Override
            public void startUseCDKey(String key) {
                useCDKey(key);
            }
        });
        dialog.show();
    }

    /**
     * Sends the key to the CD key server; the game gets code 14 with "1", the reward the server
     * answers and the key, or "0", "" and the key when it is refused or no server answers.
     */
    public void useCDKey(final String cdKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reward = redeem(cdKey);
                post(reward == null
                        ? new CodedArgs(14, "0", "", cdKey)
                        : new CodedArgs(14, "1", reward, cdKey));
            }
        }).start();
    }

    private String redeem(String cdKey) {
        if (TextUtils.isEmpty(cdKeyServer)) {
            return null;
        }
        try {
            return postText(new Request.Builder().url(cdKeyServer)
                    .post(RequestBody.create(MediaType.parse("text/plain"), cdKey)).build());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The body of a successful answer, through the app's shared HTTP client; null otherwise. */
    private static String postText(Request request) {
        try (Response response = HttpClientManager.getInstance().client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Asks the game server for the player's integral data; the host hears code 6 with "1" and the answer, or "0" and "". */
    public void getIntegralData() {
        serverCall(6, "integral/data");
    }

    public void openIntegralActivity() {
        openNewIntegralActivity("");
    }

    public void reportIntegral(String score) {
        HashMap<String, String> params = new HashMap<>();
        params.put("score", score);
        StatsReporter.report("integral", params);
    }

    // ---------------------------------------------------------------------------------------
    // Bridge members: each works through the part that holds it; results go back to the
    // game on the EventBus as CodedArgs / SessionRecord, as the activity expects.
    // ---------------------------------------------------------------------------------------

    /** The game's answer to an SDK request: status and message (a JSON text or ""). */
    public interface ResultCallback {
        void onResult(boolean status, String msg);
    }

    /** Told when the player confirms leaving the game. */
    public interface ExitCallback {
        void onExit();
    }

    /** The game server (cash, invite, pvp, red packet, rank, notices...); none is set, so such calls fail until a setting gives one. */
    public static String gameServer;

    private final Map<String, Object> adWraps = new HashMap<>();
    private final Map<String, View> adViews = new HashMap<>();
    private ExitCallback exitCallback;
    private String openId = "";
    private String userName = "";
    private String authToken = "";
    private ResultCallback loginCallback;
    private int realNameState;
    private boolean authForceClose;
    private boolean payCallbackSet;
    private int payId;
    private String payData = "";
    private int chargeStatus = -1;
    private PayParams lastPay;
    private String sceneName = "";
    private String gameName = "";
    private String gameSystemUrl;
    private int domainType;
    private boolean forceUpdate;
    private volatile UpdateDialog updateDialog;
    private boolean debug;

    private Activity host() {
        Activity current = AppController.getInstance().getCurrentActivity();
        return current != null ? current : activity;
    }

    private void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("game_manager", Context.MODE_PRIVATE);
    }

    private static HashMap<String, String> map(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ----- ads: the ad SDK's unified reward video, interstitial, banner and native express ads (com.vivo.mobilead) -----

    /** Starts the ad SDK (app.ad.init.AdInitManager, once) with the app's id as its media id, as soon as the id is known. */
    private void initAdSdk() {
        AdInitManager.getInstance().init(AppController.getInstance().getApplication(), getAppid());
    }

    /** The kind of an ad position, from its name: "video", "banner", "msg" (native, ys) or "plaque". */
    private static String adKind(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        return n.contains("video") ? "video" : n.contains("banner") ? "banner"
                : n.contains("msg") || n.contains("ys") || n.contains("native") ? "msg" : "plaque";
    }

    /** The ad SDK's position id for a position name: the remote configuration's value under the name. */
    private String adPositionId(String name) {
        return getConfigValue(name);
    }

    private void adEvent(String name, int priority, int mode) {
        post(new SessionRecord(name, adKind(name), priority, mode, 1, sceneName, gameName, "", "", 0));
    }

    public boolean isAdTypeExist(String type) {
        return !TextUtils.isEmpty(adPositionId(type));
    }

    public boolean isAdReady(String name) {
        return isAdTypeExist(name) && getNetState() != 0 && !adWraps.containsKey(name);
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        return isAdTypeExist(name) && level >= toInt(getConfigValue(name + "_level"), 0);
    }

    public String getAdPositionParam(String position, String key) {
        return getConfigValue(position + "_" + key);
    }

    /** How many more videos may open today: the "video_limit" switch less those opened. */
    public int getVideoLimitOpenNum() {
        return Math.max(0, toInt(getConfigValue("video_limit"), 0) - prefs().getInt(videoDayKey(), 0));
    }

    /** Today's count of opened videos is kept under this key. */
    private static String videoDayKey() {
        return "video_" + (System.currentTimeMillis() / 86400000L);
    }

    public void openAd(String name) {
        openAd(name, 0, 0, 0, 0);
    }

    /**
     * Loads the position's ad and shows it when ready. The game hears of clicks (priority 0) and of
     * the close (priority 3, mode 0 when watched or rewarded, 1 when failed or skipped).
     */
    public void openAd(final String name, int width, int height, final int marginLeft, final int marginBottom) {
        final Activity host = host();
        final String positionId = adPositionId(name);
        final String kind = adKind(name);
        if (host == null || TextUtils.isEmpty(positionId) || adWraps.containsKey(name)) {
            if (!"banner".equals(kind)) {
                adEvent(name, 3, 1);
            }
            return;
        }
        AdParams params = new AdParams.Builder(positionId).build();
        if ("video".equals(kind)) {
            SharedPreferences prefs = prefs();
            String day = videoDayKey();
            prefs.edit().putInt(day, prefs.getInt(day, 0) + 1).apply();
            final boolean[] rewarded = {false};
            final RewardVideoAdWrap[] wrap = new RewardVideoAdWrap[1];
            wrap[0] = new RewardVideoAdWrap(host, params, new UnifiedVivoRewardVideoAdListener() {
                public void onAdReady() { wrap[0].showAd(host); }
                public void onAdFailed(VivoAdError error) { adDone(name, wrap[0], 1); }
                public void onAdShow() { post(new CodedArgs(20, true, name)); }
                public void onAdClick() { adEvent(name, 0, 0); }
                public void onAdClose() { adDone(name, wrap[0], rewarded[0] ? 0 : 1); }
                public void onRewardVerify() { rewarded[0] = true; }
            });
            adWraps.put(name, wrap[0]);
            wrap[0].loadAd();
        } else if ("plaque".equals(kind)) {
            final InterstitialAdWrap[] wrap = new InterstitialAdWrap[1];
            wrap[0] = new InterstitialAdWrap(host, params, new UnifiedVivoInterstitialAdListener() {
                public void onAdReady() { wrap[0].showAd(); }
                public void onAdFailed(VivoAdError error) { adDone(name, wrap[0], 1); }
                public void onAdShow() { post(new CodedArgs(20, true, name)); }
                public void onAdClick() { adEvent(name, 0, 0); }
                public void onAdClose() { adDone(name, wrap[0], 0); }
            });
            adWraps.put(name, wrap[0]);
            wrap[0].loadAd();
        } else {
            final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                    width > 0 ? width : FrameLayout.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | (marginLeft > 0 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL));
            layout.leftMargin = marginLeft;
            layout.bottomMargin = marginBottom;
            if ("msg".equals(kind)) {
                // a native position: the SDK's native express ad (type 5), whose view goes on the screen when ready
                final BaseNativeExpressAdWrap[] wrap = new BaseNativeExpressAdWrap[1];
                wrap[0] = new BaseNativeExpressAdWrap(host, params, new UnifiedVivoNativeExpressAdListener() {
                    public void onAdReady(VivoNativeExpressView adView) {
                        showView(host, name, adView, layout);
                        post(new CodedArgs(21, name));
                    }
                    public void onAdFailed(VivoAdError error) { adDone(name, wrap[0], 1); }
                    public void onAdShow(VivoNativeExpressView adView) { post(new CodedArgs(20, true, name)); }
                    public void onAdClick(VivoNativeExpressView adView) { adEvent(name, 0, 0); }
                    public void onAdClose(VivoNativeExpressView adView) { closeAd(name); }
                });
                adWraps.put(name, wrap[0]);
                wrap[0].loadAd();
                return;
            }
            final BannerAdWrap[] wrap = new BannerAdWrap[1];
            wrap[0] = new BannerAdWrap(host, params, new UnifiedVivoBannerAdListener() {
                public void onAdReady(View adView) { showView(host, name, adView, layout); }
                public void onAdFailed(VivoAdError error) { adDone(name, wrap[0], 1); }
                public void onAdShow() { post(new CodedArgs(20, true, name)); }
                public void onAdClick() { adEvent(name, 0, 0); }
                public void onAdClose() { closeAd(name); }
            });
            adWraps.put(name, wrap[0]);
            wrap[0].loadAd();
        }
    }

    private void showView(Activity host, String name, View adView, FrameLayout.LayoutParams layout) {
        closeView(name);
        adViews.put(name, adView);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(adView, layout);
    }

    /** The end of a position's ad; a late callback of an ad that was closed or replaced since changes nothing. */
    private void adDone(String name, Object wrap, int mode) {
        if (adWraps.get(name) != wrap) {
            return;
        }
        adWraps.remove(name);
        closeView(name);
        if (!"banner".equals(adKind(name))) {
            adEvent(name, 3, mode);
        }
    }

    private void closeView(String name) {
        View view = adViews.remove(name);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void closeAd(String name) {
        Object wrap = adWraps.remove(name);
        if (wrap instanceof BaseBannerAdWrap) {
            ((BaseBannerAdWrap) wrap).destroy();
        } else if (wrap instanceof BaseInterstitialAdWrap) {
            ((BaseInterstitialAdWrap) wrap).destroy();
        } else if (adViews.get(name) instanceof VivoNativeExpressView) {
            ((VivoNativeExpressView) adViews.get(name)).destroy();
        }
        closeView(name);
    }

    public void openAutoPos(String posId) {
        openAd(posId);
    }

    public void closeAutoPos(String posId) {
        closeAd(posId);
    }

    public void showMsgAD(String name, String orientation) {
        openAd(name);
    }

    public void closeMSGAD(String name) {
        closeAd(name);
    }

    public void openYsAd(String name, int maxWidth, int marginLeft, int marginBottom) {
        openAd(name, maxWidth, 0, marginLeft, marginBottom);
    }

    public void openYsAdLimitSize(String name, int maxWidth, int maxHeight, int marginLeft, int marginBottom, int limit) {
        openAd(name, limit > 0 ? Math.min(maxWidth, limit) : maxWidth, maxHeight, marginLeft, marginBottom);
    }

    /** The banner's height in pixels: the shown banner's, else the standard 50dp scaled by percent (100 when not given). */
    public int getBannerHeight(String percent) {
        for (Map.Entry<String, View> entry : adViews.entrySet()) {
            if ("banner".equals(adKind(entry.getKey())) && entry.getValue().getHeight() > 0) {
                return entry.getValue().getHeight();
            }
        }
        float density = context().getResources().getDisplayMetrics().density;
        return Math.round(50 * density * toInt(percent, 100) / 100f);
    }

    /** Fetches the remote configuration (ad positions and switches) again. */
    public void updateADCfg() {
        AppController.getInstance().fetchRemoteConfig(getAppid(), getAppKey(), 1);
    }

    public void exposure(String type, String id) {
        AnalyticsHub.getInstance().event(context(), "exposure", map("type", type, "id", id));
    }

    public void xyxAdClickExposure(boolean click, String data) {
        AnalyticsHub.getInstance().event(context(), click ? "xyx_click" : "xyx_exposure", data);
    }

    public boolean isMoreGameBtn() {
        return PaySdk.getInstance().isMoreGame();
    }

    /** 1 for a wide button (at least half the screen), else 0. */
    public int getButtonType(int width) {
        return width * 2 >= context().getResources().getDisplayMetrics().widthPixels ? 1 : 0;
    }

    // ----- login (login.account) and real-name (the union SDK, com.vivo.unionsdk) -----

    private String userJson() {
        try {
            return new JSONObject().put("openid", openId).put("name", userName).put("token", authToken).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Logs in through the pay channel's account listener, the one the union SDK holds: the callback (the latest
     * call's alone) hears true with the user, or false when cancelled, from the channel's login state.
     */
    public void login(int id, ResultCallback callback) {
        loginCallback = callback;
        payChannel.registerAccountListener();
        VivoUnionSDK.login(host());
    }

    /** The pay channel's login state (0 signed in, 1 out or cancelled; 2, no login needed, tells of no account). */
    @Subscribe
    public void onLoginState(NamedCount state) {
        if (state.getCount() == 2) {
            return;
        }
        openId = LoginManager.getInstance().getOpenId();
        userName = LoginManager.getInstance().getUserName();
        authToken = LoginManager.getInstance().getAuthToken();
        ResultCallback callback = loginCallback;
        loginCallback = null;
        if (callback != null) {
            callback.onResult(state.getCount() == 0, state.getCount() == 0 ? userJson() : "");
        }
    }

    public void getUserInfo(int id, ResultCallback callback) {
        callback.onResult(!TextUtils.isEmpty(openId), TextUtils.isEmpty(openId) ? "" : userJson());
    }

    public void loginAndGetUserInfo(int id, ResultCallback callback) {
        if (!TextUtils.isEmpty(openId)) {
            getUserInfo(id, callback);
        } else {
            login(id, callback);
        }
    }

    public void getAccountInfo() {
        post(new CodedArgs(1, !TextUtils.isEmpty(openId), TextUtils.isEmpty(openId) ? "" : userJson()));
    }

    public String getBuyUserId() {
        return openId;
    }

    public void closeAccount() {
        openId = "";
        userName = "";
        authToken = "";
        AnalyticsHub.getInstance().profileSignOff();
        post(new CodedArgs(0, false));
    }

    /** The player's real-name state: 1 verified, 0 not, -1 not known yet. */
    public int authState() {
        return realNameState == 0 ? -1 : realNameState > 0 ? 1 : 0;
    }

    /** Asks the union SDK whether the player is verified; the game hears code 24 with "1" or "0". */
    public void openAuth() {
        VivoUnionSDK.getRealNameInfo(host(), new VivoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                realNameState = isRealName ? 1 : -1;
                post(new CodedArgs(24, isRealName ? "1" : "0"));
            }
            public void onGetRealNameInfoFailed() {
                post(new CodedArgs(24, authForceClose ? "1" : "0"));
            }
        });
    }

    public void setAuthForceClose(boolean close) {
        authForceClose = close;
    }

    /** Checks the name and identity card number the player typed; the game hears code 24. */
    public void certification(String name, String idCard) {
        boolean valid = !TextUtils.isEmpty(name) && identityCardVerification(idCard);
        if (valid) {
            realNameState = 1;
        }
        post(new CodedArgs(24, valid ? "1" : "0"));
    }

    /** An 18-character resident identity number whose last character is its ISO 7064 check digit. */
    public boolean identityCardVerification(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ----- pay: the pay SDK (app.carrier.config.PaySdk); the result goes to the game as code 11 -----

    /**
     * Routes pay results to the game: code 11 with "1" paid, "3" cancelled, "2" failed, and the fee id and data of the
     * order that finished (an answer that names no fee id, such as a cancel, is the last order's). Unity's bridge reads
     * the result, fee id, data and order id as text, the Cocos host the result, fee id and data.
     */
    private PaySdk pay(int id, String data) {
        payId = id;
        payData = data == null ? "" : data;
        PaySdk sdk = PaySdk.getInstance();
        if (!payCallbackSet) {
            payCallbackSet = true;
            sdk.setPayResultCallback(new PayManager.PayAgentListener() {
                public void onInitPayAgentFinish(BasePay pay) {
                }
                public void onPayFinish(PayParams params) {
                    lastPay = params;
                    chargeStatus = params.resultCode;
                    String result = params.resultCode == 0 ? "1" : params.resultCode == -1 ? "3" : "2";
                    boolean named = !TextUtils.isEmpty(params.payId);
                    int feeId = named ? toInt(params.payId, 0) : payId;
                    String data = named ? params.getProductName() : payData;
                    post(activity instanceof UnityBridgeActivity
                            ? new CodedArgs(11, result, String.valueOf(feeId), data, params.getSubject())
                            : new CodedArgs(11, result, feeId, data));
                }
            });
        }
        return sdk;
    }

    public void orderPay(int id) { pay(id, "").orderPay(String.valueOf(id)); }
    public void orderPay(int id, int quantity) { pay(id, "").orderPay(String.valueOf(id), quantity); }
    public void orderPay(int id, String data) { pay(id, data).orderPay(String.valueOf(id), data); }
    public void orderPay(int id, int money, String data) { pay(id, data).orderPay(String.valueOf(id), money, data); }
    public void orderPay(int id, int quantity, int type, String orderId) { pay(id, orderId).orderPay(String.valueOf(id), quantity, type, orderId); }
    public void orderPay(int id, HashMap<String, String> params) { pay(id, "").orderPay(id, params); }
    public void orderPay(String id) { pay(toInt(id, 0), "").orderPay(id); }
    public void orderPay(String id, int quantity) { pay(toInt(id, 0), "").orderPay(id, quantity); }
    public void orderPay(String id, String data) { pay(toInt(id, 0), data).orderPay(id, data); }
    public void orderPay(String id, int money, String data) { pay(toInt(id, 0), data).orderPay(id, money, data); }
    public void orderPay(String id, int quantity, int type, String orderId) { pay(toInt(id, 0), orderId).orderPay(id, quantity, type, orderId); }
    public void orderPay(boolean gold, String orderId) { pay(0, orderId).orderPay(orderId, String.valueOf(gold)); }
    public void orderPayWithType(int id, int quantity, int type, String orderId) { orderPay(id, quantity, type, orderId); }
    public void orderPayWithType(String id, int quantity, int type, String orderId) { orderPay(id, quantity, type, orderId); }

    public void orderPay(HashMap<String, String> params) {
        pay(toInt(String.valueOf(params.get("id")), 0), params.get("userdata")).orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(int id, int money, String script, String userId, int quantity, String successUrl, String failUrl, String token) {
        orderPay(String.valueOf(id), money, script, userId, quantity, successUrl, failUrl, token, "");
    }

    public void orderPay(int id, int money, String script, String userId, int quantity, String successUrl, String failUrl, String token, String signature) {
        orderPay(String.valueOf(id), money, script, userId, quantity, successUrl, failUrl, token, signature);
    }

    public void orderPay(String id, int money, String script, String userId, int quantity, String successUrl, String failUrl, String token) {
        orderPay(id, money, script, userId, quantity, successUrl, failUrl, token, "");
    }

    public void orderPay(String id, int money, String script, String userId, int quantity, String successUrl, String failUrl, String token, String signature) {
        PaySdk sdk = pay(toInt(id, 0), script);
        sdk.orderPay(id, money, sdk.getDefaultPayType(), script, userId, quantity, successUrl, failUrl, token, signature);
    }

    public boolean isPayReady() {
        return PaySdk.getInstance().getDefaultPayType() > 0;
    }

    public int getDefaultPayType() {
        return PaySdk.getInstance().getDefaultPayType();
    }

    public int getMarketType() {
        return PaySdk.getInstance().getMarketType();
    }

    /** The last pay's result code (0 paid), -1 before any. */
    public int getChargeStatus() {
        return chargeStatus;
    }

    public String getDefaultFeeInfo() {
        return feeText(PaySdk.getInstance().getDefaultFeeInfo());
    }

    public String getFeeInfoByType(int type) {
        return feeText(PaySdk.getInstance().getFeeInfo(type));
    }

    /** The fee information's text (the channel's fee file as read), "" when there is none. */
    private static String feeText(ConfigParser feeInfo) {
        return feeInfo == null ? "" : feeInfo.getContent();
    }

    /** The fee item (billing point) with the key in the fee information, "" when there is none. */
    private static String feeItem(ConfigParser feeInfo, String key) {
        ConfigParser.ConfigItem item = feeInfo == null ? null : feeInfo.findItemByKey(key);
        return item == null ? "" : String.valueOf(item);
    }

    public String getDefaultFeeItem(int id) { return feeItem(PaySdk.getInstance().getDefaultFeeInfo(), String.valueOf(id)); }
    public String getDefaultFeeItem(String id) { return feeItem(PaySdk.getInstance().getDefaultFeeInfo(), id); }
    public String getFeeItemByTypeAndId(int type, int id) { return feeItem(PaySdk.getInstance().getFeeInfo(type), String.valueOf(id)); }
    public String getFeeItemByTypeAndId(int type, String id) { return feeItem(PaySdk.getInstance().getFeeInfo(type), id); }

    public boolean isBillingPointExist(String id) {
        return !getDefaultFeeItem(id).isEmpty();
    }

    public void getProdouctData() {
        post(new CodedArgs(26, "product", getDefaultFeeInfo()));
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    /** The game hears code 26 with the order id and the order's saved parameters (JSON). */
    public void getOrderData(String orderId) {
        HashMap<String, String> params = PaySdk.getInstance().getPayGiftParam(orderId, false);
        post(new CodedArgs(26, orderId, params == null ? "" : new JSONObject(params).toString()));
    }

    public void getOrderDataV3(String orderId) {
        getOrderData(orderId);
    }

    /** Marks the order delivered: the pay SDK drops its saved parameters and the order leaves the undelivered ones. */
    public void updateOrderState(String orderId) {
        PaySdk.getInstance().getPayGiftParam(orderId, true);
        SessionManager.getInstance().removeItem(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        updateOrderState(orderId);
    }

    public String consumePayOrder(String orderId) {
        return PaySdk.getInstance().consumeOrderLocked(orderId);
    }

    public void checkOrderId(String orderId) {
        PaySdk.getInstance().checkOrderId(orderId);
    }

    public String getUnshippedOrderList() {
        return PaySdk.getInstance().getUnshippedOrderList();
    }

    /** Reads the undelivered orders on a worker thread; the game hears code 26 with the result code and the list. */
    public void getUnshippedOrderListInThread() {
        PaySdk sdk = PaySdk.getInstance();
        sdk.setUnshippedCallback(new PaySdk.AdCallback() {
            public void onResult(int code, String result) {
                post(new CodedArgs(26, String.valueOf(code), result));
            }
        });
        sdk.getUnshippedOrderListInThread();
    }

    public void getLostOrderData() { getUnshippedOrderListInThread(); }
    public void getLostOrderDataV3() { getUnshippedOrderListInThread(); }
    public void replenishmentPayOrder() { getUnshippedOrderListInThread(); }

    public boolean getConsumeOrderSwitch() {
        return prefs().getBoolean("consume_order", false);
    }

    public void setConsumeOrderSwitch(boolean on) {
        prefs().edit().putBoolean("consume_order", on).apply();
    }

    public void showPayFailDialog() {
        PaySdk.getInstance().showPayFailDialog(host(), lastPay != null ? lastPay : new PayParams());
    }

    /** The pay way the player prefers first (1 WeChat, 2 Alipay), kept in the game's preferences. */
    public void setPayWxFirst() { prefs().edit().putInt("pay_first", 1).apply(); }
    public void setPayZfbFirst() { prefs().edit().putInt("pay_first", 2).apply(); }

    public int getGiftCtrlFlagUse(int id) {
        HashMap<String, String> params = PaySdk.getInstance().getPayGiftParam(String.valueOf(id), false);
        return params == null || params.isEmpty() ? 0 : 1;
    }

    public void reportPayResult(String orderId, int payType, int price, int type) {
        AnalyticsHub.getInstance().pay(price / 100.0, price, type);
        AnalyticsHub.getInstance().event(context(), "pay_result", map("order", orderId, "paytype", String.valueOf(payType)));
    }

    // ----- exit, market, more games: the pay SDK's channel -----

    public void setExitCallBack(final ExitCallback callback) {
        exitCallback = callback;
        PaySdk.getInstance().setGameExitCallback(new Runnable() {
            public void run() {
                callback.onExit();
            }
        });
    }

    public boolean isSupportExit() { return PaySdk.getInstance().isExitGame(); }
    public void openExitGame() { PaySdk.getInstance().openExitGame(); }
    public void openMoreGame() { PaySdk.getInstance().openMoreGame(); }
    public void openMarket(String packageName) { PaySdk.getInstance().openMarket(packageName); }
    public void openAppraise() { PaySdk.getInstance().openAppraise(); }

    public void openMarketPlus(String packageName, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        start(intent);
    }

    /** Leaves the game: the exit callback first, then the activity closes. */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        Activity host = host();
        if (host != null) {
            host.finishAffinity();
        }
    }

    // ----- analytics: the analytics hub (com.talmetec) -----

    public void TJCustomEvent(String event) { AnalyticsHub.getInstance().event(context(), event); }
    public void TJCustomEvent(String event, String label) { AnalyticsHub.getInstance().event(context(), event, label); }
    public void TJCustomEvent(String event, HashMap<String, String> data) { AnalyticsHub.getInstance().event(context(), event, data); }
    public void TJEventValue(String event, HashMap<String, String> data, int value) { AnalyticsHub.getInstance().eventValue(context(), event, data, value); }
    public void TJPay(double money, double coin, int source) { AnalyticsHub.getInstance().pay(money, coin, source); }
    public void TJPayAndBuy(double money, String item, int count, double price, int source) { AnalyticsHub.getInstance().pay(money, item, count, price, source); }
    public void TJChargeResult(String json) { AnalyticsHub.getInstance().event(context(), "charge_result", json); }
    public void buy(String item, int count, double price) { AnalyticsHub.getInstance().buy(item, count, price); }
    public void use(String item, int count, double price) { AnalyticsHub.getInstance().use(item, count, price); }
    public void bonus(double money, int source) { AnalyticsHub.getInstance().bonus(money, source); }
    public void bonus(String item, int count, double price, int source) { AnalyticsHub.getInstance().bonus(item, count, price, source); }
    public void profileSignIn(String userId, String provider) { AnalyticsHub.getInstance().profileSignIn(userId, provider); }
    public void profileSignOff() { AnalyticsHub.getInstance().profileSignOff(); }
    public void setAccountId(String accountId) { AnalyticsHub.getInstance().setAccountId(accountId); }
    public void onPageStart(String page) { AnalyticsHub.getInstance().onPageStart(page); }
    public void onPageEnd(String page) { AnalyticsHub.getInstance().onPageEnd(page); }
    public void setTjParameter(String parameter) { AnalyticsHub.getInstance().trackCustomParameter(parameter); }
    public void reportAbTestAction(String action) { AnalyticsHub.getInstance().event(context(), "ab_test", action); }
    public void setTrackArtifact(String data) { AnalyticsHub.getInstance().event(context(), "track_artifact", data); }
    public void pvpAdReport(int type) { AnalyticsHub.getInstance().event(context(), "pvp_ad", String.valueOf(type)); }

    public void startLevel(String level) {
        AnalyticsHub.getInstance().startLevel(level);
    }

    public void finishLevel(String level, String detail) {
        AnalyticsHub.getInstance().finishLevel(level, detail);
    }

    public void failLevel(String level, String detail) {
        AnalyticsHub.getInstance().failLevel(level, detail);
    }

    public void kafkaReport(int type, String id) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("id", id);
        AnalyticsHub.getInstance().realTimeUpload("kafka", data);
    }

    public void setALiYunUpData(String json) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("data", json);
        AnalyticsHub.getInstance().realTimeUpload("aliyun", data);
    }

    /** Common parameters (a JSON object) that each analytics event then carries. */
    public void setCommonParameter(String json) {
        HashMap<String, Object> parameters = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, object.get(key));
            }
        } catch (JSONException e) {
            return;
        }
        AnalyticsHub.getInstance().trackCommonParameter(parameters);
    }

    public void reportUserGameInfo(String uid, String nick, int sex, String channel, String avatar, String level, int gold, int vip, String diamond) {
        PayManager.getInstance5().reportGameInfo(uid, nick, sex, channel, avatar, level, gold, vip, diamond);
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public void setDebug(boolean on) { debug = on; }
    public void setLogFlag(boolean on) { debug = on; }
    public void setSceneName(String name) { sceneName = name; AnalyticsHub.getInstance().event(context(), "scene", name); }
    public void setGameName(String name) { gameName = name; }

    // ----- web pages and links: the web page screen (com.lorlerix), the protocol dialog (com.renvatec), the survey (com.talrora) -----

    private boolean start(Intent intent) {
        Activity host = host();
        Context from = host != null ? host : context();
        if (host == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void openUrl(String url) { start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
    public void openInnerUrl(String url) { openDialogWeb(url, ""); }
    public void OpenWebGLGame(String url) { openInnerUrl(url); }
    public void openDialogWeb(String url, String title) { ActivityRouter.shared().openPage(host(), title, url, getPkgName()); }
    public void openActivityWeb(String url, String title) { openDialogWeb(url, title); }
    public void openActivityPage() { openInnerUrl(getConfigValue("activity_url")); }
    public void openActivityNotice() { openInnerUrl(getConfigValue("notice_url")); }
    public void openNewIntegralActivity(String type) { openInnerUrl(getConfigValue("integral_url") + type); }
    public void openNewIntegralActivityV3(String type) { openNewIntegralActivity(type); }
    public void openDB() { openInnerUrl(getConfigValue("db_url")); }
    public void openUserAgreementByWeb() { openInnerUrl(getConfigValue("agreement_url")); }
    public void openFeedback() { openFeedback("", ""); }
    public void openFeedback(String data) { openFeedback(data, ""); }

    public void openFeedback(String data, String extra) {
        openInnerUrl(Uri.parse(getConfigValue("feedback_url")).buildUpon().appendQueryParameter("data", data)
                .appendQueryParameter("extra", extra).appendQueryParameter("openid", openId).build().toString());
    }

    public void openClientCenter(String configKey, String phone, boolean open) {
        if (open) {
            openInnerUrl(getConfigValue(configKey) + phone);
        }
    }

    /** Opens the link; 1 when an app took it, 0 when none could. */
    public int openDeepLink(String data) {
        return !TextUtils.isEmpty(data) && start(new Intent(Intent.ACTION_VIEW, Uri.parse(data.trim()))) ? 1 : 0;
    }

    /** Opens the WeChat (social agent 1) mini program. */
    public void openMiniProgram(String appId, String path) {
        SocialSdkBridge.launchMiniProgram(1, appId, path);
    }

    /**
     * Opens the WeChat customer service through the social agent; the callback hears the agent's result as
     * {"code","errorMsg",...}, or false and "" when no agent answers.
     */
    public void openWxCustomer(String appId, String url, final ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(appId, url, new AdListener() {
            @Override
            public void onResult(StatusHandler result) {
                if (result == null) {
                    callback.onResult(false, "");
                    return;
                }
                HashMap<String, String> answer = new HashMap<>();
                result.complete(answer);
                answer.put("errorMsg", answer.get(StatusHandler.KEY_MESSAGE));
                callback.onResult(true, new JSONObject(answer).toString());
            }
        });
    }

    /** The protocol dialog: 0 user agreement, 1 privacy policy, 2 agreement without the company. */
    private void openProtocol(int type) {
        Activity host = host();
        if (host != null) {
            AuthManager.requestAuth(host, type, new AuthCallback() {
                public void onGranted() {
                    AnalyticsHub.getInstance().event(context(), "protocol", "granted");
                }
                public void onDenied() {
                    AnalyticsHub.getInstance().event(context(), "protocol", "denied");
                }
            });
        }
    }

    public void openUserAgreement() { openProtocol(0); }
    public void openPrivacyPolicy() { openProtocol(1); }
    public void openUserAgreementNoCompany() { openProtocol(2); }

    /** Opens the survey page; its state is 1 once opened and 2 once the page reports it done. */
    private void openSurvey(String url, final String state) {
        prefs().edit().putInt(state, 1).apply();
        ResponseDispatcher.getInstance().setListener(new ResponseDispatcher.ResponseListener() {
            public void onResponse(boolean done) {
                prefs().edit().putInt(state, done ? 2 : 1).apply();
            }
        });
        Intent intent = new Intent(context(), SurveyActivity.class);
        intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 161), url);
        start(intent);
    }

    public void openSurveyH5(String url) { openSurvey(url, "survey_state"); }
    public void openQuestionH5(String url) { openSurvey(url, "question_state"); }
    public void openQuestionnaire(String key) { openSurvey(getConfigValue(key), "question_state"); }
    public int getSurveyResState() { return prefs().getInt("survey_state", 0); }
    public int getQuestionResState() { return prefs().getInt("question_state", 0); }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName());
        return start(intent);
    }

    public void showTipDialog(final String title, final String msg) {
        final Activity host = host();
        if (host != null) {
            host.runOnUiThread(new Runnable() {
                public void run() {
                    new TipHelper(host).showTip2(title, msg);
                }
            });
        }
    }

    // ----- config and switches: the remote configuration, the app's meta-data -----

    private String metaData(String key) {
        try {
            Bundle data = context().getPackageManager().getApplicationInfo(getPkgName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value != null ? String.valueOf(value) : getConfigValue(key.toLowerCase(Locale.ROOT));
        } catch (PackageManager.NameNotFoundException e) {
            return getConfigValue(key.toLowerCase(Locale.ROOT));
        }
    }

    public String getAppid() { return metaData("APPID"); }
    public String getAppKey() { return metaData("APPKEY"); }
    public String getPrjid() { return metaData("PRJID"); }
    public String getChannel() { return metaData("CHANNEL"); }
    public String getSubChannel() { return metaData("SUBCHANNEL"); }
    public String getBuyChannel() { return metaData("BUYCHANNEL"); }
    public String getLsn() { return metaData("LSN"); }
    public String getCLsn() { return metaData("CLSN"); }
    public String getDnid() { return metaData("DNID"); }
    public boolean getAuditSwitch() { return ApplicationUtils.JavaGetAuditSwitch(); }
    public String getCustomSwitch(String name) { return getConfigValue(name); }
    public String getConfigVigameValue(String name) { return getConfigValue(name); }
    public String getRedPacketSwitch() { return getConfigValue("redpacket"); }

    public String nativeGetConfigString() {
        RemoteConfig config = AppController.getInstance().getRemoteConfig();
        return config == null ? "" : config.getExtraData();
    }

    public boolean isExistModule(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void setDomainType(int type) { domainType = type; }

    /** The configured host for key (per domain type when one is set), else the fallback. */
    public String getHostUrl(String key, String fallback) {
        String host = getConfigValue(domainType > 0 ? key + "_" + domainType : key);
        return host.isEmpty() ? fallback : host;
    }

    public void setNodeInfo(String info) { prefs().edit().putString("node_info", info).apply(); }
    public String getAutoNodeInfo() { return prefs().getString("node_info", ""); }
    public String getNativeData(String key) { return prefs().getString("native_" + key, ""); }
    public String getXyxConfigString() { return prefs().getString("xyx_config", ""); }
    public void ohayooGetAbConfig(String key) { post(new CodedArgs(30, getConfigValue(key))); }

    public void ohayooSetInitCallback(String code, String msg, String id, String name, String extra) {
        post(new CodedArgs(31, code, msg, id, name, extra));
    }

    /** Whether the game runs from a patch dropped in its files. */
    public boolean isPatch() {
        return new File(context().getFilesDir(), "patch").exists();
    }

    // ----- device -----

    /** 0 no network, 1 wifi, 2 mobile data, 3 other. */
    public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getAndroidId() {
        return DeviceInfo.getInstance().getAndroidId();
    }

    private TelephonyManager telephony() {
        return grantedPermission(android.Manifest.permission.READ_PHONE_STATE)
                ? (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE) : null;
    }

    public String getImei() {
        return Device.getImei(context());
    }

    public String getImsi() {
        try {
            TelephonyManager phone = telephony();
            String id = phone == null ? null : phone.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The device's open id from the id module (app.ouid), else this install's id. */
    public String getOaid() {
        String oaid;
        try {
            oaid = OuidSdk.getOuid(context());
        } catch (RuntimeException notInitialized) {
            oaid = null;
        }
        return TextUtils.isEmpty(oaid) ? getUuid() : oaid;
    }

    /** This install's id, made once. */
    public String getUuid() {
        return DeviceInfoSource.getOrCreateUuid();
    }

    public String getIp() { return NetIpCityUtils.getInstance().getCachedIp(); }
    public String getCity() { return NetIpCityUtils.getInstance().getCachedCityName(); }
    public long getElapsedRealtime() { return SystemClock.elapsedRealtime(); }
    public int getIsHarmonyOs() { return isExistModule("com.huawei.system.BuildEx") ? 1 : 0; }
    public String getPkgName() { return context().getPackageName(); }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? "" : manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getAppName() {
        return String.valueOf(context().getPackageManager().getApplicationLabel(context().getApplicationInfo()));
    }

    public String getVerName() {
        try {
            return context().getPackageManager().getPackageInfo(getPkgName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The MD5 of the app's signing certificate, in hex. */
    public String getSignature() {
        try {
            android.content.pm.Signature[] signatures = context().getPackageManager()
                    .getPackageInfo(getPkgName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean checkHasCutout() {
        Activity host = host();
        return host != null && SafeAreaUtils.hasNotch(host);
    }

    /** The safe area's insets as "left,top,right,bottom" in pixels. */
    public String getScreenSafeRect() {
        Activity host = host();
        WindowInsets insets = host == null ? null : host.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || insets.getDisplayCutout() == null) {
            return "0,0,0,0";
        }
        android.view.DisplayCutout cutout = insets.getDisplayCutout();
        return cutout.getSafeInsetLeft() + "," + cutout.getSafeInsetTop() + "," + cutout.getSafeInsetRight() + "," + cutout.getSafeInsetBottom();
    }

    public boolean grantedPermission(String permission) {
        return PermissionUtils.isPermissionGranted(context(), permission);
    }

    /** Asks for the permissions of the comma-separated list. */
    public void requestPermissions(String permissions) {
        PermissionUtils.requestPermissions(host(), permissions.split(","));
    }

    public void shockPhone() { shockPhoneTime(100); }

    public void shockPhoneTime(long millis) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(Math.max(1, millis), VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** The extras and link parameters the game's screen was opened with (setDeeplinkParams), as a JSON object. */
    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public String getAssetsFileData(String fileName) {
        return AssetTextReader.read(fileName, context());
    }

    /** The names of the app's running task's activities, comma-separated. */
    public String getTasksActvitys() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder names = new StringBuilder();
        for (ActivityManager.AppTask task : manager == null ? Collections.<ActivityManager.AppTask>emptyList() : manager.getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            if (top != null) {
                names.append(names.length() == 0 ? "" : ",").append(top.getClassName());
            }
        }
        return names.toString();
    }

    // ----- notifications, share, download, update -----

    /** Shows the notification after span seconds; params may hold its "content". */
    public void notifyNotification(final int id, final String title, long span, int channel, final HashMap<String, String> params) {
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                String content = params == null || params.get("content") == null ? "" : params.get("content");
                NotificationHelper.getInstance(context()).show(title, content, String.valueOf(id), 0, 1);
            }
        }, Math.max(0, span) * 1000L);
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialSdkBridge.isSupportSocialAgent(type);
    }

    public void share(HashMap<String, String> params) {
        SocialSdkBridge.share(params);
    }

    public void downloadApp(String url) {
        DownloadManager2.TaskInfo task = new DownloadManager2.TaskInfo(url);
        task.notifiable = true;
        DownloadManager2.getInstance(context()).addTask(task);
    }

    public void setForceUpdate(boolean force) { forceUpdate = force; }
    public String getUpdateInfo() { return prefs().getString("update_info", ""); }

    /** Asks the game server for the newest version; the answer is kept for getUpdateInfo and the game hears code 17. */
    public void getVerForNet() {
        serverCall(17, "version", "version", getVerName(), "force", String.valueOf(forceUpdate));
    }

    /** Closes the update dialog, or drops the offer still waiting to show; a later offer shows again. */
    public void hideUpdateWin() {
        prefs().edit().remove("update_info").apply();
        final UpdateDialog dialog = updateDialog;
        if (dialog != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    dialog.hide();
                }
            });
        }
    }

    /** The server's update offer (level 0 none, 1 download, 2 install; description, url, force) in the update dialog. */
    private void offerUpdate(JSONObject offer) {
        Activity host = host();
        if (host != null && offer.has("level")) {
            UpdateDialog dialog = new UpdateDialog();
            updateDialog = dialog;
            dialog.show(host, new UpdateInfo(offer.optString("level"), offer.optString("description"),
                    offer.optString("url"), offer.optBoolean("force", forceUpdate)));
        }
    }

    // ----- the game server (cash, invite, pvp, red packet, rank, notices): a setting, gameServer -----

    /**
     * Posts the form to gameServer/api on a worker thread and hands the answer to the game with the
     * code, in the form the activity reads that code in; a call with no server or no answer fails.
     */
    private void serverCall(final int code, final String api, String... form) {
        final FormBody.Builder body = new FormBody.Builder().add("appid", getAppid()).add("uuid", getUuid()).add("openid", openId);
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
        }
        final String server = gameSystemUrl != null && code >= 1000 ? gameSystemUrl : gameServer;
        new Thread(new Runnable() {
            public void run() {
                String answer = null;
                HttpUrl url = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
                if (url != null) {
                    answer = postText(new Request.Builder().url(url.newBuilder().addPathSegments(api).build()).post(body.build()).build());
                }
                deliver(code, api, answer);
            }
        }).start();
    }

    private void deliver(int code, String api, String answer) {
        try {
            keep(api, answer);
        } catch (JSONException e) {
            answer = null;
        }
        int ok = answer == null ? 0 : 1;
        String body = answer == null ? "" : answer;
        switch (code) {
            case 5: post(new CodedArgs(5, ok, 0, body)); break;
            case 6: post(new CodedArgs(6, String.valueOf(ok), body)); break;
            case 13: case 16: case 26: post(new CodedArgs(code, api, body)); break;
            case 17: case 28: case 30: post(new CodedArgs(code, body)); break;
            case 23: post(new CodedArgs(23, api, ok, body)); break;
            default: post(new CodedArgs(code, ok, api, body));
        }
    }

    /** Keeps what later calls read: the update, the xyx config, the word list; shows the blacklist tip. */
    private void keep(String api, String answer) throws JSONException {
        if (answer == null) {
            return;
        }
        if ("version".equals(api)) {
            prefs().edit().putString("update_info", answer).apply();
            offerUpdate(new JSONObject(answer));
        } else if ("xyx/config".equals(api)) {
            prefs().edit().putString("xyx_config", answer).apply();
        } else if ("word/filter".equals(api)) {
            prefs().edit().putString("words", answer).apply();
        } else if ("1".equals(answer.trim()) && "black/check".equals(api)) {
            showTipDialog(getAppName(), getConfigValue("black_tip"));
        }
    }

    public void setGameSystemUrl(String url, String type) { gameSystemUrl = url; }

    public void gameSystemLogin(int id, String query, String label, String data, String value, int type, int count, int level, int score,
                                String params, String price, String userInfo, String extra) {
        serverCall(id, "system/login", "query", query, "label", label, "data", data, "value", value, "type", String.valueOf(type),
                "count", String.valueOf(count), "level", String.valueOf(level), "score", String.valueOf(score),
                "params", params, "price", price, "userinfo", userInfo, "extra", extra);
    }

    public void gameSystemLogin(int id, String query, String label, String data, String value, int type, int count, int level, int score,
                                HashMap<String, String> params, String price, String userInfo, String extra) {
        gameSystemLogin(id, query, label, data, value, type, count, level, score, new JSONObject(params).toString(), price, userInfo, extra);
    }

    public void gameSystemReport(int id, String label, int type, int value, int level, String params, String price, String userInfo) {
        serverCall(id, "system/report", "label", label, "type", String.valueOf(type), "value", String.valueOf(value),
                "level", String.valueOf(level), "params", params, "price", price, "userinfo", userInfo);
    }

    public void gameSystemReport(int id, String label, int type, int value, int level, HashMap<String, String> params, String price, String userInfo) {
        gameSystemReport(id, label, type, value, level, new JSONObject(params).toString(), price, userInfo);
    }

    public void gameSystemBind(String label, String data, String value, String price, String userInfo, int type) {
        serverCall(1003, "system/bind", "label", label, "data", data, "value", value, "price", price, "userinfo", userInfo, "type", String.valueOf(type));
    }

    public void cashMoney(int value, String id, String category, float proportion, int type) {
        serverCall(5, "cash/money", "value", String.valueOf(value), "id", id, "category", category,
                "proportion", String.valueOf(proportion), "type", String.valueOf(type));
    }

    public void getCashConfig() { serverCall(5, "cash/config"); }
    public void reportBalance(int id, int money) { serverCall(5, "cash/balance", "id", String.valueOf(id), "money", String.valueOf(money)); }

    public void netCashLogin() { serverCall(7, "netcash/login"); }
    public void netCashEnterWallet() { serverCall(7, "netcash/wallet"); }
    public void netCashGetCoins() { serverCall(7, "netcash/coins"); }
    public void netCashGetPiggly() { serverCall(7, "netcash/piggy/get"); }
    public void netCashGetPigglyInfo() { serverCall(7, "netcash/piggy/info"); }
    public void netCashGetWithDrawConfig() { serverCall(7, "netcash/withdraw/config"); }
    public void netCashAwardCoins(int coins) { serverCall(7, "netcash/award", "coins", String.valueOf(coins)); }
    public void netCashBindAL(String account) { serverCall(7, "netcash/bind/alipay", "account", account); }
    public void netCashGetRecordRequire(String id) { serverCall(7, "netcash/record", "id", id); }
    public void netCashGetUserInfo(String id, String name) { serverCall(7, "netcash/user", "id", id, "name", name); }
    public void netCashCustomWithDraw(String name, float money) { serverCall(7, "netcash/withdraw/custom", "name", name, "money", String.valueOf(money)); }
    public void netCashQuickAward(int group, String id, int coins) { serverCall(7, "netcash/award/quick", "group", String.valueOf(group), "id", id, "coins", String.valueOf(coins)); }

    public void netCashBindWX(String appId, String name, String openId, String sex) {
        serverCall(7, "netcash/bind/wx", "wxappid", appId, "name", name, "wxid", openId, "sex", sex);
    }

    public void netCashWXLogin(String appId, String name, String openId, String sex) {
        serverCall(7, "netcash/login/wx", "wxappid", appId, "name", name, "wxid", openId, "sex", sex);
    }

    public void netCashGetNewWithDraw(String name, String check, float money) { serverCall(7, "netcash/withdraw/new", "name", name, "check", check, "money", String.valueOf(money)); }
    public void netCashGetRequireWithDraw(String name, String check, float money) { serverCall(7, "netcash/withdraw/require", "name", name, "check", check, "money", String.valueOf(money)); }
    public void netCashGetRequireWithDraw(String name, String check, int money) { netCashGetRequireWithDraw(name, check, (float) money); }
    public void netCashLimitWithdraw(String way, int coins, float money) { serverCall(7, "netcash/withdraw/limit", "way", way, "coins", String.valueOf(coins), "money", String.valueOf(money)); }
    public void netCashWithdraw(String way, int coins, float money) { serverCall(7, "netcash/withdraw", "way", way, "coins", String.valueOf(coins), "money", String.valueOf(money)); }
    public void netCashWithDrawCoins(String way, int coins, float money) { serverCall(7, "netcash/withdraw/coins", "way", way, "coins", String.valueOf(coins), "money", String.valueOf(money)); }

    public void inviteLogin() { serverCall(8, "invite/login"); }
    public void getInviteInfo() { serverCall(8, "invite/info"); }
    public void inviteVisit() { serverCall(8, "invite/visit"); }
    public void inviteShare() { serverCall(8, "invite/share"); }
    public void inviteGetRankInfo() { serverCall(8, "invite/rank"); }
    public void inviteADReport(int type) { serverCall(8, "invite/ad", "type", String.valueOf(type)); }
    public void invitePassReport(int level) { serverCall(8, "invite/pass", "level", String.valueOf(level)); }
    public void inviteWithDraw(int value, float money) { serverCall(8, "invite/withdraw", "value", String.valueOf(value), "money", String.valueOf(money)); }
    public void getInviteDrawList(int page, int size) { serverCall(8, "invite/draws", "page", String.valueOf(page), "size", String.valueOf(size)); }
    public void getInviteDevoteList(int page, int size) { serverCall(8, "invite/devotes", "page", String.valueOf(page), "size", String.valueOf(size)); }

    public void inviteBindWX(String appId, String name, String openId, String sex) {
        serverCall(8, "invite/bind/wx", "wxappid", appId, "name", name, "wxid", openId, "sex", sex);
    }

    public void getHbGroupMsg(int type, String userInfo) { serverCall(12, "hb/group", "type", String.valueOf(type), "userinfo", userInfo); }

    public void pvpLogin(String uid, String name, String wxid) { serverCall(15, "pvp/login", "uid", uid, "name", name, "wxid", wxid); }
    public void pvpBindWX(String appId, String name, String wxid) { serverCall(15, "pvp/bind/wx", "wxappid", appId, "name", name, "wxid", wxid); }
    public void pvpGameStart(String name) { serverCall(15, "pvp/start", "name", name); }
    public void pvpReceiveAward(String id) { serverCall(15, "pvp/award", "id", id); }
    public void pvpTicketReport(int id, int money) { serverCall(15, "pvp/ticket", "id", String.valueOf(id), "money", String.valueOf(money)); }
    public void pvpWithDraw(String data) { serverCall(15, "pvp/withdraw", "data", data); }
    public void pvpWithDrawList(int hide, int videoId) { serverCall(15, "pvp/withdraws", "hide", String.valueOf(hide), "video", String.valueOf(videoId)); }

    public void openRank() { openInnerUrl(TextUtils.isEmpty(gameServer) ? "" : gameServer + "/rank?openid=" + Uri.encode(openId)); }

    public void sumbitRankData(String label, int score, int children, int room, int kills) {
        serverCall(23, "rank/submit", "label", label, "score", String.valueOf(score), "children", String.valueOf(children),
                "room", String.valueOf(room), "kills", String.valueOf(kills));
    }

    public void rankListUserData(String label, String data) { serverCall(23, "rank/list", "label", label, "data", data); }
    public void upScoreUserData(String label, String score) { serverCall(23, "rank/score", "label", label, "score", score); }
    public void reportUserData(String data) { serverCall(23, "user/report", "data", data); }
    public void getReportUserData() { serverCall(23, "user/data"); }

    public void updateWxInfoUserData(String appId, String name, String wxid, String avatar) {
        serverCall(23, "user/wx", "wxappid", appId, "name", name, "wxid", wxid, "avatar", avatar);
    }

    public void getAccountLevel() { serverCall(28, "account/level"); }
    public void getUserSysInfo(String appId) { serverCall(23, "user/sys", "wxappid", appId); }
    public void getWeChatInfo(int type) { serverCall(23, "user/wechat", "type", String.valueOf(type)); }
    public void getSurveyWinConfig() { serverCall(16, "survey/config"); }
    public void getSurveyVerForNet() { serverCall(16, "survey/version"); }
    public void getQuestionWinConfig() { serverCall(13, "question/config"); }
    public void getGameNoticeConfig() { serverCall(13, "notice/game"); }
    public void getLoginNoticeConfig() { serverCall(13, "notice/login"); }
    public void getMailConfig(String data) { serverCall(13, "mail", "data", data); }
    public void getChatList() { serverCall(13, "chat/list"); }
    public void getBlackConfig(String data) { serverCall(13, "black/config", "data", data); }
    public void checkAndShowDialogIfBlacklist() { serverCall(13, "black/check"); }
    public void gameHolidays() { serverCall(13, "holidays"); }
    public void getDhmInfo(String key) { serverCall(13, "cdkey/info", "key", key); }
    public void pullLaunchAppList(String data) { serverCall(13, "launch/apps", "data", data); }
    public void requestXyxConfig(String data) { serverCall(13, "xyx/config", "data", data); }
    public void wordFilterUpdate() { serverCall(13, "word/filter"); }

    /** The text with each word of the filter list (one a line, fetched by wordFilterUpdate) starred out. */
    public String wordFilter(String text) {
        String result = text == null ? "" : text;
        for (String word : prefs().getString("words", "").split("\n")) {
            String w = word.trim();
            if (!w.isEmpty()) {
                result = result.replace(w, new String(new char[w.length()]).replace('\0', '*'));
            }
        }
        return result;
    }
}
