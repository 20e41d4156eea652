/*
 * Connects a Unity game to a native SDK layer. Public methods here are called from the game side
 * and forwarded to the GameManager singleton, many of them first posted to the main thread through
 * MainThreadRunner. Results go back to the game through UnityPlayer.UnitySendMessage. Asynchronous
 * SDK results come back as CodedArgs or SessionRecord objects on the default EventBus, and the
 * main-thread @Subscribe handlers switch on them to pick the matching ...CallUnity method.
 * Activity lifecycle callbacks are relayed to an ActivityLifecycleTracker, which also supplies the
 * Lifecycle that GameManager observes, and successful payments wait in three synchronized lists
 * until the game reads and clears them.
 */
package game.sdk.bridge;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import sdk.core.base.common.ui.DensityUtil2;
import app.config.ServiceRegistry;
import app.sdk.bridge.plugin.PlayerListener;
import app.sdk.bridge.plugin.SdkApi;
import app.assetcache.LogUtil;
import app.assetcache.MainThreadRunner;
import app.assetcache.StringCodec;
import app.crypto.SecureStore;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;
import OOooo.oO0O0o0.ui.ActivityLifecycleTracker;
import OOooo.oO0O0o0.ui.CodedArgs;
import OOooo.oO0O0o0.ui.GameManager;
import OOooo.oO0O0o0.ui.SessionRecord;
import app.util.module.ActivityHolder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the Unity host and its own LifecycleOwner. Its Lifecycle comes from
 * gameLifecycle, so observers added in init follow the states that tracker reports.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Counts taps on the overlay strip from test() within the current two-second window. It is
     * reset to 0 in onCreate and again after the fifth tap fires.
     */
    private int clickTime;

    /**
     * Set by init() during onCreate and null before that, so onPause, onResume, onKeyDown and
     * onKeyUp rely on onCreate having run first. It holds the same object as
     * GameManager.getInstance(), which most bridge methods below call directly instead of this
     * field.
     */
    public GameManager gameManager;
    /**
     * Built during field initialization with this activity, so it already exists when init() calls
     * getLifecycle() and when super.onCreate triggers any callback.
     */
    public ActivityLifecycleTracker gameLifecycle = new ActivityLifecycleTracker(this);
    /**
     * Tag used by most LogUtil calls in this class; a few handlers pass their own fixed tag
     * instead.
     */
    private String TAG = StringDecoder.decodeString(new byte[]{}, 206);
    /**
     * Product ids of successful payments. PayResultCallUnity appends to it, ClearPayList removes
     * one entry per call, and GetPayList copies it. All of these access it while holding this
     * activity's monitor.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Holds one entry per successful payment: the order id and product id joined by a fixed
     * separator. ClearTradeIdList removes entries by substring match and GetLostTradeIdList copies
     * them out.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but each entry also carries the payment's error message text. It is filled
     * in the same synchronized block as tradeList, so both lists gain their entry together.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * Time in milliseconds of the first tap in the current overlay window. A tap 2000 ms or more
     * after it starts a new window instead of adding to the count.
     */
    private long clickStartTime;

    //------------------------------------------------activityResult传递----------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so UnityPlayerActivity handles the result; the tracker then receives
        // the same request code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(UnityBridgeActivity.this, requestCode, resultCode, data);
    }

    //------------------------------------------------onRequestPermissionsResult----------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Any request code other than 1 is reported to the game with status 3. Because of the
        // early return, such results never reach super.onRequestPermissionsResult.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else {
            if (requestCode == 1) {
                // Below API 23, a request with code 1 sends nothing to the game and only reaches
                // super.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasPermissionDismiss = false;
                    for (int i = 0; i < permissions.length; i++) {
                        // -1 is PackageManager.PERMISSION_DENIED. A single denied entry marks the
                        // whole request as dismissed; the loop does not stop early, but the
                        // outcome is the same.
                        if (grantResults[i] == -1) {
                            hasPermissionDismiss = true;
                        }
                    }
                    // Status 0 means every permission in the request was granted.
                    if (hasPermissionDismiss == false) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                    } else {
                        // Only the first permission is checked for a rationale. Status 1 is sent
                        // when the system will not show a rationale any more, for example after
                        // "don't ask again"; status 2 when it still may. Example: permissions [A,
                        // B], A granted and B denied; the check still looks at A, so the status
                        // depends on A, not B.
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                        } else {
                            requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                        }
                    }
                }
            }
        }
        // Reached only for request code 1, after the game has been told the result (on API 23 and
        // higher).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports a permission result to the game as JSON. Each permission becomes an object built by
     * concatenating a template prefix, the permission name, a separator, the grant result and a
     * closing piece, then parsing that text. The outer object carries the request code, the status
     * code (0 to 3, from the caller) and that array. Any exception, such as a name that breaks the
     * concatenated JSON or a grantResults array shorter than permissions, is printed and nothing
     * is sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions,
                                             int[] grantResults, int code) {
        try {
            JSONObject object = new JSONObject();
            String permission;
            int grantResult;
            String mMessage = StringDecoder.decodeString(new byte[]{}, 35);
            JSONArray array = new JSONArray();
            //将响应结果传递给unity端
            for (int i = 0; i < permissions.length; i++) {
                permission = permissions[i];
                grantResult = grantResults[i];
                String message = mMessage + permission + StringDecoder.decodeString(new byte[]{}, 52) + grantResult + XorDecoder.decodeXor(new byte[]{}, 4);
                array.put(new JSONObject(message));
            }
            object.put(XorDecoder.decodeXor(new byte[]{}, 174), requestCode);
            object.put(StringDecoder.decodeString(new byte[]{}, 231), code);
            object.put(StringDecoder.decodeString(new byte[]{}, 176), array);
            // The same serialized object is logged and then sent as the message body.
            LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 145) + object.toString());
            // The Unity method name comes from the same StringDecoder call as the array key put
            // into the object just above, so both are the same string.
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 126), StringDecoder.decodeString(new byte[]{}, 176), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are switched off while paused, with 0L as the second argument. Until onResume turns
        // them back on, onKeyDown and onKeyUp return false without reaching UnityPlayerActivity.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(UnityBridgeActivity.this);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both ServiceRegistry slots are static and may be unset, so each is null-checked. A
        // configuration change calls pause() on the SdkApi and onStart() on the PlayerListener
        // when they are present.
        SdkApi sdkApi = ServiceRegistry.sdkApi;
        if (sdkApi != null) {
            sdkApi.pause();
        }
        PlayerListener playerListener = ServiceRegistry.playerListener;
        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to gameLifecycle.maybeShowAd. onResume also calls this method with
        // true, so the same path runs on every resume even without a real focus change.
        gameLifecycle.maybeShowAd(hasFocus);
        LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 52));
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the key state that GameManager.isKey reports, passing 600L as the second
        // argument. onPause passed false and 0L.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(UnityBridgeActivity.this);
        // Runs the focus path with true on every resume, before the overlay strip is added.
        onWindowFocusChanged(true);
        // A new overlay strip is added on each resume, so several resumes leave several strips.
        // They all share the clickTime and clickStartTime fields.
        test();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(UnityBridgeActivity.this, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish the activity here;
        // gameLifecycle.release() decides what happens.
        gameLifecycle.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When GameManager reports keys disabled, the event is returned as unhandled and
        // UnityPlayerActivity's handling is skipped, so the game does not get the key through this
        // path.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so disabled keys are dropped for both press and release.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The orientation is requested before super.onCreate, using the int that
            // AppConfig.getSplashDuration returns as the orientation constant. Any exception is
            // swallowed and the manifest orientation applies.
            setRequestedOrientation(AppConfig.getInstance().getSplashDuration());
        } catch (Exception e) {
        }
        // Starts the overlay tap counting from a clean state on each creation.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy. Events posted
        // before this line are not delivered to this activity.
        EventBus.getDefault().register(UnityBridgeActivity.this);
        // init must come before gameLifecycle.onCreate and before the GameManager calls below. It
        // stores the activity in ActivityHolder, gives GameManager its context and subscribes
        // GameManager to the lifecycle.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Both config reads share one try block, so an exception from isChecked also skips the
            // help check.
            if (AppConfig.getInstance().isChecked()) {
                this.hideUpdateWin();
            }
            boolean help = AppConfig.getInstance().isHelpVisible();
            if (help) {
                // setForceUpdate is called only when the flag is true, so false leaves
                // GameManager's current setting as it is.
                GameManager.getInstance().setForceUpdate(help);
            }
        } catch (Exception e) {
        }
        // When GameManager runs its exit path, this callback destroys the Unity player. The
        // anonymous class keeps a reference to this activity for as long as GameManager holds the
        // callback.
        GameManager.getInstance().setExitCallBack(new GameManager.ExitCallback() {
            @Override
            public void onExit() {
                LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 21));
                mUnityPlayer.destroy();
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns the tracker's Lifecycle, which is why init can add observers before
        // gameLifecycle.onCreate has run.
        return gameLifecycle.getLifecycle();
    }

    /**
     * Publishes the activity to ActivityHolder and hands GameManager its context before
     * GameManager starts observing. Any lifecycle event delivered when addObserver runs therefore
     * finds the context already set.
     */
    public void init() {
        ActivityHolder.getInstance().setActivity(this);
        gameManager = GameManager.getInstance();
        gameManager.initContext(UnityBridgeActivity.this);
        getLifecycle().addObserver(gameManager);
    }

    /**
     * Asks GameManager by class name whether a module is present, on the caller's thread.
     */
    public boolean isExistModule(String className) {
        return gameManager.isExistModule(className);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String args) {
        if (!TextUtils.isEmpty(args) && args.contains(StringDecoder.decodeString(new byte[]{}, 137))) {
            String data = args.split(StringDecoder.decodeString(new byte[]{}, 206))[1];
            // The first branch forwards the piece unchanged; the other two put a fixed prefix in
            // front of it.
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 84), StringDecoder.decodeString(new byte[]{}, 3), data);
        } else if (!TextUtils.isEmpty(args) && args.contains(StringDecoder.decodeString(new byte[]{}, 118))) {
            String data = args.split(XorDecoder.decodeXor(new byte[]{}, 71))[1];
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 125), XorDecoder.decodeXor(new byte[]{}, 81), XorDecoder.decodeXor(new byte[]{}, 108) + data);
        } else if (!TextUtils.isEmpty(args) && args.contains(StringDecoder.decodeString(new byte[]{}, 130))) {
            String data = args.split(StringDecoder.decodeString(new byte[]{}, 126))[1];
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 92) + data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs codedArgs) {
        // Handles SDK result codes, casting each args element by position. The poster must supply
        // the types and count used here, or a ClassCastException, NullPointerException (when
        // unboxing) or ArrayIndexOutOfBoundsException is thrown on the main thread. Codes 10 and
        // 19, and anything outside 0 to 31, have no case and are dropped silently. Example:
        // openWxCustomer posts CodedArgs(22, errorCode, errorMsg), which lands in case 22.
        if (codedArgs == null) {
            return;
        }
        Object[] args = codedArgs.getArgs();
        switch (codedArgs.getCode()) {
            case 0:
                // Code 0 comes from login and carries only the boolean, because login drops the
                // data string.
                loginResultCallUnity((boolean) args[0]);
                break;
            case 1:
                // Codes 1 and 2 come from getUserInfo and loginAndGetUserInfo and produce the same
                // Unity message.
                getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                break;
            case 2:
                getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                break;
            case 3:
                requestPushInfoCallUnity((boolean) args[0]);
                break;
            case 4:
                // args[1] is unboxed from an Integer, so a null there throws NullPointerException.
                requestGameParamCallUnity((String) args[0], (int) args[1]);
                break;
            case 5:
                requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                // Code 11 must carry errorCode, productId, errorMsg and orderId in that order,
                // because PayResultCallUnity uses them to fill the pending payment lists.
                PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) args[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((boolean) args[0], (String) args[1]);
                break;
            case 21:
                msgAdResultCall((String) args[0]);
                break;
            case 22:
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                break;
            case 24:
                authCertifyCallUnity((String) args[0]);
                break;
            case 25:
                coolSplashCallUnity((String) args[0], (String) args[1]);
                break;
            case 26:
                unshippedCallUnity((String) args[0], (String) args[1]);
                break;
            case 27:
                questionnaireUnity((boolean) args[0]);
                break;
            case 28:
                accountLevelUnity((String) args[0]);
                // falls through: code 28 reports twice
            case 29:
                accountLevelUnity((String) args[0]);
                break;
            case 30:
                abConfigCallUnity((String) args[0]);
                break;
            case 31:
                // code is args[0], so a null first element throws NullPointerException at equals.
                // The first and last branches need five elements. The middle branch needs only
                // three and passes empty strings for callbackurl and secretkey.
                String code = (String) args[0];
                if (code.equals(XorDecoder.decodeXor(new byte[]{}, 20)) ||
                        code.equals(XorDecoder.decodeXor(new byte[]{}, 242))) {
                    ohayooInitCallBack(
                            (String) args[0],
                            (String) args[1],
                            (String) args[2],
                            (String) args[3],
                            (String) args[4]);
                } else if (code.equals(XorDecoder.decodeXor(new byte[]{}, 157)) ||
                        code.equals(StringDecoder.decodeString(new byte[]{}, 182))) {
                    ohayooInitCallBack(
                            (String) args[0],
                            (String) args[1],
                            (String) args[2],
                            "",
                            "");
                } else {
                    ohayooInitCallBack(
                            (String) args[0],
                            (String) args[1],
                            (String) args[2],
                            (String) args[3],
                            (String) args[4]);
                }

                break;
        }
    }

    //------------------------------------------------广告事件----------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(SessionRecord result) {
        // Ad events. Priority 0 is a click, reported with the record's name. Priority 3 is a
        // finished result unless the kind equals a fixed value. Every other priority is only
        // logged. For a result, mode 0 means success; any other mode, for example 2, calls
        // AdResultCall(false, ...). getKind must not return null for priority 3, because equals is
        // called on it.
        if (result == null) {
            return;
        }
        String maid = result.getName();
        String vert = result.getKind();
        int order = result.getMode();
        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 216), StringDecoder.decodeString(new byte[]{}, 204) + result.getPriority() + XorDecoder.decodeXor(new byte[]{}, 230) + maid);
        if (result.getPriority() == 0) {
            this.AdClickedCall(maid);
        } else if (result.getPriority() == 3 && (!vert.equals(XorDecoder.decodeXor(new byte[]{}, 14)))) {
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 243), StringDecoder.decodeString(new byte[]{}, 125) + order);
            if (order == 0) {
                this.AdResultCall(true, result);
            } else {
                this.AdResultCall(false, result);
            }
        }
    }

    public int authState() {
        // Synchronous query answered by GameManager on the caller's thread.
        return GameManager.getInstance().authState();
    }


    public void accountLevelUnity(String result) {
        // Reached twice for code 28 (fall-through) and once for code 29. Appending "" turns a null
        // result into the text "null" instead of a null message.
        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 56) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 148),
                XorDecoder.decodeXor(new byte[]{}, 158), result + "");
    }

    public void questionnaireUnity(boolean result) {
        // Concatenating with "" turns the boolean into "true" or "false" for the message.
        LogUtil.logInfo(TAG, XorDecoder.decodeXor(new byte[]{}, 194) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 255),
                XorDecoder.decodeXor(new byte[]{}, 173), "" + result);
    }

    public void openAuth() {
        // No main-thread hop here, unlike the page-opening helpers further down.
        GameManager.getInstance().openAuth();
    }

    //-----------------------------------------全面屏判断-----------------------------------------

    public boolean checkHasCutout() {
        // This and the next two helpers return GameManager's screen and system answers unchanged.
        return GameManager.getInstance().checkHasCutout();
    }

    public String getScreenSafeRect() {
        return GameManager.getInstance().getScreenSafeRect();
    }

    public int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }
    public void setLogFlag(boolean isLog) {
        GameManager.getInstance().setLogFlag(isLog);
    }

    public void setTrackArtifact(String attributionStr) {
        GameManager.getInstance().setTrackArtifact(attributionStr);
    }

    public void openWxCustomer(String extra, String cuid) {
        // The GameManager callback parses data as JSON with two string fields and posts CodedArgs
        // code 22. Whatever thread the callback runs on, the Unity message is then sent from the
        // main-thread subscriber. If parsing fails, any field not yet read stays an empty string,
        // so a malformed reply still reaches the game.
        GameManager.getInstance().openWxCustomer(extra, cuid, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                JSONObject jsonObj = null;
                String errorCode = "";
                String errorMsg = "";
                try {
                    jsonObj = new JSONObject(data);
                    errorCode = jsonObj.getString(StringDecoder.decodeString(new byte[]{}, 100));
                    errorMsg = jsonObj.getString(StringDecoder.decodeString(new byte[]{}, 228));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedArgs(22, errorCode, errorMsg));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String errorCode, String errorMsg) {
        // The message is errorCode, a fixed separator and errorMsg, in that order.
        StringBuilder builder = new StringBuilder();
        builder.append(errorCode);
        builder.append(XorDecoder.decodeXor(new byte[]{}, 219));
        builder.append(errorMsg);
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 90) + builder.toString());
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 230), XorDecoder.decodeXor(new byte[]{}, 177), builder.toString());
    }

    //初始化
    public void initGameConfig(int channelId) {
        // Forwards the channel id on the caller's thread.
        GameManager.getInstance().initGameConfig(channelId);
    }

    //获取用户信息
    public void getUserInfo(int callbacktype) {
        // The result and data go unchanged into CodedArgs code 1, so the game sees them only after
        // the main-thread subscriber runs.
        GameManager.getInstance().getUserInfo(callbacktype, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                EventBus.getDefault().post(new CodedArgs(1, result, data));
            }
        });
    }

    //------------------------------------------------登   录----------------------------------------------

    public void login(int callbacktype) {
        // Only the boolean is posted as code 0; the data string from the callback is dropped.
        GameManager.getInstance().login(callbacktype, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                EventBus.getDefault().post(new CodedArgs(0, result));
            }
        });
    }

    public void loginAndGetUserInfo(int callbacktype) {
        // Same path as getUserInfo but posted as code 2, which the subscriber handles the same
        // way.
        GameManager.getInstance().loginAndGetUserInfo(callbacktype, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                EventBus.getDefault().post(new CodedArgs(2, result, data));
            }
        });
    }

    //------------------------------------------------支   付----------------------------------------------
    public void orderPay(int id) {
        // Returns at once; the order is started later on the main thread, so the caller receives
        // nothing back from this call. The overloads below differ only in the arguments they pass
        // through.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id);
            }
        });
    }

    public void orderPay(int id, int number) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, number);
            }
        });
    }

    public void orderPay(String id, int number) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, number);
            }
        });
    }

    public void orderPay(int id, String cp_order_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, cp_order_id);
            }
        });
    }

    public void orderPay(String id, String cp_order_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, cp_order_id);
            }
        });
    }

    public void orderPay(String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id);
            }
        });
    }

    public void orderPay(int id, int number, String cp_order_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, number, cp_order_id);
            }
        });
    }

    public void orderPay(String id, int number, String cp_order_id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, number, cp_order_id);
            }
        });
    }

    /**
     * The String first argument selects GameManager's productId overload; the int version below
     * takes a payChannel instead.
     */
    public void orderPay(String productId, int number, int price, String currency) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(productId, number, price, currency);
            }
        });
    }

    public void orderPay(int payChannel, int number, int price, String currency) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payChannel, number, price, currency);
            }
        });
    }

    public void orderPayWithType(String productId, int number, int payType, String notifyUrl) {
        // Unlike the int overload below, this String variant calls GameManager on the caller's
        // thread with no main-thread hop.
        GameManager.getInstance().orderPayWithType(productId, number, payType, notifyUrl);
    }

    public void orderPayWithType(int productId, int number, int payType, String notifyUrl) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(productId, number, payType, notifyUrl);
            }
        });
    }

    /**
     * Removes only the first entry that contains tradeId as a substring; an id that matches
     * nothing leaves the list unchanged. The break also keeps the loop from reading past the
     * shorter list after remove. Example: entries ["A1"+sep+"5", "A12"+sep+"7"] with tradeId "A1"
     * removes the first entry only.
     */
    public synchronized void ClearTradeIdList(String tradeId) {
        int count = tradeList.size();
        for (int i = 0; i < count; i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to the info entries that
     * carry the message text.
     */
    public synchronized void ClearTradeInfoList(String orderInfo) {
        int count = tradeInfoList.size();
        for (int i = 0; i < count; i++) {
            if (tradeInfoList.get(i).contains(orderInfo)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * payList.get(i) is unboxed, so == compares int values. remove(i) uses the index overload, not
     * remove(Object). Only the first matching product is removed, so two payments for id 12 need
     * two calls.
     */
    public synchronized void ClearPayList(int productId) {
        int count = payList.size();
        for (int i = 0; i < count; i++) {
            if (payList.get(i) == productId) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies the list into a new int[] under the lock, so later adds and removes do not change the
     * returned array. An empty list gives a zero-length array.
     */
    public synchronized int[] GetPayList() {
        int count = payList.size();
        int[] array = new int[count];
        for (int i = 0; i < count; i++) {
            array[i] = payList.get(i);
        }
        return array;
    }

    /**
     * Copies tradeList the same way, logging each entry as it goes.
     */
    public synchronized String[] GetLostTradeIdList() {
        int count = tradeList.size();
        String[] array = new String[count];
        String orderId;
        for (int i = 0; i < count; i++) {
            LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 178) + tradeList.get(i));
            orderId = tradeList.get(i);
            array[i] = orderId;
        }
        return array;
    }

    /**
     * Copies tradeInfoList; entries keep the form orderId, separator, productId, separator,
     * message.
     */
    public synchronized String[] GetLostTradeInfoList() {
        int count = tradeInfoList.size();
        String[] array = new String[count];
        for (int i = 0; i < count; i++) {
            array[i] = tradeInfoList.get(i);
        }
        return array;
    }

    public void checkOrderId(String orderId) {
        // The order helpers from here on call GameManager on the caller's thread and return its
        // value directly where there is one.
        GameManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String tradeinfo) {
        return GameManager.getInstance().consumePayOrder(tradeinfo);
    }

    public void replenishmentPayOrder() {
        GameManager.getInstance().replenishmentPayOrder();
    }

    public void updateOrderState(String orderId) {
        GameManager.getInstance().updateOrderState(orderId);
    }
    public void updateOrderStateV3(String orderId) {
        GameManager.getInstance().updateOrderStateV3(orderId);
    }

    public void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameManager.getInstance().getProdouctDataV3();
    }
    public void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }
    public void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }
    public void getOrderData(String orderId) {
        GameManager.getInstance().getOrderData(orderId);
    }
    public void getOrderDataV3(String orderId) {
        GameManager.getInstance().getOrderDataV3(orderId);
    }

    //------------------------------------------------充值结果回调接口----------------------------------------------
    public void PayResultCallUnity(String errorCode, String productId, String errorMsg, String orderId) {
        // errorCode must not be null, because equals is called on it. Three known codes set info
        // to productId, a code-specific separator and errorMsg, and only the first of them records
        // the payment. An unknown code leaves info empty, so the game receives just a separator
        // and the orderId.
        String info = "";
        if (errorCode.equals(XorDecoder.decodeXor(new byte[]{}, 113))) {
            int tempProductId = 0;
            try {
                // A non-numeric productId is logged and left out of payList but still recorded in
                // the two trade lists below, so the lists can differ in length. Example: productId
                // "12", orderId "A1": payList gains 12 and tradeList gains "A1", a separator and
                // "12".
                tempProductId = Integer.parseInt(productId);
                synchronized (this) { payList.add(tempProductId); }
            } catch (NumberFormatException e) {
                LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 27) + productId);
            }
            // Holds the same monitor as the synchronized Clear and Get methods, so a reader never
            // sees tradeList updated without tradeInfoList.
            synchronized (this) {
                tradeList.add(orderId + XorDecoder.decodeXor(new byte[]{}, 4) + productId);
                tradeInfoList.add(orderId + StringDecoder.decodeString(new byte[]{}, 55) + productId + XorDecoder.decodeXor(new byte[]{}, 69) + errorMsg);
            }
            LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 196) + orderId + StringDecoder.decodeString(new byte[]{}, 129) + productId + XorDecoder.decodeXor(new byte[]{}, 129) + errorMsg);
            info = productId + StringDecoder.decodeString(new byte[]{}, 37) + errorMsg;
        } else if (errorCode.equals(StringDecoder.decodeString(new byte[]{}, 64))) {
            info = productId + StringDecoder.decodeString(new byte[]{}, 86) + errorMsg;
        } else if (errorCode.equals(StringDecoder.decodeString(new byte[]{}, 132))) {
            info = productId + XorDecoder.decodeXor(new byte[]{}, 69) + errorMsg;
        }
        // The orderId suffix is added on every path, including unknown error codes.
        info = info + XorDecoder.decodeXor(new byte[]{}, 21) + orderId;
        LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 21) + info);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 161), StringDecoder.decodeString(new byte[]{}, 185), info);
    }

    //------------------------------------------------用户信息回调接口----------------------------------------------

    public void getUserInfoResultCallUnity(boolean result, String data) {
        String out = "";
        // The success flag goes to the game as one of two fixed suffixes appended to data. A null
        // data becomes the text "null" in front of the suffix.
        if (result == true) {
            out = data + XorDecoder.decodeXor(new byte[]{}, 0);
        } else {
            out = data + StringDecoder.decodeString(new byte[]{}, 43);
        }
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 198), XorDecoder.decodeXor(new byte[]{}, 247) + out);
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 90), XorDecoder.decodeXor(new byte[]{}, 117), out);
    }

    public void loginResultCallUnity(boolean result) {
        String out = "";
        // Login success and failure each map to one fixed message; nothing else from login reaches
        // the game.
        if (result == true) {
            out = StringDecoder.decodeString(new byte[]{}, 237);
        } else {
            out = XorDecoder.decodeXor(new byte[]{}, 100);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 225), XorDecoder.decodeXor(new byte[]{}, 138), out);
    }

    //------------------------------------------------工   具----------------------------------------------

    //显示toast
    public void showToast(String content) {
        // Posted to the main thread, so the call returns before the toast is shown.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showToast(content);
            }
        });
    }

    //日志打印
    public void d(String level, String content) {
        // Forwards level and content unchanged to GameManager.d.
        GameManager.getInstance().d(level, content);
    }


    //------------------------------------------------广   告----------------------------------------------

    //是否可播放视频
    public boolean isAdReady(String name) {
        // Synchronous check on the caller's thread. Unlike openAd, it is not posted to the main
        // thread.
        return GameManager.getInstance().isAdReady(name);
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        // Also synchronous, passing the level straight to GameManager.
        return GameManager.getInstance().isAdBeOpenInLevel(name, level);
    }

    //播放视频
    public void openAd(String name) {
        // The show request runs later on the main thread; the caller is not told whether it
        // worked, except through later ad events.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(name);
            }
        });
    }

    public void openAd(String name, int x, int y, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Passes the position and size ints unchanged; their units are whatever
                // GameManager.openAd expects.
                GameManager.getInstance().openAd(name, x, y, width, height);
            }
        });
    }

    //关闭视频广告
    public void closeAd(String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(name);
            }
        });
    }

    //自动弹窗
    public void openAutoPos(String name) {
        // Runs on the caller's thread, unlike openAd and closeAd.
        GameManager.getInstance().openAutoPos(name);
    }

    //关闭自动弹窗
    public void closeAutoPos(String name) {
        GameManager.getInstance().closeAutoPos(name);
    }

    public void exposure(String channelId, String gameId) {
        GameManager.getInstance().exposure(channelId, gameId);
    }

    public void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    public void checkAndShowDialogIfBlacklist() {
        GameManager.getInstance().checkAndShowDialogIfBlacklist();
    }

    public void getBlackConfig(String isOpenAd) {
        GameManager.getInstance().getBlackConfig(isOpenAd);
    }

    public void showMsgAD(String type, String pos) {
        // Called directly on the caller's thread; the outcome comes back as code 21 through
        // msgAdResultCall.
        GameManager.getInstance().showMsgAD(type, pos);
    }

    public void closeMSGAD(String adType) {
        GameManager.getInstance().closeMSGAD(adType);
    }

    public void msgAdResultCall(String result) {
        // Reached through code 21; the result string is forwarded unchanged after logging.
        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 234), StringDecoder.decodeString(new byte[]{}, 68) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 104), XorDecoder.decodeXor(new byte[]{}, 161), result);
    }

    //开屏
    public void coolSplashCallUnity(String result, String cbType) {
        // Reached through code 25. The result and cbType are joined with a fixed separator into
        // one message.
        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 44) + result + XorDecoder.decodeXor(new byte[]{}, 214) + cbType);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 60), StringDecoder.decodeString(new byte[]{}, 20), result + XorDecoder.decodeXor(new byte[]{}, 150) + cbType);
    }

    public void AdClickedCall(String name) {
        // Sent from adevent for priority-0 records, with the record name as the whole message.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 20), XorDecoder.decodeXor(new byte[]{}, 229), name);
    }

    public void onAdStart(boolean isSuccess, String name) {
        // Reached through code 20. The message is "true" or "false", a fixed separator, then the
        // name.
        String info = Boolean.toString(isSuccess) + XorDecoder.decodeXor(new byte[]{}, 188) + name;
        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 5) + info);
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 54), info);
    }

    //视频
    public void AdResultCall(boolean isSuccess, SessionRecord record) {
        // Fills a format template with eight values in this order: name, success flag, count,
        // title, subtitle, label, token and disabled. It then sends two messages: the formatted
        // details first, then record.toString() to a second target. A template whose specifiers do
        // not match these types makes String.format throw IllegalFormatException before anything
        // is sent.
        String maid = record.getName();
        int order = record.getCount();
        String maxx = record.getTitle();
        String vert = record.getSubtitle();
        String kind = record.getLabel();
        String iself = record.getToken();
        int isdead = record.getDisabled();
        String mdetails = String.format(StringDecoder.decodeString(new byte[]{}, 69), maid,
                isSuccess, order, maxx, vert, kind, iself, isdead);
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 246), StringDecoder.decodeString(new byte[]{}, 17), mdetails);
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 109), XorDecoder.decodeXor(new byte[]{}, 183), record.toString());
    }

    public String getAdPositionParam(String key, String postion) {
        // Reads an ad position parameter from GameManager on the caller's thread.
        return GameManager.getInstance().getAdPositionParam(key, postion);
    }

    public int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int flag) {
        GameManager.getInstance().setHideAdFlag(flag);
    }

    public void reportAbTestAction(String action) {
        GameManager.getInstance().reportAbTestAction(action);
    }

    public void abConfigCallUnity(String contents) {
        // Reached through code 30. Contents equal to a fixed value trigger a new request through
        // ohayooGetAbConfig with a fixed uuid instead of reaching the game. Any other contents are
        // forwarded unchanged. A null contents throws at equals.
        LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 127) + contents);
        if (contents.equals(XorDecoder.decodeXor(new byte[]{}, 130))) {
            LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 139));
            ohayooGetAbConfig(StringDecoder.decodeString(new byte[]{}, 48));
        } else {
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 119), XorDecoder.decodeXor(new byte[]{}, 171), contents);
        }
    }

    public void ohayooGetAbConfig(String uuid) {
        GameManager.getInstance().ohayooGetAbConfig(uuid);
    }

    public void ohayooSetInitCallback() {
        // Passes five empty strings, the same arguments the second branch of code 31 would pass
        // for the missing fields.
        GameManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public void ohayooInitCallBack(String flag, String gameid, String cpid, String callbackurl, String secretkey) {
        // Four flag values are recognized, checked in order. Two store the ids through
        // GameManager.ohayooSetInitCallback. One sends gameid and cpid to the game, and one sends
        // gameid, cpid, callbackurl and secretkey joined by separators. Any other flag is sent to
        // the game on its own. A null flag throws at the first equals.
        LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 63) + flag);
        if (flag.equals(XorDecoder.decodeXor(new byte[]{}, 148))) {
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 223));
            LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 161) + gameid);
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 248) + cpid);
            GameManager.getInstance().ohayooSetInitCallback(flag, gameid, cpid, callbackurl, secretkey);
        } else if (flag.equals(StringDecoder.decodeString(new byte[]{}, 141))) {
            LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 51));
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 173) + gameid);
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 234) + cpid);
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 56) + cpid);
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 114) + cpid);
            GameManager.getInstance().ohayooSetInitCallback(flag, gameid, cpid, callbackurl, secretkey);
        } else if (flag.equals(XorDecoder.decodeXor(new byte[]{}, 173))) {
            LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 79));
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 35), StringDecoder.decodeString(new byte[]{}, 123), gameid + XorDecoder.decodeXor(new byte[]{}, 46) + cpid);
        } else if (flag.equals(XorDecoder.decodeXor(new byte[]{}, 73))) {
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 224));
            UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 16), StringDecoder.decodeString(new byte[]{}, 162), gameid + XorDecoder.decodeXor(new byte[]{}, 140) + cpid + StringDecoder.decodeString(new byte[]{}, 251) + callbackurl + XorDecoder.decodeXor(new byte[]{}, 190) + secretkey);
        } else {
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 12));
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 140), StringDecoder.decodeString(new byte[]{}, 24), flag);
        }
    }

    public boolean isAdTypeExist(String type) {
        return GameManager.getInstance().isAdTypeExist(type);
    }

    public boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }

    public void setKeyEnable(boolean enable) {
        // Passes 0L as the second argument, the same value onPause uses.
        GameManager.getInstance().setKeyEnable(enable, 0L);
    }

    public void setDebug(boolean data) {
        GameManager.getInstance().setDebug(data);
    }

    public void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    public void hideUpdateWin() {
        // Also called from onCreate when AppConfig.isChecked returns true.
        GameManager.getInstance().hideUpdateWin();
    }

    public String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    public boolean grantedPermission(String permission) {
        // Checks a single permission through GameManager. The game learns about requests made with
        // requestPermissions through onRequestPermissionsResult above.
        return GameManager.getInstance().grantedPermission(permission);
    }

    public void requestPermissions(String permission) {
        GameManager.getInstance().requestPermissions(permission);
    }


    public boolean openNotificationSettings() {
        return GameManager.getInstance().openNotificationSettings();
    }

    public void requestXyxConfig(String game){
        // Fetches on request; getXyxConfigString below returns what GameManager currently holds.
        GameManager.getInstance().requestXyxConfig(game);

    }

    public String getXyxConfigString(){
        return GameManager.getInstance().getXyxConfigString();

    }

    public String getCustomSwitch(String game){
        return GameManager.getInstance().getCustomSwitch(game);

    }

    public String getRedPacketSwitch() {
        return GameManager.getInstance().getRedPacketSwitch();
    }

    public void xyxAdClickExposure(boolean adType, String state) {
        GameManager.getInstance().xyxAdClickExposure(adType, state);
    }

    public void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public String wordFilter(String key) {
        return GameManager.getInstance().wordFilter(key);
    }

    public void setSceneName(String sceneName) {
        GameManager.getInstance().setSceneName(sceneName);
    }

