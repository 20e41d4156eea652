/*
 * Adapts the AnalyticsProvider callbacks to the Umeng SDK, forwarding session, profile, page and
 * event calls to MobclickAgent and game calls to UMGameAgent. The expected order is
 * applicationOnCreate, which pre-initializes UMConfigure with a manifest meta-data value and the
 * app key, and then init, which sets the shared inited flag. The resume, pause and destroy hooks
 * check that flag and do nothing until init has run. All event overloads except eventValue lead
 * into the three-argument form, which builds base parameters, logs them and may turn one value
 * into an Integer before sending. Both pay overloads remap their source code through
 * convertPayType.
 */
package com.sdk.analytics.umeng;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.analytics.bridge.AnalyticsProvider;
import app.sdk.analytics.umeng.UmengSdk;
import app.assetcache.AndroidUtil;
import app.assetcache.LogUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jqhohr.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implementation of umeng analytics
 */

public class UmengAnalytics
        extends AnalyticsProvider {

    public static final String TAG = null;

    /**
     * Set by init and read only by onResume, onPause and onDestroy; page, profile and event calls
     * go to Umeng whether or not it is set.
     */
    private boolean inited =false;

    /** Umeng counts sessions from onResume/onPause: nothing to do when the activity is made. */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void applicationOnCreate(Application
                                            app) {
        // Only preInit runs here; the full SDK start is left to init, so a host must still call
        // init before session tracking begins.
        UMConfigure.preInit(app,

                AndroidUtil.getMetaDataString(app, StringDecoder.
                                decodeString(new byte[]{
                        }, 27)),
                DeviceInfo.getAppKey());
    }

    @Override
    public boolean init(Context context) {
        // UmengSdk.init runs at most once per provider instance; later calls still return true.
        if (!inited)
            UmengSdk.
                    init(context);
        inited = true;
        return true;
    }

    @Override
    public void profileSignIn(String uniqueId) {
        MobclickAgent.onProfileSignIn(uniqueId);
    }

    @Override
    public void profileSignIn(String provider, String uniqueId) {
        MobclickAgent.onProfileSignIn(
                provider, uniqueId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onResume(Activity activity) {

        // Calls made before init are dropped, not queued, so that resume is never reported to
        // Umeng.
        if (!inited) return;

        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {

        if (!inited) return;

        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity)
    {

        if (!inited) return;

        // Destroying the activity is reported as a process kill, not as a pause.
        MobclickAgent.onKillProcess(
                activity);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String
                                  pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void event(Context context,
                      String eventId) {
        // The cast to HashMap chooses the map overload, since a bare null would match both the
        // String and HashMap forms.
        event(context,
                eventId, (HashMap<String, String>)
                        null);
    }

    @Override
    public void event(Context context,
                      String eventName, String eventLabel)
    {
        HashMap<String, String> eventParams =
                new HashMap<String, String>();
        // The label is stored under the event name itself, so event(ctx, "share", "wechat") sends
        // the map {share=wechat}.
        eventParams.put(eventName, eventLabel);
        event(context, eventName,

                eventParams);
    }

    @Override
    public void event(Context context,
                      String eventId, HashMap<String, String> eventParams) {

        // From here on the method works on the map returned by buildBaseParams, not on the
        // caller's map, and the raw type lets it hold an Integer as well as Strings.
        HashMap baseParams =

                UmengSdk.buildBaseParams(eventParams);

        // Logs the event id and its parameters as they stand before any Integer conversion below.
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{
        }, 180),
                XorDecoder.decodeXor(new byte[]{
                }, 5) + eventId +
                        StringDecoder.decodeString(new byte[]{
                        }, 122) + baseParams);

        // For this event the parameter is sent to umeng as an integer
        if (TextUtils.equals(eventId,
                StringDecoder.decodeString(new
                        byte[]{
                        }, 236))
                &&

                baseParams.
                        containsKey
                                (StringDecoder.decodeString(new
                                        byte[]{
                                        }, 164))) {
            try {
                String

                        scoreStr =
                        (String) baseParams.get(XorDecoder.
                                decodeXor(new byte[]{
                                }, 109));
                baseParams.remove(XorDecoder.
                        decodeXor(new byte[]{
                        }, 224));
                // parseInt runs after the removal, so a value that is null or not a decimal
                // integer leaves the map without the removed entry; the Throwable is only printed
                // and the event is still sent.
                baseParams.put(XorDecoder.
                                decodeXor(new
                                        byte[]{
                                        }, 186),
                        Integer.parseInt(scoreStr));

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // An empty map is sent as null rather than as an empty object.
        if (baseParams.size() == 0) {

            MobclickAgent.onEventObject(context,
                    eventId, null);
        } else {
            MobclickAgent.onEventObject(context,
                    eventId,

                    baseParams);
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int duration) {
        // Goes straight to Umeng, with no base parameters and no logging.
        MobclickAgent.onEventValue(context, event, map, duration);
    }

    @Override
    public void onActivityResult(Activity activity,
                                 int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int playerLevel) {
        UMGameAgent.setPlayerLevel(
                playerLevel);
    }

    @Override
    public void startLevel(String levelId) {
        UMGameAgent.startLevel(
                levelId);
    }

    @Override
    public void finishLevel(String levelId, String resultCard) {
        // resultCard is not passed to Umeng, here or in failLevel.
        UMGameAgent.finishLevel(levelId);
    }

    @Override
    public void failLevel(String levelId, String resultCard) {
        UMGameAgent.failLevel(levelId);
    }

    @Override
    public void pay(double money, double
            coin, int source) {
        int umengSource = convertPayType(source);
        UMGameAgent.pay(money, coin, umengSource);
    }

    @Override
    public void pay(double money,
                    String item, int number, double price, int source) {
        int umengSource = convertPayType(source);
        UMGameAgent.

                pay(money, item, number, price,
                        umengSource);
    }

    /**
     * Maps the app's payment source to Umeng's range, for example 5 to 25, 120 to 70, and 0, 30 or
     * 150 to the default 1.
     */
    private static int convertPayType(int
                                              payType) {
        int umengSource =
                1;// Default for other types: 1
        if (payType >= 1 && payType <= 29) {
            // Between 21 and 49
            umengSource = payType +
                    20;
        } else if (payType >= 100 &&
                payType < 150) {
            // Between 50 and 99
            umengSource =
                    payType + 50 - 100;
        }
        // Keeps any result inside 1 to 99, falling back to 1.
        if (umengSource <= 0 ||
                umengSource >= 100) {
            umengSource = 1;
        }
        return umengSource;
    }

    @Override
    public void buy(String
                            item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int
            number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double coin, int
            source) {
        // Unlike pay, both bonus overloads pass source through without convertPayType.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int
            number, double price, int source) {
        UMGameAgent.bonus(item, number, price, source);
    }

    @Override
    public void

    setFirstLaunchEvent(Context context, List<String>
            events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    /**
     * Returns the general device id in slot 0 and the MAC in slot 1; a null context leaves both
     * null, and an exception leaves every slot not yet filled as null.
     */
    public static String[] getTestDeviceInfo(
            Context context) {
        String[] deviceInfo = new
                String[2];
        if(context != null){
            try {
                deviceInfo[0] =
                        DeviceConfig.
                                getDeviceIdForGeneral(context);
                deviceInfo[1] =
                        DeviceConfig.getMac(context);

            } catch (Exception e) {
                // ignore
            }
        }
        return
                deviceInfo;
    }
}
