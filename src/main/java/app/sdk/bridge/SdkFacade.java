/*
 * Gives callers one flat set of static entry points, almost all of which forward to the
 * GameManager singleton, fetched with getInstance() at call time because the class has no fields
 * of its own. Most methods pass their arguments straight through and return GameManager's value
 * unchanged. A subset, including every orderPay overload, level events, page opens and ad opens,
 * wraps the call in a Runnable handed to MainThread.runOnMainThread, while the rest run on the
 * calling thread. Results that arrive through GameManager.ResultCallback are re-posted on the
 * default EventBus as SdkEvent objects tagged 0, 1, 2 or 22. A few overloads first turn strings or
 * JSON into numbers or a HashMap before forwarding.
 */
package app.sdk.bridge;

import app.util.MainThread;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.launcher.ActivityLauncher;
import OOooo.oO0O0o0.ui.GameManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 外观类，所有调用转发到 GameManager
 */
public class SdkFacade {

    /**
     * Returns GameManager's boolean unchanged; nothing is cached here, so each call asks the
     * singleton again.
     */
    public static boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    public static void OpenWebGLGame(String gameUrl) {
        GameManager.getInstance().OpenWebGLGame(gameUrl);
    }

    /**
     * Routes to GameManager.bonus, not to a method named TJBonus; the String-based TJBonus
     * overload further down reaches a four-argument bonus instead.
     */
    public static void TJBonus(double point, int source) {
        GameManager.getInstance().bonus(point, source);
    }

    /**
     * Forwards to GameManager.buy with the same order: item name, item count, then unit price as a
     * double.
     */
    public static void TJBuy(String item, int itemNumber, double priceInCurrency) {
        GameManager.getInstance().buy(item, itemNumber, priceInCurrency);
    }

    /**
     * The json text is passed through unparsed, so any checking of its content happens inside
     * GameManager.TJChargeResult.
     */
    public static void TJChargeResult(String json) {
        GameManager.getInstance().TJChargeResult(json);
    }

    public static void TJCustomEvent(String eventId) {
        GameManager.getInstance().TJCustomEvent(eventId);
    }

    /**
     * Takes a ready-made map; the JSON-string overload below builds such a map first and, for a
     * duration of -1, switches to TJCustomEvent instead.
     */
    public static void TJEventValue(String eventId, HashMap<String, String> map, int levelIndex) {
        GameManager.getInstance().TJEventValue(eventId, map, levelIndex);
    }

    /**
     * Numeric form; the String overload parses both amounts with Double.parseDouble and then
     * reaches this same GameManager method.
     */
    public static void TJPay(double cash, double coin, int source) {
        GameManager.getInstance().TJPay(cash, coin, source);
    }

    /**
     * Forwards amount, item, itemNumber, priceInCurrency and source in order; the String overload
     * parses the first and fourth values into doubles before calling the same target.
     */
    public static void TJPayAndBuy(double amount, String item, int itemNumber, double priceInCurrency, int source) {
        GameManager.getInstance().TJPayAndBuy(amount, item, itemNumber, priceInCurrency, source);
    }

    /**
     * reportPayResult receives four values in the order (platorderid, default pay type, price,
     * payType). The second is read from GameManager.getDefaultPayType() at the moment of the call,
     * so the caller never supplies it.
     */
    public static void TJPayCharge(String platorderid, int price, int payType) {
        GameManager.getInstance().reportPayResult(platorderid, GameManager.getInstance().getDefaultPayType(), price, payType);
    }

    /**
     * Forwards to profileSignIn; the matching TJProfileSignOff takes no account id at all.
     */
    public static void TJProfileSignIn(String accountId, String accountType) {
        GameManager.getInstance().profileSignIn(accountId, accountType);
    }

    public static void TJProfileSignOff() {
        GameManager.getInstance().profileSignOff();
    }

    /**
     * Forwards to GameManager.use with item, amount and price in that order.
     */
    public static void TJUse(String item, int amount, double price) {
        GameManager.getInstance().use(item, amount, price);
    }

    /**
     * The exit request is not issued directly; it is wrapped in a Runnable for
     * MainThread.runOnMainThread, and this method reports nothing back about its outcome.
     */
    public static void applicationExit() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    /**
     * Returns an int state code from GameManager without interpreting it.
     */
    public static int authState() {
        return GameManager.getInstance().authState();
    }

    /**
     * The amounts arrive in mixed types (int withdrawMoney, String orderPrice, float newGoldCoins)
     * and are forwarded without conversion or range checks.
     */
    public static void cashMoney(int withdrawMoney, String orderPrice, String superNum, float newGoldCoins, int accountType) {
        GameManager.getInstance().cashMoney(withdrawMoney, orderPrice, superNum, newGoldCoins, accountType);
    }

    /**
     * Passes both strings through; the separate identityCardVerification checks a single id and
     * returns a boolean.
     */
    public static void certification(String username, String usercard) {
        GameManager.getInstance().certification(username, usercard);
    }

    public static boolean checkHasCutout() {
        return GameManager.getInstance().checkHasCutout();
    }

    /**
     * orderId is forwarded unchanged, with no null or empty check in the facade.
     */
    public static void checkOrderId(String orderId) {
        GameManager.getInstance().checkOrderId(orderId);
    }