//支付开关

    public void setConsumeOrderSwitch(boolean isOpen){
        // Sets GameManager's consume-order switch on the caller's thread; getConsumeOrderSwitch
        // reads it back.
        GameManager.getInstance().setConsumeOrderSwitch(isOpen);


    }

    public boolean getConsumeOrderSwitch(){
        return GameManager.getInstance().getConsumeOrderSwitch();

    }

    public void closeAccount() {
        // Posted to the main thread, like the page and dialog openers below.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });
    }

    public void applicationExit() {
        // Exit is also posted to the main thread. The Unity player is destroyed only when
        // GameManager later calls the exit callback set in onCreate.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    public void setTjParameter(String param) {
        GameManager.getInstance().setTjParameter(param);
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String qq) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(qq);
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });
    }

    public void OpenWebGLGame(String url) {
        // Unlike openUrl and openInnerUrl, this runs on the caller's thread.
        GameManager.getInstance().OpenWebGLGame(url);
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }


    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openDB() {
        // Runs directly on the caller's thread.
        GameManager.getInstance().openDB();
    }

    public void openActivityWeb(String url, String gold) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(url, gold);
            }
        });
    }

    public void openQuestionnaire(String gold) {
        // Runs on the caller's thread; the outcome reaches the game through code 13 or 16
        // handlers.
        GameManager.getInstance().openQuestionnaire(gold);
    }

    public void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String sign) {
        GameManager.getInstance().openNewIntegralActivity(sign);
    }

    public void openNewIntegralActivityV3(String sign) {
        GameManager.getInstance().openNewIntegralActivityV3(sign);
    }

    public void reportIntegral(String data) {
        GameManager.getInstance().reportIntegral(data);
    }

    public void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public void openDialogWeb(String url, String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openInnerUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });
    }

    public void openFeedback(String qq, String phone) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(qq, phone);
            }
        });
    }

    public String getDnid() {
        // The identifier getters below return GameManager's values unchanged on the caller's
        // thread and do no caching here.
        return GameManager.getInstance().getDnid();
    }

    public String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public String getCLsn() {
        return GameManager.getInstance().getCLsn();
    }

    public String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameManager.getInstance().getBuyUserId();
    }

    public String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    public String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    public String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public String getSubChannel() {
        return GameManager.getInstance().getSubChannel();
    }

    public String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public String getImei() {
        return GameManager.getInstance().getImei();
    }

    public String getUuid() {
        return GameManager.getInstance().getUuid();
    }

    public String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public String getIp() {
        return GameManager.getInstance().getIp();
    }

    public String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public String getCity() {
        return GameManager.getInstance().getCity();
    }

    public String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public String getHostUrl(String key, String defaultValue) {
        // Passes defaultValue through; whether GameManager uses it when the key is unknown is
        // decided there.
        return GameManager.getInstance().getHostUrl(key, defaultValue);
    }

    public String getNativeData(String key) {
        return GameManager.getInstance().getNativeData(key);
    }

    public long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public boolean identityCardVerification(String idcard) {
        return GameManager.getInstance().identityCardVerification(idcard);
    }

    public String getLaunchOption() {
        return GameManager.getInstance().getLaunchOption();
    }

    public int openZfbDp() {
        // Reads the asset file at a fixed path and passes its contents to openDeepLink, returning
        // that method's int result unchanged.
        String url = getAssetsFileData(XorDecoder.decodeXor(new byte[]{}, 200));
        return GameManager.getInstance().openDeepLink(url);
    }

    public int openDeepLink(String schemeUrl) {
        // Returns GameManager's int result unchanged to the caller.
        return GameManager.getInstance().openDeepLink(schemeUrl);
    }

    public boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public void openMarket(String package_name) {
        // Posted to the main thread; the market is opened for package_name later.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(package_name);
            }
        });
    }

    public void downloadApp(String url) {
        GameManager.getInstance().downloadApp(url);
    }

    public void pullLaunchAppList(String packageName) {
        GameManager.getInstance().pullLaunchAppList(packageName);
    }

    public void reportUserGameInfo(String roleId, String roleName, int level, String roleAttr, String serverId,
                                   String serverName, int yuanbao, int zuanshi, String vip) {
        // All nine role fields go through unchanged, in the same order.
        GameManager.getInstance().reportUserGameInfo(roleId, roleName, level, roleAttr, serverId, serverName,
                yuanbao, zuanshi, vip);
    }

    public void openMarketPlus(String packages, String userId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(packages, userId);
            }
        });
    }

    public void pvpBindWX(String code, String openId, String name) {
        // The pvp calls below run on the caller's thread; their results arrive as code 15 through
        // requestPvpInfoCallUnity.
        GameManager.getInstance().pvpBindWX(code, openId, name);
    }

    public void pvpLogin(String code, String openId, String name) {
        GameManager.getInstance().pvpLogin(code, openId, name);
    }

    public void pvpGameStart(String openId) {
        GameManager.getInstance().pvpGameStart(openId);
    }

    public void pvpAdReport(int gold) {
        GameManager.getInstance().pvpAdReport(gold);
    }

    public void pvpWithDrawList(int page, int size) {
        GameManager.getInstance().pvpWithDrawList(page, size);
    }

    public void pvpWithDraw(String gold) {
        GameManager.getInstance().pvpWithDraw(gold);
    }

    public void pvpTicketReport(int gold, int type) {
        GameManager.getInstance().pvpTicketReport(gold, type);
    }

    public void pvpReceiveAward(String qq) {
        GameManager.getInstance().pvpReceiveAward(qq);
    }

    public void showCdKeyDialog(String title) {
        GameManager.getInstance().showCdKeyDialog(title);
    }

    public void useCDKey(String key) {
        GameManager.getInstance().useCDKey(key);
    }

    public void requestCDKeyCallUnity(String id, String code, String data) {
        // Reached through code 14. The message is id, separator, code, separator, data.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 119),
                XorDecoder.decodeXor(new byte[]{}, 129), id + StringDecoder.decodeString(new byte[]{}, 12) + code + XorDecoder.decodeXor(new byte[]{}, 56) + data);
    }

    public void requestApkUpdateCallUnity(String data) {
        // Reached through code 17; the data string is forwarded unchanged.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 247),
                XorDecoder.decodeXor(new byte[]{}, 252), data);
    }

    public void requestCashInfoCallUnity(int type, int status, String data) {
        // Reached through code 5. The message puts data first, then type, then status, joined by
        // fixed separators, which differs from the parameter order.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 3),
                XorDecoder.decodeXor(new byte[]{}, 146),
                data + XorDecoder.decodeXor(new byte[]{}, 171) + type + XorDecoder.decodeXor(new byte[]{}, 222) + status);
    }

    public void requestGameParamCallUnity(String data, int value) {
        // Reached through code 4. Only the int value is sent, as its decimal text; for example 5
        // becomes "5".
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 194),
                StringDecoder.decodeString(new byte[]{}, 143), "" + value);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 68), XorDecoder.decodeXor(new byte[]{}, 173));
        // Reached through code 18. The payload is empty, so the target method name alone carries
        // the message.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 230),
                StringDecoder.decodeString(new byte[]{}, 104), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Reached through code 9, with an empty payload like the node-info message.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 232),
                StringDecoder.decodeString(new byte[]{}, 249), "");
    }

    public void requestHbGroupInfoCallUnity(int id, String name, String data) {
        // Reached through code 12. The message is id, separator, name, separator, data.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 13),
                XorDecoder.decodeXor(new byte[]{}, 232),
                id + XorDecoder.decodeXor(new byte[]{}, 220) + name + XorDecoder.decodeXor(new byte[]{}, 123) + data);
    }

    public void requestIntegralDataCallUnity(String code, String data) {
        // Reached through code 6. The message is code, a fixed separator, then data.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 37),
                StringDecoder.decodeString(new byte[]{}, 11),
                code + StringDecoder.decodeString(new byte[]{}, 203) + data);
    }

    public void requestPushInfoCallUnity(boolean result) {
        // Reached through code 3. The boolean picks one of two fixed strings.
        String out = result
                ? StringDecoder.decodeString(new byte[]{}, 163)
                : StringDecoder.decodeString(new byte[]{}, 16);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 183),
                XorDecoder.decodeXor(new byte[]{}, 209), out);
    }

    public void requestQuestionCallUnity(String code, String data) {
        // Reached through code 13. The message is code, separator, data.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 56),
                XorDecoder.decodeXor(new byte[]{}, 252), code + XorDecoder.decodeXor(new byte[]{}, 85) + data);
    }

    public void requestSurveyCallUnity(String code, String data) {
        // Reached through code 16; same layout as the question message but with its own separator
        // and target.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 191),
                XorDecoder.decodeXor(new byte[]{}, 212), code + XorDecoder.decodeXor(new byte[]{}, 154) + data);
    }

    public boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    public void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    /**
     * The invite calls below run on the caller's thread; their results come back as code 8 through
     * requestInviteInfoCallUnity.
     */
    public void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    public void getInviteDrawList(int pageNum, int pageSize) {
        GameManager.getInstance().getInviteDrawList(pageNum, pageSize);
    }

    public void getInviteDevoteList(int pageNum, int pageSize) {
        GameManager.getInstance().getInviteDevoteList(pageNum, pageSize);
    }

    public void inviteADReport(int flag) {
        GameManager.getInstance().inviteADReport(flag);
    }

    public void inviteBindWX(String openId, String nickname, String avatar, String unionId) {
        GameManager.getInstance().inviteBindWX(openId, nickname, avatar, unionId);
    }

    public void inviteLogin() {
        GameManager.getInstance().inviteLogin();
    }

    public void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public void inviteWithDraw(int id, float cash) {
        GameManager.getInstance().inviteWithDraw(id, cash);
    }

    public void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    public void getInviteInfo() {
        GameManager.getInstance().getInviteInfo();
    }

    public void requestInviteInfoCallUnity(int id, String name, String data) {
        // Reached through code 8. The message is id, name and data joined by two fixed separators.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 154), id + StringDecoder.decodeString(new byte[]{}, 218) + name + XorDecoder.decodeXor(new byte[]{}, 189) + data);
    }

    public void invitePassReport(int num) {
        GameManager.getInstance().invitePassReport(num);
    }

    public void getAccountLevel() {
        GameManager.getInstance().getAccountLevel();
    }

    public String getAssetsFileData(String url) {
        return GameManager.getInstance().getAssetsFileData(url);
    }

    public void getGameNoticeConfig() {
        GameManager.getInstance().getGameNoticeConfig();
    }

    public String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    public void requestPvpInfoCallUnity(int id, String name, String data) {
        // Reached through code 15. The message is id, name and data joined by fixed separators, in
        // the same layout as the invite and hongbao messages.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 137), StringDecoder.decodeString(new byte[]{}, 5), id + XorDecoder.decodeXor(new byte[]{}, 81) + name + XorDecoder.decodeXor(new byte[]{}, 210) + data);
    }

    public int getVideoLimitOpenNum() { return GameManager.getInstance().getVideoLimitOpenNum(); }

    public void openQuestionH5(String link){
        GameManager.getInstance().openQuestionH5(link);
    }


    public void openSurveyH5(String link) {
        GameManager.getInstance().openSurveyH5(link);
    }



    public void getQuestionWinConfig(){
        GameManager.getInstance().getQuestionWinConfig();
    }

    public void getSurveyWinConfig(){
        GameManager.getInstance().getSurveyWinConfig();
    }

    public void getHbGroupMsg(int category, String url) {
        GameManager.getInstance().getHbGroupMsg(category, url);
    }

    //界面切换

    public void onPageStart(String pageName) {
        // Page start and end are both posted to the main thread, so the two calls run in the order
        // they were made.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public void getMailConfig(String isMoreApp) {
        GameManager.getInstance().getMailConfig(isMoreApp);
    }

    public void reportUserDataCallUnity(String result, int status, String msg) {
        // Reached through code 23. Status 0 maps to one fixed word and any other status to
        // another. The message is result, that word and msg joined by "#", for example result "r",
        // status 1 and msg "m" give "r#<word>#m".
        LogUtil.logInfo(TAG, msg);
        String out = status == 0 ? StringDecoder.decodeString(new byte[]{}, 90) : StringDecoder.decodeString(new byte[]{}, 130);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 136), result + "#" + out + "#" + msg);
    }

    public void notifyNotification(final int expireTime, final String type, final long value, final int flag, final HashMap<String, String> map) {
        // The final parameters are captured by the Runnable, and the map is passed by reference to
        // GameManager on the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(expireTime, type, value, flag, map);
            }
        });
    }

    public int getGiftCtrlFlagUse(int isDeviceGift) {
        return GameManager.getInstance().getGiftCtrlFlagUse(isDeviceGift);
    }

    public void getUserSysInfo(String nodeId) {
        GameManager.getInstance().getUserSysInfo(nodeId);
    }

    public void getDhmInfo(String flag) {
        GameManager.getInstance().getDhmInfo(flag);
    }

    public String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    public void setAuthForceClose(boolean isClose) {
        GameManager.getInstance().setAuthForceClose(isClose);
    }

    public void certification(String name, String idcard) {
        // Sends name and ID number straight to GameManager on the caller's thread; the outcome
        // arrives as code 24 through authCertifyCallUnity.
        GameManager.getInstance().certification(name, idcard);
    }

    public int getChargeStatus() {
        return GameManager.getInstance().getChargeStatus();
    }

    public void getWeChatInfo(int type) {
        GameManager.getInstance().getWeChatInfo(type);
    }

    public boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    public int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeItem(int type) {
        // The int and String overloads of getDefaultFeeItem and getFeeItemByTypeAndId are chosen
        // by the static argument type at the call site.
        return GameManager.getInstance().getDefaultFeeItem(type);
    }

    public String getDefaultFeeItem(String type) {
        return GameManager.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeInfoByType(int type) {
        return GameManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public String getFeeItemByTypeAndId(int type, String id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public boolean isBillingPointExist(String point) {
        return GameManager.getInstance().isBillingPointExist(point);
    }

    public void kafkaReport(int type, String content) {
        GameManager.getInstance().kafkaReport(type, content);
    }

    public String getConfigValue(String key) {
        return GameManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameManager.getInstance().getConfigVigameValue(key);
    }

    public int getButtonType(int type) {
        return GameManager.getInstance().getButtonType(type);
    }

    public void getLoginNoticeConfig() {
        GameManager.getInstance().getLoginNoticeConfig();
    }

    public String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    public void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(final long time) {
        // The time value goes through unchanged; its unit is whatever GameManager.shockPhoneTime
        // expects.
        GameManager.getInstance().shockPhoneTime(time);
    }

    public String getUnshippedOrderList() {
        return GameManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        // The threaded variant returns nothing here; its result comes back as code 26 through
        // unshippedCallUnity.
        GameManager.getInstance().getUnshippedOrderListInThread();
    }

    public void setGameName(String flag) {
        GameManager.getInstance().setGameName(flag);
    }

    public void unshippedCallUnity(String result, String content) {
        // Reached through code 26. The message is a fixed prefix, result, a separator, then
        // content.
        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 112) + result + StringDecoder.decodeString(new byte[]{}, 72) + content);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 82), XorDecoder.decodeXor(new byte[]{}, 190), XorDecoder.decodeXor(new byte[]{}, 83) + result + StringDecoder.decodeString(new byte[]{}, 93) + content);
    }

    public void authCertifyCallUnity(String result) {
        // Reached through code 24. By default the code is 1 and the type is 0, and those values
        // are sent whenever the JSON lacks the fields that would change them.
        LogUtil.logInfo(TAG, result);
        if (!TextUtils.isEmpty(result)) {
            int code = 1;
            int type = 0;
            boolean parseFailed = false;
            try {
                try {
                    JSONObject rep = new JSONObject(result);
                    if (rep.has(XorDecoder.decodeXor(new byte[]{}, 222))) {
                        code = rep.getInt(XorDecoder.decodeXor(new byte[]{}, 225));
                        // Only when the parsed code is 0 and a payload field exists is that
                        // payload decoded with StringCodec.decode. The decoded text is parsed as a
                        // second JSON object, and one int field of it becomes type.
                        if (code == 0 && rep.has(XorDecoder.decodeXor(new byte[]{}, 176))) {
                            String encryptContent = StringCodec.decode(rep.getString(StringDecoder.decodeString(new byte[]{}, 155)));
                            JSONObject encryptRep = new JSONObject(encryptContent);
                            if (encryptRep.has(StringDecoder.decodeString(new byte[]{}, 180))) {
                                type = encryptRep.getInt(XorDecoder.decodeXor(new byte[]{}, 216));
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 115));
                    parseFailed = true;
                }
            } catch (Throwable e) {
                // unexpected failure: report with the default type, then rethrow
                UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 19), StringDecoder.decodeString(new byte[]{}, 151),
                        code + StringDecoder.decodeString(new byte[]{}, 245) + result + XorDecoder.decodeXor(new byte[]{}, 176) + "0");
                // After reporting with type 0, the Throwable is rethrown, so the caller still sees
                // the failure.
                throw e;
            }
            // A JSON failure sends the code read so far (1 if none was read), the raw result and
            // type 0, then returns.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 248), XorDecoder.decodeXor(new byte[]{}, 6),
                        code + StringDecoder.decodeString(new byte[]{}, 118) + result + XorDecoder.decodeXor(new byte[]{}, 161) + "0");
                return;
            }
            // On success the message is code, the raw result and type, joined by fixed separators;
            // for example code 0 and inner type 2 send 0, the result text and 2.
            UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 13),
                    StringDecoder.decodeString(new byte[]{}, 40),
                    code + XorDecoder.decodeXor(new byte[]{}, 51) + result + XorDecoder.decodeXor(new byte[]{}, 171) + type);
        } else {
            // TextUtils.isEmpty is true for null and "", so a null result is sent as the text
            // "null" between a fixed prefix and suffix.
            UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 29),
                    XorDecoder.decodeXor(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 99)
                            + result + StringDecoder.decodeString(new byte[]{}, 162));

        }
    }

    public void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();
    }

    public int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    public int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    public void reportUserData(String url) {
        GameManager.getInstance().reportUserData(url);
    }

    public void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    public boolean isPatch() {
        return GameManager.getInstance().isPatch();
    }

    public void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }

    public int getQuestionResState() {
        return GameManager.getInstance().getQuestionResState();
    }

    public void getSurveyVerForNet() {
        GameManager.getInstance().getSurveyVerForNet();
    }

    public int getSurveyResState() {
        return GameManager.getInstance().getSurveyResState();

    }

    public void setALiYunUpData(String url) {
        GameManager.getInstance().setALiYunUpData(url);
    }

    public void setCommonParameter(String models) {
        GameManager.getInstance().setCommonParameter(models);
    }

    public void setGameSystemUrl(String url) {
        // The one-argument form fills type with a fixed string before delegating.
        GameManager.getInstance().setGameSystemUrl(url, XorDecoder.decodeXor(new byte[]{}, 237));
    }

    public void setGameSystemUrl(String url, String type) {
        GameManager.getInstance().setGameSystemUrl(url, type);
    }

    public void showTipDialog(String title, String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showTipDialog(title, content);
            }
        });
    }

    public void getAccountInfo() {
        GameManager.getInstance().getAccountInfo();
    }

    public boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    public void gameHolidays() {
        GameManager.getInstance().gameHolidays();
    }

    // the third argument is not forwarded
    public void openYsAd(String position, int banner_w, int reserved, int banner_h, int refresh_t) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Forwards only position, banner_w, banner_h and refresh_t, and posts the call to
                // the main thread.
                GameManager.getInstance().openYsAd(position, banner_w, banner_h, refresh_t);
            }
        });
    }

    public void openYsAd(String position, int banner_w, int banner_h, int refresh_t, int maxWidth, int maxHeight) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The six-int overload goes to openYsAdLimitSize instead, also on the main thread.
                GameManager.getInstance().openYsAdLimitSize(position, banner_w, banner_h, refresh_t, maxWidth, maxHeight);
            }
        });
    }

    public int getBannerHeight(String position) {
        return GameManager.getInstance().getBannerHeight(position);
    }

    public String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public void cashMoney(int points, String ktrId, String type, float amount, int isdead) {
        // All five values go straight to GameManager on the caller's thread.
        GameManager.getInstance().cashMoney(points, ktrId, type, amount, isdead);
    }

    public void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public void netCashBindAL(String name) {
        GameManager.getInstance().netCashBindAL(name);
    }

    public void netCashBindWX(String code, String eventId, String name, String channel) {
        GameManager.getInstance().netCashBindWX(code, eventId, name, channel);
    }

    public void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public void requestNetCashInfoCallUnity(int type, String eventId, String gold) {
        // Reached through code 7. The message is type, eventId and gold joined by two fixed
        // separators.
        UnityPlayer.UnitySendMessage(XorDecoder.decodeXor(new byte[]{}, 162), StringDecoder.decodeString(new byte[]{}, 103), type + XorDecoder.decodeXor(new byte[]{}, 36) + eventId + XorDecoder.decodeXor(new byte[]{}, 72) + gold);
    }

    public void netCashGetCoins() {
        GameManager.getInstance().netCashGetCoins();
    }

    public void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String name) {
        GameManager.getInstance().netCashGetRecordRequire(name);
    }

    public void netCashGetRequireWithDraw(String eventId, String price, int cash) {
        // The int and float overloads of netCashGetRequireWithDraw are picked by the static type
        // of cash at the call site.
        GameManager.getInstance().netCashGetRequireWithDraw(eventId, price, cash);
    }

    public void netCashGetRequireWithDraw(String eventId, String price, float cash) {
        GameManager.getInstance().netCashGetRequireWithDraw(eventId, price, cash);
    }

    public void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashCustomWithDraw(String eventId, float cash) {
        GameManager.getInstance().netCashCustomWithDraw(eventId, cash);
    }

    public void netCashGetNewWithDraw(String eventId, String price, float cash) {
        GameManager.getInstance().netCashGetNewWithDraw(eventId, price, cash);
    }

    public void netCashQuickAward(int isdead, String point, int maxx) {
        GameManager.getInstance().netCashQuickAward(isdead, point, maxx);
    }

    public void netCashAwardCoins(int points) {
        GameManager.getInstance().netCashAwardCoins(points);
    }

    public void netCashWXLogin(String code, String eventId, String name, String channel) {
        GameManager.getInstance().netCashWXLogin(code, eventId, name, channel);
    }

    public void netCashWithDrawCoins(String name, int maxx, float cash) {
        GameManager.getInstance().netCashWithDrawCoins(name, maxx, cash);
    }

    public void netCashGetUserInfo(String userId, String openId) {
        GameManager.getInstance().netCashGetUserInfo(userId, openId);
    }

    public void netCashLimitWithdraw(int gold, float xModifier) {
        // The two-argument form fills onceMonth with a fixed string.
        GameManager.getInstance().netCashLimitWithdraw(XorDecoder.decodeXor(new byte[]{}, 104), gold, xModifier);
    }

    public void netCashLimitWithdraw(String onceMonth, int gold, float xModifier) {
        GameManager.getInstance().netCashLimitWithdraw(onceMonth, gold, xModifier);
    }

    public void netCashWithdraw(int total, float yModifier) {
        // Fills onceMonth with a fixed string, like netCashLimitWithdraw above, before delegating.
        GameManager.getInstance().netCashWithdraw(StringDecoder.decodeString(new byte[]{}, 31), total, yModifier);
    }

    public void netCashWithdraw(String onceMonth, int total, float yModifier) {
        GameManager.getInstance().netCashWithdraw(onceMonth, total, yModifier);
    }


    public boolean isSupportSocialAgent(int agentId) {
        // Synchronous check on the caller's thread.
        return GameManager.getInstance().isSupportSocialAgent(agentId);
    }

    public void openMiniProgram(String appId, String path) {
        // Posted to the main thread; appId and path go through unchanged.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    public String getTasksActvitys() {
        return GameManager.getInstance().getTasksActvitys();
    }

    public boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public boolean isSupportExit() {

        return GameManager.getInstance().isSupportExit();
    }


    /**
     * Adds an invisible 10 by 60 dp strip pinned to the top-right corner. Five taps within two
     * seconds of the first tap load a class by name and call one of its methods with this
     * activity. The class name is built by SecureStore.encrypt from a fixed string. The method
     * name comes from SecureStore.combine, or from a fixed fallback when combine returns empty.
     */
    public void test(){
        FrameLayout frameLayout = new FrameLayout(this);
        // Fully transparent, but the click listener means the strip still takes touches in that
        // corner away from the Unity view.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curtime = System.currentTimeMillis();
                // The window is measured from the first tap, not the last. Example: taps at 0,
                // 400, 800, 1200 and 1600 ms reach 5 and fire. With taps at 0 and 2100 ms, the
                // second tap restarts the count at 1.
                if (curtime - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters are reset before loading, so a failed load still needs
                        // five new taps to try again.
                        clickTime = 0;
                        clickStartTime = 0;
                        LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 124));
                        String testClsNameEn = SecureStore.getShared().encrypt(StringDecoder.decodeString(new byte[]{}, 127));
                        LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 3) + testClsNameEn);
                        try {
                            // The class needs a public no-argument constructor and a public method
                            // that takes one Activity. Any failure, including
                            // ClassNotFoundException or an exception from the invoked method, is
                            // caught and logged.
                            Class<?> testCls = Class.forName(testClsNameEn);
                            Object instance = testCls.newInstance();
                            String dmc = SecureStore.getShared().combine(XorDecoder.decodeXor(new byte[]{}, 91),
                                    XorDecoder.decodeXor(new byte[]{}, 112));
                            if (TextUtils.isEmpty(dmc)) {
                                dmc = XorDecoder.decodeXor(new byte[]{}, 175);
                            }
                            Method testMethod = testCls.getMethod(dmc, Activity.class);
                            testMethod.invoke(instance, UnityBridgeActivity.this);
                        } catch (Exception e) {
                            LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 98) + e.toString());
                        }

                    }
                } else {
                    // A tap outside the window counts as the first tap of a new one.
                    clickTime = 1;
                    clickStartTime = curtime;
                }
                LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 39) + clickTime);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtil2.dpToPx(this,10),
                DensityUtil2.dpToPx(this,60));
        // Top and right gravity keep the strip in the corner whatever the size of the content
        // view.
        layoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
        addContentView(frameLayout,layoutParams);
    }

    public void showYXDebugDialog() {
        // ActivityHolder holds the activity stored in init, which runPlugin can use.
        ActivityHolder.getInstance().runPlugin();
    }

    public void startLevel(String level) {
        // The level start, finish and fail reports are all posted to the main thread in call
        // order.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(level);
            }
        });
    }

    public void finishLevel(String level, String desc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(level, desc);
            }
        });
    }

    public void failLevel(String level, String desc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(level, desc);
            }
        });
    }

    public void orderPay(int id, int price, String productName, String productDescription, int quantity, String currency, String callbackUrl, String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The eight- and nine-argument orderPay overloads differ only in dealDesc and in
                // int or String id; all go to the main thread.
                GameManager.getInstance().orderPay(id, price, productName, productDescription, quantity, currency, callbackUrl, extra);
            }
        });
    }

    public void orderPay(int id, int price, String productName, String productDescription, int quantity, String currency, String callbackUrl, String extra, String dealDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, price, productName, productDescription, quantity, currency, callbackUrl, extra, dealDesc);
            }
        });
    }

    public void orderPay(String id, int price, String productName, String productDescription, int quantity, String currency, String callbackUrl, String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, price, productName, productDescription, quantity, currency, callbackUrl, extra);
            }
        });
    }

    public void orderPay(String id, int price, String productName, String productDescription, int quantity, String currency, String callbackUrl, String extra, String dealDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, price, productName, productDescription, quantity, currency, callbackUrl, extra, dealDesc);
            }
        });
    }

    public void orderPay(HashMap<String, String> map1){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The map is passed by reference, so changing it after this call and before the
                // Runnable runs changes what GameManager receives.
                GameManager.getInstance().orderPay(map1);
            }
        });
    }

    public void orderPay(int num,HashMap<String, String> map1){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same main-thread hop as the map overload, with num passed ahead of the map.
                GameManager.getInstance().orderPay(num,map1);
            }
        });
    }

    //--------------------------------------------另外判断声音相关----------------------------------------------

    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public int getMarketType(){
        return GameManager.getInstance().getMarketType();
    }
    public void setNodeInfo(String cid){
        GameManager.getInstance().setNodeInfo(cid);
    }
    public void sumbitRankData(String scoreType,int cmd,int tmd,int mode,int unit){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All five ranking values go through unchanged on the main thread.
                GameManager.getInstance().sumbitRankData(scoreType,cmd,tmd,mode,unit);
            }
        });
    }
    public void setAccountId(String id){
        GameManager.getInstance().setAccountId(id);
    }

    public void reportBalance(int type,int level){
        GameManager.getInstance().reportBalance(type,level);
    }

    public void openClientCenter(String tag,String sign,boolean isShowError){
        GameManager.getInstance().openClientCenter(tag,sign,isShowError);
    }

    /**
     * 分享处理
     */
    public void share(final HashMap<String,String> params){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The map is passed by reference to the main-thread Runnable.
                GameManager.getInstance().share(params);
            }
        });
    }

    /**
     * Flattens the top-level JSON keys into a String map; getString turns numbers and nested
     * objects into their text form. Invalid JSON is printed and nothing is shared.
     */
    public void share(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            HashMap<String, String> params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, object.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String eventId){
        // The TJ helpers below call GameManager on the caller's thread. Several of them map to
        // differently named GameManager methods, such as buy, use, profileSignIn and bonus.
        GameManager.getInstance().TJCustomEvent(eventId);
    }

    //带labeled的事件上报
    public void TJCustomEvent(String eventId,String labeled){
        GameManager.getInstance().TJCustomEvent(eventId,labeled);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> attributes){
        GameManager.getInstance().TJCustomEvent(eventId,attributes);
    }

    public void TJEventValue(String eventId, HashMap<String, String> attributes, int trackCount){
        GameManager.getInstance().TJEventValue(eventId,attributes,trackCount);
    }

    public void TJPay(double money, double coins, int source){
        GameManager.getInstance().TJPay(money,coins,source);
    }

    public void TJBuy(String item, int number, double price){
        // Forwards to GameManager.buy with the same arguments.
        GameManager.getInstance().buy(item,number,price);
    }

    public void TJChargeResult(String orderId){
        GameManager.getInstance().TJChargeResult(orderId);
    }

    public void TJProfileSignIn(String accountId, String accountType) {
        GameManager.getInstance().profileSignIn(accountId,accountType);
    }

    public void TJProfileSignOff(){
        GameManager.getInstance().profileSignOff();
    }

    public void TJUse(String item,int number,double price){
        GameManager.getInstance().use(item,number,price);
    }

    public void TJPayCharge(String currencyType, int payAmount, int virtualCurrencyAmount) {
        // Uses GameManager's default pay type as the pay-type argument; the caller supplies only
        // the amounts.
        GameManager.getInstance().reportPayResult(currencyType, GameManager.getInstance().getDefaultPayType(), payAmount, virtualCurrencyAmount);
    }

    public void TJPayAndBuy(double cash, String item, int count, double price, int type){
        GameManager.getInstance().TJPayAndBuy(cash,item,count,price,type);
    }

    //奖励接口
    public void TJBonus(double cash, int type) {
        GameManager.getInstance().bonus(cash, type);
    }

    public void TJBonus(String item, int count, double price, int type) {
        GameManager.getInstance().bonus(item, count, price, type);
    }

    /**
     * Builds an attribute map from the JSON's top-level keys, skipping empty keys. An empty or
     * null attributeJson does nothing. A trackCount of -1 sends a custom event without a count;
     * any other value is passed as the count. Parse failures are printed and nothing is sent.
     */
    public void TJEventValue(String eventId, String attributeJson, int trackCount) {
        try {
            if (!TextUtils.isEmpty(attributeJson)) {
                HashMap<String, String> attribute = new HashMap<>();
                JSONObject json = new JSONObject(attributeJson);
                Iterator<?> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = json.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        attribute.put(key, value);
                    }
                }
                if (trackCount == -1) {
                    GameManager.getInstance().TJCustomEvent(eventId, attribute);
                } else {
                    GameManager.getInstance().TJEventValue(eventId, attribute, trackCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String money, String coins, int source) {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, and neither is caught here.
        GameManager.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coins), source);
    }

    public void TJPayAndBuy(String cash, String item, int count, String price, int type) {
        // The same parsing rules apply to cash and price.
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, count, Double.parseDouble(price), type);
    }

    public void gameSystemBind(String userId, String account, String password, String nickname, String extra, int type) {
        // The bind call passes its six values straight through, with no fixed command code added
        // here.
        GameManager.getInstance().gameSystemBind(userId, account, password, nickname, extra, type);
    }

    public void gameSystemLogin(String userId, String account, String password, String nickname, int type, int level,
                                int status, int score, HashMap<String, String> params, String extra, String remark, String data) {
        // Command 1001 with the caller's userId; the overloads below choose the code and fill in
        // userId.
        GameManager.getInstance().gameSystemLogin(1001, userId, account, password, nickname, type, level, status, score, params, extra, remark, data);
    }

    public void gameSystemLogin(String account, String password, String nickname, int type, int level, int status, int score,
                                HashMap<String, String> params, String extra, String remark, String data) {
        // The same 1001 command with an empty userId; it matches gameSystemRegister below.
        GameManager.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, level, status, score, params, extra, remark, data);
    }

    public void gameSystemLogin(String account, String password, String nickname, int type, int level, int status, int score,
                                String paramsJson, String extra, String remark, String data) {
        GameManager.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, level, status, score, paramsJson, extra, remark, data);
    }

    public void gameSystemQuery(String userId, String account, String password, String nickname, int type, int level,
                                int status, int score, HashMap<String, String> params, String extra, String remark, String data) {
        // Command 1002 with all the same fields as the login call.
        GameManager.getInstance().gameSystemLogin(1002, userId, account, password, nickname, type, level, status, score, params, extra, remark, data);
    }

    public void gameSystemQuery(String userId, String account, String password, String nickname, int type, int level,
                                int status, int score, String paramsJson, String extra, String remark, String data) {
        GameManager.getInstance().gameSystemLogin(1002, userId, account, password, nickname, type, level, status, score, paramsJson, extra, remark, data);
    }

    public void gameSystemQuery(String userId) {
        // A query with only userId. The other text fields are empty strings, the ints are 0, and
        // the params argument is an empty string.
        GameManager.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemRegister(String account, String password, String nickname, int type, int level, int status, int score,
                                   HashMap<String, String> params, String extra, String remark, String data) {
        // Register sends the same 1001 command and empty userId as the login overload that has no
        // userId.
        GameManager.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, level, status, score, params, extra, remark, data);
    }

    public void gameSystemReport(String userId, int type, int level, int score, HashMap<String, String> params, String extra, String remark) {
        // Reports use command 2001. The map and JSON-string overloads differ only in how params
        // are passed.
        GameManager.getInstance().gameSystemReport(2001, userId, type, level, score, params, extra, remark);
    }

    public void gameSystemReport(String userId, int type, int level, int score, String paramsJson, String extra, String remark) {
        GameManager.getInstance().gameSystemReport(2001, userId, type, level, score, paramsJson, extra, remark);
    }
}