    /**
     * Deferred through MainThread.runOnMainThread; the Runnable captures nothing because the call
     * takes no arguments.
     */
    public static void closeAccount() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * str_position is final so the anonymous Runnable can capture it; closeAd is invoked from
     * inside that Runnable.
     */
    public static void closeAd(final String str_position) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(str_position);
            }
        });
    }

    /**
     * Unlike closeAd, this call runs directly on the calling thread.
     */
    public static void closeAutoPos(String posId) {
        GameManager.getInstance().closeAutoPos(posId);
    }

    public static void closeMSGAD(String bannerAdId) {
        GameManager.getInstance().closeMSGAD(bannerAdId);
    }

    /**
     * Returns whatever string GameManager produces for the order id; a null or empty id is not
     * filtered here.
     */
    public static String consumePayOrder(String orderId) {
        return GameManager.getInstance().consumePayOrder(orderId);
    }

    /**
     * Logging goes through GameManager.d rather than straight to android.util.Log, so tag and msg
     * handling are decided there.
     */
    public static void d(String tag, String msg) {
        GameManager.getInstance().d(tag, msg);
    }

    public static void downloadApp(String url) {
        GameManager.getInstance().downloadApp(url);
    }

    public static void exposure(String str, String msg) {
        GameManager.getInstance().exposure(str, msg);
    }

    /**
     * levelName and levelArgs are captured as finals; startLevel and finishLevel are deferred the
     * same way.
     */
    public static void failLevel(final String levelName, final String levelArgs) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(levelName, levelArgs);
            }
        });
    }

    public static void finishLevel(final String levelName, final String levelArgs) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(levelName, levelArgs);
            }
        });
    }

    public static void gameHolidays() {
        GameManager.getInstance().gameHolidays();
    }

    /**
     * Six values are forwarded in the caller's order; headIcon is an int, not a string.
     */
    public static void gameSystemBind(String appId, String openid, String accessToken, String nickName, String gender, int headIcon) {
        GameManager.getInstance().gameSystemBind(appId, openid, accessToken, nickName, gender, headIcon);
    }

    /**
     * Prepends the fixed code 1001 and an empty string, so GameManager.gameSystemLogin receives
     * thirteen arguments starting (1001, "", appId, accessToken, openid, headIcon, ...).
     */
    public static void gameSystemLogin(String appId, String accessToken, String openid, int headIcon, int age, int type, int score, HashMap<String, String> params, String gender, String nickName, String language) {
        GameManager.getInstance().gameSystemLogin(1001, "", appId, accessToken, openid, headIcon, age, type, score, params, gender, nickName, language);
    }

    /**
     * Calls gameSystemLogin, not a separate query method, with the fixed code 1002. No empty
     * placeholder is inserted, so appId sits in the second slot and tmid in the fifth, one
     * position earlier than in the login wrapper above.
     */
    public static void gameSystemQuery(String appId, String accessToken, String openid, String tmid, int headIcon, int age, int type, int score, HashMap<String, String> params, String gender, String nickName, String language) {
        GameManager.getInstance().gameSystemLogin(1002, appId, accessToken, openid, tmid, headIcon, age, type, score, params, gender, nickName, language);
    }

    /**
     * Prepends the fixed code 2001 to the caller's seven arguments before forwarding.
     */
    public static void gameSystemReport(String appId, int level, int currency, int coins, HashMap<String, String> params, String achievements, String review) {
        GameManager.getInstance().gameSystemReport(2001, appId, level, currency, coins, params, achievements, review);
    }

    public static void getAccountInfo() {
        GameManager.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        GameManager.getInstance().getAccountLevel();
    }

    /**
     * Looks up one keyed value for an ad position; what comes back for an unknown posId or key is
     * decided by GameManager.
     */
    public static String getAdPositionParam(String posId, String key) {
        return GameManager.getInstance().getAdPositionParam(posId, key);
    }

    public static String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public static String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    public static String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    /**
     * Returns the asset content as a string; openZfbDp below uses this method to load the link it
     * opens.
     */
    public static String getAssetsFileData(String path) {
        return GameManager.getInstance().getAssetsFileData(path);
    }

    public static boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    /**
     * Returns the int height GameManager reports for the given position id.
     */
    public static int getBannerHeight(String posId) {
        return GameManager.getInstance().getBannerHeight(posId);
    }

    public static void getBlackConfig(String main) {
        GameManager.getInstance().getBlackConfig(main);
    }

    public static int getButtonType(int buttonId) {
        return GameManager.getInstance().getButtonType(buttonId);
    }

    public static String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return GameManager.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return GameManager.getInstance().getCLsn();
    }

    public static void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    public static String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public static int getChargeStatus() {
        return GameManager.getInstance().getChargeStatus();
    }

    public static void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public static String getCity() {
        return GameManager.getInstance().getCity();
    }

    /**
     * Reads by key from GameManager.getConfigValue; getConfigVigameValue below reads through a
     * different GameManager method, and the facade does not merge the two.
     */
    public static String getConfigValue(String key) {
        return GameManager.getInstance().getConfigValue(key);
    }

    public static String getConfigVigameValue(String key) {
        return GameManager.getInstance().getConfigVigameValue(key);
    }

    public static boolean getConsumeOrderSwitch() {
        return GameManager.getInstance().getConsumeOrderSwitch();
    }

    public static int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String key) {
        return GameManager.getInstance().getCustomSwitch(key);
    }

    public static String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    /**
     * Int overload; a String-id version of getDefaultFeeItem appears further down.
     */
    public static String getDefaultFeeItem(int level) {
        return GameManager.getInstance().getDefaultFeeItem(level);
    }

    /**
     * TJPayCharge reads this same GameManager value internally when it reports a payment result.
     */
    public static int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String main) {
        GameManager.getInstance().getDhmInfo(main);
    }

    public static String getDnid() {
        return GameManager.getInstance().getDnid();
    }

    public static long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int type) {
        return GameManager.getInstance().getFeeInfoByType(type);
    }

    /**
     * Int-index overload; a sibling further down takes a String as its second argument.
     */
    public static String getFeeItemByTypeAndId(int type, int index) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, index);
    }

    public static void getGameNoticeConfig() {
        GameManager.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int index) {
        return GameManager.getInstance().getGiftCtrlFlagUse(index);
    }

    /**
     * time and nodeinfo are forwarded unchanged.
     */
    public static void getHbGroupMsg(int time, String nodeinfo) {
        GameManager.getInstance().getHbGroupMsg(time, nodeinfo);
    }

    public static int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();
    }

    public static String getHostUrl(String url, String key) {
        return GameManager.getInstance().getHostUrl(url, key);
    }

    public static String getImei() {
        return GameManager.getInstance().getImei();
    }

    public static String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public static void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public static void getInviteDevoteList(int page, int pageSize) {
        GameManager.getInstance().getInviteDevoteList(page, pageSize);
    }

    public static void getInviteDrawList(int page, int pageSize) {
        GameManager.getInstance().getInviteDrawList(page, pageSize);
    }

    public static void getInviteInfo() {
        GameManager.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return GameManager.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }

    public static String getLaunchOption() {
        return GameManager.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        GameManager.getInstance().getLoginNoticeConfig();
    }

    public static void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    /**
     * The V3 variants of lost-order, order, product and order-state calls sit beside their
     * unsuffixed forms and reach separate GameManager methods.
     */
    public static void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }

    public static String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public static void getMailConfig(String main) {
        GameManager.getInstance().getMailConfig(main);
    }

    public static int getMarketType() {
        return GameManager.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    /**
     * name is the lookup key; the returned String is passed back unchanged.
     */
    public static String getNativeData(String name) {
        return GameManager.getInstance().getNativeData(name);
    }

    /**
     * Returns an int network state code that is not interpreted here.
     */
    public static int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    public static String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String orderId) {
        GameManager.getInstance().getOrderData(orderId);
    }

    public static void getOrderDataV3(String orderId) {
        GameManager.getInstance().getOrderDataV3(orderId);
    }

    public static String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        GameManager.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return GameManager.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        GameManager.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return GameManager.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    /**
     * Returns the safe-area description as a String; parsing it is left to the caller.
     */
    public static String getScreenSafeRect() {
        return GameManager.getInstance().getScreenSafeRect();
    }

    public static String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return GameManager.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return GameManager.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        GameManager.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        GameManager.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return GameManager.getInstance().getTasksActvitys();
    }

    /**
     * Synchronous form that returns the list as a String, in contrast to the void
     * getUnshippedOrderListInThread below.
     */
    public static String getUnshippedOrderList() {
        return GameManager.getInstance().getUnshippedOrderList();
    }

    /**
     * Returns void, so any list this produces is not handed back through the facade.
     */
    public static void getUnshippedOrderListInThread() {
        GameManager.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    /**
     * The result arrives later through the ResultCallback and is re-posted as SdkEvent type 1
     * carrying both the success flag and the message.
     */
    public static void getUserInfo(int mode) {
        GameManager.getInstance().getUserInfo(mode, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // EventBus.getDefault().post is not sticky, so a subscriber registered after this
                // post does not receive the event.
                EventBus.getDefault().post(new SdkEvent(1, success, msg));
            }
        });
    }

    public static void getUserSysInfo(String type) {
        GameManager.getInstance().getUserSysInfo(type);
    }

    public static String getUuid() {
        return GameManager.getInstance().getUuid();
    }

    public static void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public static int getVideoLimitOpenNum() {
        return GameManager.getInstance().getVideoLimitOpenNum();
    }

    public static void getWeChatInfo(int type) {
        GameManager.getInstance().getWeChatInfo(type);
    }

    public static String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public static String getXyxConfigString() {
        return GameManager.getInstance().getXyxConfigString();
    }

    /**
     * Returns the permission state as a boolean now; requestPermissions further down returns void.
     */
    public static boolean grantedPermission(String permission) {
        return GameManager.getInstance().grantedPermission(permission);
    }

    public static void hideUpdateWin() {
        GameManager.getInstance().hideUpdateWin();
    }

    /**
     * Checks one id string and returns GameManager's boolean unchanged.
     */
    public static boolean identityCardVerification(String id) {
        return GameManager.getInstance().identityCardVerification(id);
    }

    /**
     * switchValue is forwarded as an int and not stored by the facade.
     */
    public static void initGameConfig(int switchValue) {
        GameManager.getInstance().initGameConfig(switchValue);
    }

    public static void inviteADReport(int type) {
        GameManager.getInstance().inviteADReport(type);
    }

    public static void inviteBindWX(String gender, String nickName, String avatarUrl, String openid) {
        GameManager.getInstance().inviteBindWX(gender, nickName, avatarUrl, openid);
    }

    public static void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        GameManager.getInstance().inviteLogin();
    }

    public static void invitePassReport(int level) {
        GameManager.getInstance().invitePassReport(level);
    }

    public static void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    /**
     * cash is a float and is passed without rounding.
     */
    public static void inviteWithDraw(int type, float cash) {
        GameManager.getInstance().inviteWithDraw(type, cash);
    }

    public static boolean isAdBeOpenInLevel(String posId, int level) {
        return GameManager.getInstance().isAdBeOpenInLevel(posId, level);
    }

    /**
     * Reports readiness for one ad type; isAdTypeExist below asks whether that type exists at all.
     */
    public static boolean isAdReady(String type) {
        return GameManager.getInstance().isAdReady(type);
    }

    public static boolean isAdTypeExist(String type) {
        return GameManager.getInstance().isAdTypeExist(type);
    }

    /**
     * pointName is checked inside GameManager; the facade only returns the boolean.
     */
    public static boolean isBillingPointExist(String pointName) {
        return GameManager.getInstance().isBillingPointExist(pointName);
    }

    public static boolean isExistModule(String moduleName) {
        return GameManager.getInstance().isExistModule(moduleName);
    }

    public static boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return GameManager.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return GameManager.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int type) {
        return GameManager.getInstance().isSupportSocialAgent(type);
    }

    public static void kafkaReport(int type, String msg) {
        GameManager.getInstance().kafkaReport(type, msg);
    }

    /**
     * accountId is an int here, while setAccountId takes a String. The callback ignores msg and
     * posts SdkEvent type 0.
     */
    public static void login(int accountId) {
        GameManager.getInstance().login(accountId, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // Uses the two-argument SdkEvent constructor, so subscribers to type 0 get the
                // success flag but no message text.
                EventBus.getDefault().post(new SdkEvent(0, success));
            }
        });
    }

    /**
     * The combined flow reports as SdkEvent type 2 with success and message, which keeps it apart
     * from the type 1 used by getUserInfo.
     */
    public static void loginAndGetUserInfo(int mode) {
        GameManager.getInstance().loginAndGetUserInfo(mode, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // Posted from inside the callback, on whatever thread GameManager invokes
                // onResult.
                EventBus.getDefault().post(new SdkEvent(2, success, msg));

            }
        });
    }

    public static String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public static void netCashAwardCoins(int point) {
        GameManager.getInstance().netCashAwardCoins(point);
    }

    public static void netCashBindAL(String alipayName) {
        GameManager.getInstance().netCashBindAL(alipayName);
    }

    public static void netCashBindWX(String accessToken, String openid, String nickName, String gender) {
        GameManager.getInstance().netCashBindWX(accessToken, openid, nickName, gender);
    }

    /**
     * taskId and the float amount are forwarded without conversion, as in the rest of the netCash
     * group.
     */
    public static void netCashCustomWithDraw(String taskId, float withdrawMoney) {
        GameManager.getInstance().netCashCustomWithDraw(taskId, withdrawMoney);
    }

    public static void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public static void netCashGetCoins() {
        GameManager.getInstance().netCashGetCoins();
    }

    /**
     * appId and secretKey arrive as plain strings from the caller and are not kept by the facade.
     */
    public static void netCashGetNewWithDraw(String appId, String secretKey, float extra2) {
        GameManager.getInstance().netCashGetNewWithDraw(appId, secretKey, extra2);
    }

    public static void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public static void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashGetRecordRequire(String extra1) {
        GameManager.getInstance().netCashGetRecordRequire(extra1);
    }

    public static void netCashGetRequireWithDraw(String appId, String secretKey, float extra2) {
        GameManager.getInstance().netCashGetRequireWithDraw(appId, secretKey, extra2);
    }

    public static void netCashGetUserInfo(String extra1, String extra2) {
        GameManager.getInstance().netCashGetUserInfo(extra1, extra2);
    }

    public static void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * The caller supplies only two values. GameManager's first argument is a string from
     * ByteStringDecoder.decode, and the three-argument overload below lets callers pass that
     * string themselves.
     */
    public static void netCashLimitWithdraw(int extra1, float extra2) {
        GameManager.getInstance().netCashLimitWithdraw(ByteStringDecoder.decode(new byte[]{}, 193), extra1, extra2);
    }

    public static void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public static void netCashQuickAward(int extra1, String extra2, int extra3) {
        GameManager.getInstance().netCashQuickAward(extra1, extra2, extra3);
    }

    public static void netCashWXLogin(String extra1, String extra2, String extra3, String extra4) {
        GameManager.getInstance().netCashWXLogin(extra1, extra2, extra3, extra4);
    }

    public static void netCashWithDrawCoins(String extra1, int extra2, float extra3) {
        GameManager.getInstance().netCashWithDrawCoins(extra1, extra2, extra3);
    }

    /**
     * Same pattern as netCashLimitWithdraw, but with a different decoder index; the String
     * overload below bypasses the decoder.
     */
    public static void netCashWithdraw(int extra1, float extra2) {
        GameManager.getInstance().netCashWithdraw(ByteStringDecoder.decode(new byte[]{}, 241), extra1, extra2);
    }

    /**
     * All five values are final for capture. The Runnable holds a reference to the caller's map,
     * not a copy, so changes made to para before it runs reach notifyNotification.
     */
    public static void notifyNotification(final int _id, final String title, final long delay, final int sentId, final HashMap<String, String> para) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(_id, title, delay, sentId, para);
            }
        });
    }

    public static void ohayooGetAbConfig(String configKey) {
        GameManager.getInstance().ohayooGetAbConfig(configKey);
    }

    /**
     * Passes five empty strings, so none of those five values can be supplied through this entry
     * point.
     */
    public static void ohayooSetInitCallback() {
        GameManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    /**
     * title is captured by the Runnable; onPageStart below is deferred in the same way, so the
     * pair goes through the same MainThread path.
     */
    public static void onPageEnd(final String title) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(title);
            }
        });
    }

    public static void onPageStart(final String title) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(title);
            }
        });
    }

    public static void openActivityNotice() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();
            }
        });
    }

    /**
     * Both strings are captured and forwarded in the order received.
     */
    public static void openActivityWeb(final String istr, final String str) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(istr, str);
            }
        });
    }

    /**
     * Single-argument form; the five-argument openAd below adds size, direction and an x offset.
     */
    public static void openAd(final String str_position) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(str_position);
            }
        });
    }

    public static void openAppraise() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    /**
     * Runs directly on the calling thread and is not one of the deferred calls.
     */
    public static void openAuth() {
        GameManager.getInstance().openAuth();
    }

    public static void openAutoPos(String posId) {
        GameManager.getInstance().openAutoPos(posId);
    }

    /**
     * configKey, ph and open are forwarded unchanged.
     */
    public static void openClientCenter(String configKey, String ph, boolean open) {
        GameManager.getInstance().openClientCenter(configKey, ph, open);
    }

    public static void openDB() {
        GameManager.getInstance().openDB();
    }

    /**
     * Returns GameManager's int result for the link; openZfbDp also ends here, with a link read
     * from assets.
     */
    public static int openDeepLink(String deepLink) {
        return GameManager.getInstance().openDeepLink(deepLink);
    }

    /**
     * url and pos are captured for the deferred call.
     */
    public static void openDialogWeb(final String url, final String pos) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(url, pos);
            }
        });
    }

    public static void openExitGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    public static void openInnerUrl(final String str) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(str);
            }
        });
    }

    /**
     * Direct call, while many other open* page methods go through MainThread.
     */
    public static void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    public static void openMarket(final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(url);
            }
        });
    }

    /**
     * url and pkg are captured; deferred like openMarket.
     */
    public static void openMarketPlus(final String url, final String pkg) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(url, pkg);
            }
        });
    }

    public static void openMiniProgram(final String istr, final String str) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMiniProgram(istr, str);
            }
        });
    }

    public static void openMoreGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String type) {
        GameManager.getInstance().openNewIntegralActivity(type);
    }

    public static void openNewIntegralActivityV3(String type) {
        GameManager.getInstance().openNewIntegralActivityV3(type);
    }

    /**
     * Because a void Runnable cannot carry a return value, this boolean-returning call runs on the
     * calling thread.
     */
    public static boolean openNotificationSettings() {
        return GameManager.getInstance().openNotificationSettings();
    }

    public static void openPrivacyPolicy() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(String str) {
        GameManager.getInstance().openQuestionH5(str);
    }

    public static void openQuestionnaire(String key) {
        GameManager.getInstance().openQuestionnaire(key);
    }

    public static void openRank() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(String str) {
        GameManager.getInstance().openSurveyH5(str);
    }

    public static void openUrl(final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });
    }

    public static void openUserAgreement() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The callback posts SdkEvent type 22 whether success is true or false, after trying to read
     * two string fields from msg.
     */
    public static void openWxCustomer(String mainInfo, String url) {
        GameManager.getInstance().openWxCustomer(mainInfo, url, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // These defaults are posted when msg is not valid JSON or lacks a key. If the
                // first lookup succeeds and the second throws, key1 keeps its value and key2 stays
                // empty.
                String key1 = "";
                String key2 = "";

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // The two key names come from different decoders (ByteStringDecoder and
                    // StringDecoder). getString throws JSONException for a missing key, which
                    // lands in the catch below.
                    key1 = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 138));
                    key2 = jsonObject.getString(StringDecoder.decode(new byte[]{}, 10));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This SdkEvent constructor takes two strings, unlike the boolean-based events
                // from the login callbacks.
                EventBus.getDefault().post(new SdkEvent(22, key1, key2));
            }
        });
    }

    /**
     * Five-argument form that calls openYsAd with four values (str, width, x, y); the six-argument
     * overload below goes to openYsAdLimitSize instead.
     */
    public static void openYsAd(final String str, final int ad_width, final int ad_height, final int ad_x, final int ad_y) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // ad_height 不向下传递
                GameManager.getInstance().openYsAd(str, ad_width, ad_x, ad_y);
            }
        });
    }

    /**
     * Reads an asset file whose path comes from ByteStringDecoder and hands its text to
     * openDeepLink, returning that int. The asset read goes through getAssetsFileData in this
     * class and runs on the calling thread.
     */
    public static int openZfbDp() {
        String assetsFileData = getAssetsFileData(ByteStringDecoder.decode(new byte[]{}, 13));
        return GameManager.getInstance().openDeepLink(assetsFileData);
    }

    /**
     * Every orderPay overload defers through MainThread; the static parameter types at the call
     * site decide which GameManager overload is reached.
     */
    public static void orderPay(final int id) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id);
            }
        });
    }

    /**
     * This int-based form is deferred, whereas the String-based orderPayWithType below runs on the
     * calling thread.
     */
    public static void orderPayWithType(final int ioid, final int num, final int l, final String oid) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(ioid, num, l, oid);
            }
        });
    }

    /**
     * page is forwarded as a string.
     */
    public static void pullLaunchAppList(String page) {
        GameManager.getInstance().pullLaunchAppList(page);
    }

    public static void pvpAdReport(int posId) {
        GameManager.getInstance().pvpAdReport(posId);
    }

    public static void pvpBindWX(String id, String iconImageUrl, String log) {
        GameManager.getInstance().pvpBindWX(id, iconImageUrl, log);
    }

    public static void pvpGameStart(String type) {
        GameManager.getInstance().pvpGameStart(type);
    }

    /**
     * Parameter order is avatar, nickname, user_id, passed to GameManager in that same order.
     */
    public static void pvpLogin(String avatar, String nickname, String user_id) {
        GameManager.getInstance().pvpLogin(avatar, nickname, user_id);
    }

    public static void pvpReceiveAward(String token) {
        GameManager.getInstance().pvpReceiveAward(token);
    }

    /**
     * page and size are forwarded without bounds checks.
     */
    public static void pvpTicketReport(int page, int size) {
        GameManager.getInstance().pvpTicketReport(page, size);
    }

    public static void pvpWithDraw(String type) {
        GameManager.getInstance().pvpWithDraw(type);
    }

    public static void pvpWithDrawList(int page, int size) {
        GameManager.getInstance().pvpWithDrawList(page, size);
    }

    /**
     * Two strings forwarded unchanged.
     */
    public static void rankListUserData(String proxyMac, String deviceFingerprint) {
        GameManager.getInstance().rankListUserData(proxyMac, deviceFingerprint);
    }

    public static boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public static void replenishmentPayOrder() {
        GameManager.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String acitonName) {
        GameManager.getInstance().reportAbTestAction(acitonName);
    }

    /**
     * balance and flowType are ints forwarded unchanged.
     */
    public static void reportBalance(int balance, int flowType) {
        GameManager.getInstance().reportBalance(balance, flowType);
    }

    public static void reportIntegral(String score) {
        GameManager.getInstance().reportIntegral(score);
    }

    public static void reportUserData(String userInfo) {
        GameManager.getInstance().reportUserData(userInfo);
    }

    /**
     * Nine values are forwarded by position. loginType, gender and version are ints and the rest
     * are strings, so the compiler will not catch two adjacent string arguments being swapped.
     */
    public static void reportUserGameInfo(String openId, String nickName, int loginType, String sessionKey, String avatarUrl, String token, int gender, int version, String otherid) {
        GameManager.getInstance().reportUserGameInfo(openId, nickName, loginType, sessionKey, avatarUrl, token, gender, version, otherid);
    }

    public static void requestPermissions(String permission) {
        GameManager.getInstance().requestPermissions(permission);
    }

    public static void requestXyxConfig(String xyxConfigKey) {
        GameManager.getInstance().requestXyxConfig(xyxConfigKey);
    }

    public static void setALiYunUpData(String path) {
        GameManager.getInstance().setALiYunUpData(path);
    }

    /**
     * The account id is a String here, unlike the int taken by login.
     */
    public static void setAccountId(String accountId) {
        GameManager.getInstance().setAccountId(accountId);
    }

    public static void setAuthForceClose(boolean isForceClose) {
        GameManager.getInstance().setAuthForceClose(isForceClose);
    }

    public static void setCommonParameter(String data) {
        GameManager.getInstance().setCommonParameter(data);
    }

    /**
     * Setter paired with getConsumeOrderSwitch; the facade keeps no copy of the value.
     */
    public static void setConsumeOrderSwitch(boolean value) {
        GameManager.getInstance().setConsumeOrderSwitch(value);
    }

    public static void setDebug(boolean value) {
        GameManager.getInstance().setDebug(value);
    }

    public static void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    public static void setGameName(String gameName) {
        GameManager.getInstance().setGameName(gameName);
    }

    /**
     * The caller gives only the url; the second argument comes from ByteStringDecoder, whereas the
     * two-string overload below takes both from the caller.
     */
    public static void setGameSystemUrl(String url) {
        GameManager.getInstance().setGameSystemUrl(url, ByteStringDecoder.decode(new byte[]{}, 18));
    }

    public static void setHideAdFlag(int i) {
        GameManager.getInstance().setHideAdFlag(i);
    }

    /**
     * Passes 0L as the second argument, so that long value cannot be set through this method.
     */
    public static void setKeyEnable(boolean record) {
        GameManager.getInstance().setKeyEnable(record, 0L);
    }

    public static void setLogFlag(boolean enable) {
        GameManager.getInstance().setLogFlag(enable);
    }

    public static void setNodeInfo(String configName) {
        GameManager.getInstance().setNodeInfo(configName);
    }

    /**
     * setPayWxFirst and setPayZfbFirst take no arguments; which preference holds afterwards is
     * decided inside GameManager.
     */
    public static void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    public static void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    public static void setSceneName(String sceneName) {
        GameManager.getInstance().setSceneName(sceneName);
    }

    public static void setTjParameter(String data) {
        GameManager.getInstance().setTjParameter(data);
    }

    public static void setTrackArtifact(String ja) {
        GameManager.getInstance().setTrackArtifact(ja);
    }

    /**
     * The map is captured by reference for the deferred Runnable; the String overload below builds
     * a fresh map from JSON first.
     */
    public static void share(final HashMap<String, String> _para) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().share(_para);
            }
        });
    }

    /**
     * Takes no duration; shockPhoneTime below passes time_ms as a long.
     */
    public static void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    public static void shockPhoneTime(long time_ms) {
        GameManager.getInstance().shockPhoneTime(time_ms);
    }

    /**
     * Not deferred, unlike openAd and closeAd.
     */
    public static void showMsgAD(String str_position, String orientation) {
        GameManager.getInstance().showMsgAD(str_position, orientation);
    }

    public static void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();
    }

    public static void showToast(final String msg) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showToast(msg);
            }
        });
    }

    /**
     * The only method here that does not touch GameManager; it calls
     * ActivityLauncher.getInstance().launch() directly on the calling thread.
     */
    public static void showYXDebugDialog() {
        ActivityLauncher.getInstance().launch();
    }

    public static void startLevel(final String levelName) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(levelName);
            }
        });
    }

    /**
     * Five values are captured for the deferred call; timestamp is an int, so it cannot hold
     * values beyond Integer.MAX_VALUE.
     */
    public static void sumbitRankData(final String group, final int rankId, final int tpl_id, final int score, final int timestamp) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().sumbitRankData(group, rankId, tpl_id, score, timestamp);
            }
        });
    }

    public static void upScoreUserData(String lsn, String active) {
        GameManager.getInstance().upScoreUserData(lsn, active);
    }

    public static void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    /**
     * Unsuffixed order-state update; updateOrderStateV3 below reaches a separate GameManager
     * method.
     */
    public static void updateOrderState(String orderId) {
        GameManager.getInstance().updateOrderState(orderId);
    }

    public static void updateOrderStateV3(String orderId) {
        GameManager.getInstance().updateOrderStateV3(orderId);
    }

    /**
     * Four strings forwarded in the order received.
     */
    public static void updateWxInfoUserData(String playerId, String serverId, String nickName, String gameName) {
        GameManager.getInstance().updateWxInfoUserData(playerId, serverId, nickName, gameName);
    }

    /**
     * code is captured and used inside the deferred Runnable; CDKeyIsSupport and redeemEnable are
     * the related boolean queries.
     */
    public static void useCDKey(final String code) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().useCDKey(code);
            }
        });
    }

    /**
     * Returns the string produced by GameManager's filter, unchanged.
     */
    public static String wordFilter(String str) {
        return GameManager.getInstance().wordFilter(str);
    }

    public static void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public static void xyxAdClickExposure(boolean toServer, String token) {
        GameManager.getInstance().xyxAdClickExposure(toServer, token);
    }

    /**
     * String/int/double overload of TJBonus that forwards to the four-argument GameManager.bonus.
     */
    public static void TJBonus(String cash, int coin, double coinNumber, int source) {
        GameManager.getInstance().bonus(cash, coin, coinNumber, source);
    }

    /**
     * Label form of TJCustomEvent; the map form appears further down.
     */
    public static void TJCustomEvent(String eventId, String label) {
        GameManager.getInstance().TJCustomEvent(eventId, label);
    }

    /**
     * Builds a string map from a flat JSON object, then picks the target by duration. For example,
     * eventId "e", json {"a":"1","":"x"} and duration -1 give params {a=1} and call
     * TJCustomEvent("e", params); with duration 30 the same map goes to TJEventValue with 30.
     */
    public static void TJEventValue(String eventId, String json, int duration) {
        try {
            // A null or empty json sends nothing at all, not even an event with an empty map.
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    // Keys with an empty name are skipped; every other key is copied with its
                    // value read through getString.
                    String tmp = it.next().toString();
                    String value = jsonObject.getString(tmp);
                    if (!TextUtils.isEmpty(tmp)) {
                        params.put(tmp, value);
                    }

                }
                // -1 is the only value that diverts to TJCustomEvent; every other duration,
                // including 0 and other negatives, reaches TJEventValue.
                if (duration == -1) {
                    GameManager.getInstance().TJCustomEvent(eventId, params);
                } else {
                    GameManager.getInstance().TJEventValue(eventId, params, duration);
                }
            }
        } catch (Exception e) {
            // Any exception, whether from parsing or from GameManager, is printed and swallowed,
            // so the caller gets no failure signal.
            e.printStackTrace();
        }

    }

    /**
     * Both strings are parsed with Double.parseDouble; a null or non-numeric value throws out of
     * this method before GameManager is called. For example, "6" and "60" become 6.0 and 60.0.
     */
    public static void TJPay(String amount, String virtual_currency, int otherype) {
        GameManager.getInstance().TJPay(Double.parseDouble(amount), Double.parseDouble(virtual_currency), otherype);
    }

    /**
     * amount and unit are parsed as doubles while type and amount1 pass through, so GameManager
     * gets (parsed amount, type, amount1, parsed unit, otherype).
     */
    public static void TJPayAndBuy(String amount, String type, int amount1, String unit, int otherype) {
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(amount), type, amount1, Double.parseDouble(unit), otherype);
    }

    /**
     * String-score overload; it also prepends 1001 and an empty string, followed by bindId, appId,
     * accessToken and then the int openid.
     */
    public static void gameSystemLogin(String bindId, String appId, String accessToken, int openid, int headIcon, int age, int type, String score, String nickName, String gender, String language) {
        GameManager.getInstance().gameSystemLogin(1001, "", bindId, appId, accessToken, openid, headIcon, age, type, score, nickName, gender, language);
    }

    /**
     * params arrives as a String instead of a HashMap and is forwarded unchanged, still under code
     * 1002.
     */
    public static void gameSystemQuery(String appId, String accessToken, String openid, String tmid, int headIcon, int age, int type, int score, String params, String gender, String nickName, String language) {
        GameManager.getInstance().gameSystemLogin(1002, appId, accessToken, openid, tmid, headIcon, age, type, score, params, gender, nickName, language);
    }

    /**
     * Has a different shape from the map-based report: after 2001 it forwards bindId, three ints
     * and three strings in the order received.
     */
    public static void gameSystemReport(String bindId, int appId, int accessToken, int openid, String headIcon, String nickName, String gender) {
        GameManager.getInstance().gameSystemReport(2001, bindId, appId, accessToken, openid, headIcon, nickName, gender);
    }

    /**
     * String-id overload of getDefaultFeeItem.
     */
    public static String getDefaultFeeItem(String id) {
        return GameManager.getInstance().getDefaultFeeItem(id);
    }

    public static String getFeeItemByTypeAndId(int id, String str) {
        return GameManager.getInstance().getFeeItemByTypeAndId(id, str);
    }

    /**
     * Lets the caller supply the leading string that the two-argument netCashLimitWithdraw fills
     * from ByteStringDecoder.
     */
    public static void netCashLimitWithdraw(String str, int index_code, float cash) {
        GameManager.getInstance().netCashLimitWithdraw(str, index_code, cash);
    }

    /**
     * Same as above for netCashWithdraw: the caller provides the leading string directly.
     */
    public static void netCashWithdraw(String str, int index_code, float cash) {
        GameManager.getInstance().netCashWithdraw(str, index_code, cash);
    }

    /**
     * Passes width, height, direction and the x offset, in that order; there is no y value in this
     * form.
     */
    public static void openAd(final String str_position, final int ad_width, final int ad_height, final int direction, final int ad_x) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(str_position, ad_width, ad_height, direction, ad_x);
            }
        });
    }

    /**
     * openFeedback has three overloads (none, url, and url plus from), and each one is deferred
     * through MainThread.
     */
    public static void openFeedback(final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(url);
            }
        });
    }

    /**
     * Six-argument form that reaches openYsAdLimitSize with every value, including ad_height and
     * direction.
     */
    public static void openYsAd(final String str, final int ad_width, final int ad_height, final int direction, final int ad_x, final int ad_y) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openYsAdLimitSize(str, ad_width, ad_height, direction, ad_x, ad_y);
            }
        });
    }

    /**
     * For the (int, int) form, Java selects this overload over orderPay(String, int) by the static
     * type of the first argument.
     */
    public static void orderPay(final int id, final int index) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, index);
            }
        });
    }

    /**
     * Runs on the calling thread, unlike every orderPay overload and the int-based
     * orderPayWithType.
     */
    public static void orderPayWithType(String currency, int sysType, int operType, String publishTitle) {
        GameManager.getInstance().orderPayWithType(currency, sysType, operType, publishTitle);
    }

    /**
     * Both strings come from the caller, unlike the one-argument form that decodes the second.
     */
    public static void setGameSystemUrl(String desc, String desc1) {
        GameManager.getInstance().setGameSystemUrl(desc, desc1);
    }

    /**
     * Converts a flat JSON object to a HashMap on the calling thread and defers only the share
     * call. For example, {"title":"t","url":"u"} becomes {title=t, url=u}.
     */
    public static void share(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> i = jsonObject.keys();
            HashMap<String, String> params = new HashMap<>();
            while (i.hasNext()) {
                // Unlike TJEventValue, keys with an empty name are kept here.
                String key = i.next();
                String value = jsonObject.getString(key);
                params.put(key, value);
            }
            // params is assigned once, which makes it effectively final, as Java requires for
            // capture by the anonymous Runnable.
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(params);

                }
            });
        } catch (JSONException e) {
            // Malformed JSON is printed and nothing is shared; the partly built map is discarded.
            e.printStackTrace();
        }

    }

    /**
     * Map form of TJCustomEvent; TJEventValue with duration -1 lands on the same GameManager
     * method.
     */
    public static void TJCustomEvent(String eventId, HashMap<String, String> params) {
        GameManager.getInstance().TJCustomEvent(eventId, params);
    }

    /**
     * Only the first value comes from the caller; the other string slots get empty strings and the
     * int slots get 0, under code 1002.
     */
    public static void gameSystemQuery(String str) {
        GameManager.getInstance().gameSystemLogin(1002, str, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public static void openFeedback(final String url, final String from) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(url, from);
            }
        });
    }

    /**
     * orderPay(String, String) and orderPay(boolean, String) differ from this one only in the type
     * of the first argument, so the call site's static type decides the route.
     */
    public static void orderPay(final int type, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    /**
     * Adds an int id between type and orderId; orderId stays last in every multi-argument form.
     */
    public static void orderPay(final int type, final int id, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, id, orderId);
            }
        });
    }

    /**
     * Adds an index after id; this is the int-type counterpart of orderPay(String, int, int,
     * String).
     */
    public static void orderPay(final int type, final int id, final int index, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, id, index, orderId);
            }
        });
    }

    /**
     * Eight-argument form; the nine-argument form below adds extra5 before orderId.
     */
    public static void orderPay(final int type, final int id, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, id, extra1, extra2, level, extra3, extra4, orderId);
            }
        });
    }

    public static void orderPay(final int type, final int id, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String extra5, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, id, extra1, extra2, level, extra3, extra4, extra5, orderId);
            }
        });
    }

    /**
     * Map form captured by reference, so changes to _para made before the Runnable runs reach
     * GameManager.
     */
    public static void orderPay(final HashMap<String, String> _para) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(_para);
            }
        });
    }

    /**
     * Here the second argument is a HashMap rather than a String, which keeps this overload apart
     * from orderPay(int, String).
     */
    public static void orderPay(final int type, final HashMap<String, String> orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    /**
     * A boolean first argument selects this overload.
     */
    public static void orderPay(final boolean gold, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(gold, orderId);
            }
        });
    }

    /**
     * Single-String form, kept apart from orderPay(int) by its parameter type.
     */
    public static void orderPay(final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(orderId);
            }
        });
    }

    /**
     * The String-id overloads from here on parallel the int-based ones above, taking a String as
     * the first argument.
     */
    public static void orderPay(final String id, final int num) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, num);
            }
        });
    }

    public static void orderPay(final String type, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    /**
     * Parallels orderPay(int, int, String) with a String first argument.
     */
    public static void orderPay(final String id, final int num, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, num, orderId);
            }
        });
    }

    /**
     * Parallels orderPay(int, int, int, String).
     */
    public static void orderPay(final String id, final int num, final int index, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, num, index, orderId);
            }
        });
    }

    /**
     * Parallels the eight-argument int form, with orderId last.
     */
    public static void orderPay(final String id, final int num, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, num, extra1, extra2, level, extra3, extra4, orderId);
            }
        });
    }

    /**
     * Parallels the nine-argument int form, with extra5 just before orderId.
     */
    public static void orderPay(final String id, final int num, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String extra5, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(id, num, extra1, extra2, level, extra3, extra4, extra5, orderId);
            }
        });
    }
}
