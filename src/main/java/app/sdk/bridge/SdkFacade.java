package app.sdk.bridge;

import app.util.MainThread2;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.launcher.ActivityLauncher;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 外观类，所有调用转发到 SdkManager
 */
public class SdkFacade {

    public static boolean CDKeyIsSupport() {
        return SdkManager.getInstance().CDKeyIsSupport();
    }

    public static void OpenWebGLGame(String gameUrl) {
        SdkManager.getInstance().OpenWebGLGame(gameUrl);
    }

    public static void TJBonus(double point, int source) {
        SdkManager.getInstance().bonus(point, source);
    }

    public static void TJBuy(String item, int itemNumber, double priceInCurrency) {
        SdkManager.getInstance().buy(item, itemNumber, priceInCurrency);
    }

    public static void TJChargeResult(String json) {
        SdkManager.getInstance().TJChargeResult(json);
    }

    public static void TJCustomEvent(String eventId) {
        SdkManager.getInstance().TJCustomEvent(eventId);
    }

    public static void TJEventValue(String eventId, HashMap<String, String> map, int levelIndex) {
        SdkManager.getInstance().TJEventValue(eventId, map, levelIndex);
    }

    public static void TJPay(double cash, double coin, int source) {
        SdkManager.getInstance().TJPay(cash, coin, source);
    }

    public static void TJPayAndBuy(double amount, String item, int itemNumber, double priceInCurrency, int source) {
        SdkManager.getInstance().TJPayAndBuy(amount, item, itemNumber, priceInCurrency, source);
    }

    public static void TJPayCharge(String platorderid, int price, int payType) {
        SdkManager.getInstance().reportPayResult(platorderid, SdkManager.getInstance().getDefaultPayType(), price, payType);
    }

    public static void TJProfileSignIn(String accountId, String accountType) {
        SdkManager.getInstance().profileSignIn(accountId, accountType);
    }

    public static void TJProfileSignOff() {
        SdkManager.getInstance().profileSignOff();
    }

    public static void TJUse(String item, int amount, double price) {
        SdkManager.getInstance().use(item, amount, price);
    }

    public static void applicationExit() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().applicationExit();
            }
        });
    }

    public static int authState() {
        return SdkManager.getInstance().authState();
    }

    public static void cashMoney(int withdrawMoney, String orderPrice, String superNum, float newGoldCoins, int accountType) {
        SdkManager.getInstance().cashMoney(withdrawMoney, orderPrice, superNum, newGoldCoins, accountType);
    }

    public static void certification(String username, String usercard) {
        SdkManager.getInstance().certification(username, usercard);
    }

    public static boolean checkHasCutout() {
        return SdkManager.getInstance().checkHasCutout();
    }

    public static void checkOrderId(String orderId) {
        SdkManager.getInstance().checkOrderId(orderId);
    }

    public static void closeAccount() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAccount();
            }
        });
    }

    public static void closeAd(final String str_position) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAd(str_position);
            }
        });
    }

    public static void closeAutoPos(String posId) {
        SdkManager.getInstance().closeAutoPos(posId);
    }

    public static void closeMSGAD(String bannerAdId) {
        SdkManager.getInstance().closeMSGAD(bannerAdId);
    }

    public static String consumePayOrder(String orderId) {
        return SdkManager.getInstance().consumePayOrder(orderId);
    }

    public static void d(String tag, String msg) {
        SdkManager.getInstance().d(tag, msg);
    }

    public static void downloadApp(String url) {
        SdkManager.getInstance().downloadApp(url);
    }

    public static void exposure(String str, String msg) {
        SdkManager.getInstance().exposure(str, msg);
    }

    public static void failLevel(final String levelName, final String levelArgs) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().failLevel(levelName, levelArgs);
            }
        });
    }

    public static void finishLevel(final String levelName, final String levelArgs) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().finishLevel(levelName, levelArgs);
            }
        });
    }

    public static void gameHolidays() {
        SdkManager.getInstance().gameHolidays();
    }

    public static void gameSystemBind(String appId, String openid, String accessToken, String nickName, String gender, int headIcon) {
        SdkManager.getInstance().gameSystemBind(appId, openid, accessToken, nickName, gender, headIcon);
    }

    public static void gameSystemLogin(String appId, String accessToken, String openid, int headIcon, int age, int type, int score, HashMap<String, String> params, String gender, String nickName, String language) {
        SdkManager.getInstance().gameSystemLogin(1001, "", appId, accessToken, openid, headIcon, age, type, score, params, gender, nickName, language);
    }

    public static void gameSystemQuery(String appId, String accessToken, String openid, String tmid, int headIcon, int age, int type, int score, HashMap<String, String> params, String gender, String nickName, String language) {
        SdkManager.getInstance().gameSystemLogin(1002, appId, accessToken, openid, tmid, headIcon, age, type, score, params, gender, nickName, language);
    }

    public static void gameSystemReport(String appId, int level, int currency, int coins, HashMap<String, String> params, String achievements, String review) {
        SdkManager.getInstance().gameSystemReport(2001, appId, level, currency, coins, params, achievements, review);
    }

    public static void getAccountInfo() {
        SdkManager.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        SdkManager.getInstance().getAccountLevel();
    }

    public static String getAdPositionParam(String posId, String key) {
        return SdkManager.getInstance().getAdPositionParam(posId, key);
    }

    public static String getAndroidId() {
        return SdkManager.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    public static String getAppName() {
        return SdkManager.getInstance().getAppName();
    }

    public static String getAppid() {
        return SdkManager.getInstance().getAppid();
    }

    public static String getAssetsFileData(String path) {
        return SdkManager.getInstance().getAssetsFileData(path);
    }

    public static boolean getAuditSwitch() {
        return SdkManager.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return SdkManager.getInstance().getAutoNodeInfo();
    }

    public static int getBannerHeight(String posId) {
        return SdkManager.getInstance().getBannerHeight(posId);
    }

    public static void getBlackConfig(String main) {
        SdkManager.getInstance().getBlackConfig(main);
    }

    public static int getButtonType(int buttonId) {
        return SdkManager.getInstance().getButtonType(buttonId);
    }

    public static String getBuyChannel() {
        return SdkManager.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return SdkManager.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return SdkManager.getInstance().getCLsn();
    }

    public static void getCashConfig() {
        SdkManager.getInstance().getCashConfig();
    }

    public static String getChannel() {
        return SdkManager.getInstance().getChannel();
    }

    public static int getChargeStatus() {
        return SdkManager.getInstance().getChargeStatus();
    }

    public static void getChatList() {
        SdkManager.getInstance().getChatList();
    }

    public static String getCity() {
        return SdkManager.getInstance().getCity();
    }

    public static String getConfigValue(String key) {
        return SdkManager.getInstance().getConfigValue(key);
    }

    public static String getConfigVigameValue(String key) {
        return SdkManager.getInstance().getConfigVigameValue(key);
    }

    public static boolean getConsumeOrderSwitch() {
        return SdkManager.getInstance().getConsumeOrderSwitch();
    }

    public static int getCurBatteryLev() {
        return SdkManager.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String key) {
        return SdkManager.getInstance().getCustomSwitch(key);
    }

    public static String getDefaultFeeInfo() {
        return SdkManager.getInstance().getDefaultFeeInfo();
    }

    public static String getDefaultFeeItem(int level) {
        return SdkManager.getInstance().getDefaultFeeItem(level);
    }

    public static int getDefaultPayType() {
        return SdkManager.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String main) {
        SdkManager.getInstance().getDhmInfo(main);
    }

    public static String getDnid() {
        return SdkManager.getInstance().getDnid();
    }

    public static long getElapsedRealtime() {
        return SdkManager.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int type) {
        return SdkManager.getInstance().getFeeInfoByType(type);
    }

    public static String getFeeItemByTypeAndId(int type, int index) {
        return SdkManager.getInstance().getFeeItemByTypeAndId(type, index);
    }

    public static void getGameNoticeConfig() {
        SdkManager.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int index) {
        return SdkManager.getInstance().getGiftCtrlFlagUse(index);
    }

    public static void getHbGroupMsg(int time, String nodeinfo) {
        SdkManager.getInstance().getHbGroupMsg(time, nodeinfo);
    }

    public static int getHideAdFlag() {
        return SdkManager.getInstance().getHideAdFlag();
    }

    public static String getHostUrl(String url, String key) {
        return SdkManager.getInstance().getHostUrl(url, key);
    }

    public static String getImei() {
        return SdkManager.getInstance().getImei();
    }

    public static String getImsi() {
        return SdkManager.getInstance().getImsi();
    }

    public static void getIntegralData() {
        SdkManager.getInstance().getIntegralData();
    }

    public static void getInviteDevoteList(int page, int pageSize) {
        SdkManager.getInstance().getInviteDevoteList(page, pageSize);
    }

    public static void getInviteDrawList(int page, int pageSize) {
        SdkManager.getInstance().getInviteDrawList(page, pageSize);
    }

    public static void getInviteInfo() {
        SdkManager.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return SdkManager.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {
        return SdkManager.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return SdkManager.getInstance().getKeyEnable();
    }

    public static String getLaunchOption() {
        return SdkManager.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        SdkManager.getInstance().getLoginNoticeConfig();
    }

    public static void getLostOrderData() {
        SdkManager.getInstance().getLostOrderData();
    }

    public static void getLostOrderDataV3() {
        SdkManager.getInstance().getLostOrderDataV3();
    }

    public static String getLsn() {
        return SdkManager.getInstance().getLsn();
    }

    public static void getMailConfig(String main) {
        SdkManager.getInstance().getMailConfig(main);
    }

    public static int getMarketType() {
        return SdkManager.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return SdkManager.getInstance().getMusicVolume();
    }

    public static String getNativeData(String name) {
        return SdkManager.getInstance().getNativeData(name);
    }

    public static int getNetState() {
        return SdkManager.getInstance().getNetState();
    }

    public static String getOaid() {
        return SdkManager.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return SdkManager.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String orderId) {
        SdkManager.getInstance().getOrderData(orderId);
    }

    public static void getOrderDataV3(String orderId) {
        SdkManager.getInstance().getOrderDataV3(orderId);
    }

    public static String getPkgName() {
        return SdkManager.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return SdkManager.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        SdkManager.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        SdkManager.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return SdkManager.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        SdkManager.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return SdkManager.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        SdkManager.getInstance().getReportUserData();
    }

    public static String getScreenSafeRect() {
        return SdkManager.getInstance().getScreenSafeRect();
    }

    public static String getSignature() {
        return SdkManager.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return SdkManager.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return SdkManager.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        SdkManager.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        SdkManager.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return SdkManager.getInstance().getTasksActvitys();
    }

    public static String getUnshippedOrderList() {
        return SdkManager.getInstance().getUnshippedOrderList();
    }

    public static void getUnshippedOrderListInThread() {
        SdkManager.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return SdkManager.getInstance().getUpdateInfo();
    }

    public static void getUserInfo(int mode) {
        SdkManager.getInstance().getUserInfo(mode, new SdkManager.SdkResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new SdkEvent(1, success, msg));
            }
        });
    }

    public static void getUserSysInfo(String type) {
        SdkManager.getInstance().getUserSysInfo(type);
    }

    public static String getUuid() {
        return SdkManager.getInstance().getUuid();
    }

    public static void getVerForNet() {
        SdkManager.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return SdkManager.getInstance().getVerName();
    }

    public static int getVideoLimitOpenNum() {
        return SdkManager.getInstance().getVideoLimitOpenNum();
    }

    public static void getWeChatInfo(int type) {
        SdkManager.getInstance().getWeChatInfo(type);
    }

    public static String getWifiSSID() {
        return SdkManager.getInstance().getWifiSSID();
    }

    public static String getXyxConfigString() {
        return SdkManager.getInstance().getXyxConfigString();
    }

    public static boolean grantedPermission(String permission) {
        return SdkManager.getInstance().grantedPermission(permission);
    }

    public static void hideUpdateWin() {
        SdkManager.getInstance().hideUpdateWin();
    }

    public static boolean identityCardVerification(String id) {
        return SdkManager.getInstance().identityCardVerification(id);
    }

    public static void initGameConfig(int switchValue) {
        SdkManager.getInstance().initGameConfig(switchValue);
    }

    public static void inviteADReport(int type) {
        SdkManager.getInstance().inviteADReport(type);
    }

    public static void inviteBindWX(String gender, String nickName, String avatarUrl, String openid) {
        SdkManager.getInstance().inviteBindWX(gender, nickName, avatarUrl, openid);
    }

    public static void inviteGetRankInfo() {
        SdkManager.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        SdkManager.getInstance().inviteLogin();
    }

    public static void invitePassReport(int level) {
        SdkManager.getInstance().invitePassReport(level);
    }

    public static void inviteShare() {
        SdkManager.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        SdkManager.getInstance().inviteVisit();
    }

    public static void inviteWithDraw(int type, float cash) {
        SdkManager.getInstance().inviteWithDraw(type, cash);
    }

    public static boolean isAdBeOpenInLevel(String posId, int level) {
        return SdkManager.getInstance().isAdBeOpenInLevel(posId, level);
    }

    public static boolean isAdReady(String type) {
        return SdkManager.getInstance().isAdReady(type);
    }

    public static boolean isAdTypeExist(String type) {
        return SdkManager.getInstance().isAdTypeExist(type);
    }

    public static boolean isBillingPointExist(String pointName) {
        return SdkManager.getInstance().isBillingPointExist(pointName);
    }

    public static boolean isExistModule(String moduleName) {
        return SdkManager.getInstance().isExistModule(moduleName);
    }

    public static boolean isMoreGameBtn() {
        return SdkManager.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return SdkManager.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return SdkManager.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return SdkManager.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int type) {
        return SdkManager.getInstance().isSupportSocialAgent(type);
    }

    public static void kafkaReport(int type, String msg) {
        SdkManager.getInstance().kafkaReport(type, msg);
    }

    public static void login(int accountId) {
        SdkManager.getInstance().login(accountId, new SdkManager.SdkResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new SdkEvent(0, success));
            }
        });
    }

    public static void loginAndGetUserInfo(int mode) {
        SdkManager.getInstance().loginAndGetUserInfo(mode, new SdkManager.SdkResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new SdkEvent(2, success, msg));

            }
        });
    }

    public static String nativeGetConfigString() {
        return SdkManager.getInstance().nativeGetConfigString();
    }

    public static void netCashAwardCoins(int point) {
        SdkManager.getInstance().netCashAwardCoins(point);
    }

    public static void netCashBindAL(String alipayName) {
        SdkManager.getInstance().netCashBindAL(alipayName);
    }

    public static void netCashBindWX(String accessToken, String openid, String nickName, String gender) {
        SdkManager.getInstance().netCashBindWX(accessToken, openid, nickName, gender);
    }

    public static void netCashCustomWithDraw(String taskId, float withdrawMoney) {
        SdkManager.getInstance().netCashCustomWithDraw(taskId, withdrawMoney);
    }

    public static void netCashEnterWallet() {
        SdkManager.getInstance().netCashEnterWallet();
    }

    public static void netCashGetCoins() {
        SdkManager.getInstance().netCashGetCoins();
    }

    public static void netCashGetNewWithDraw(String appId, String secretKey, float extra2) {
        SdkManager.getInstance().netCashGetNewWithDraw(appId, secretKey, extra2);
    }

    public static void netCashGetPiggly() {
        SdkManager.getInstance().netCashGetPiggly();
    }

    public static void netCashGetPigglyInfo() {
        SdkManager.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashGetRecordRequire(String extra1) {
        SdkManager.getInstance().netCashGetRecordRequire(extra1);
    }

    public static void netCashGetRequireWithDraw(String appId, String secretKey, float extra2) {
        SdkManager.getInstance().netCashGetRequireWithDraw(appId, secretKey, extra2);
    }

    public static void netCashGetUserInfo(String extra1, String extra2) {
        SdkManager.getInstance().netCashGetUserInfo(extra1, extra2);
    }

    public static void netCashGetWithDrawConfig() {
        SdkManager.getInstance().netCashGetWithDrawConfig();
    }

    public static void netCashLimitWithdraw(int extra1, float extra2) {
        SdkManager.getInstance().netCashLimitWithdraw(ByteStringDecoder.decode(new byte[]{}, 193), extra1, extra2);
    }

    public static void netCashLogin() {
        SdkManager.getInstance().netCashLogin();
    }

    public static void netCashQuickAward(int extra1, String extra2, int extra3) {
        SdkManager.getInstance().netCashQuickAward(extra1, extra2, extra3);
    }

    public static void netCashWXLogin(String extra1, String extra2, String extra3, String extra4) {
        SdkManager.getInstance().netCashWXLogin(extra1, extra2, extra3, extra4);
    }

    public static void netCashWithDrawCoins(String extra1, int extra2, float extra3) {
        SdkManager.getInstance().netCashWithDrawCoins(extra1, extra2, extra3);
    }

    public static void netCashWithdraw(int extra1, float extra2) {
        SdkManager.getInstance().netCashWithdraw(ByteStringDecoder.decode(new byte[]{}, 241), extra1, extra2);
    }

    public static void notifyNotification(final int _id, final String title, final long delay, final int sentId, final HashMap<String, String> para) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().notifyNotification(_id, title, delay, sentId, para);
            }
        });
    }

    public static void ohayooGetAbConfig(String configKey) {
        SdkManager.getInstance().ohayooGetAbConfig(configKey);
    }

    public static void ohayooSetInitCallback() {
        SdkManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public static void onPageEnd(final String title) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageEnd(title);
            }
        });
    }

    public static void onPageStart(final String title) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageStart(title);
            }
        });
    }

    public static void openActivityNotice() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityPage();
            }
        });
    }

    public static void openActivityWeb(final String istr, final String str) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityWeb(istr, str);
            }
        });
    }

    public static void openAd(final String str_position) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(str_position);
            }
        });
    }

    public static void openAppraise() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAppraise();
            }
        });
    }

    public static void openAuth() {
        SdkManager.getInstance().openAuth();
    }

    public static void openAutoPos(String posId) {
        SdkManager.getInstance().openAutoPos(posId);
    }

    public static void openClientCenter(String configKey, String ph, boolean open) {
        SdkManager.getInstance().openClientCenter(configKey, ph, open);
    }

    public static void openDB() {
        SdkManager.getInstance().openDB();
    }

    public static int openDeepLink(String deepLink) {
        return SdkManager.getInstance().openDeepLink(deepLink);
    }

    public static void openDialogWeb(final String url, final String pos) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openDialogWeb(url, pos);
            }
        });
    }

    public static void openExitGame() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback();
            }
        });
    }

    public static void openInnerUrl(final String str) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openInnerUrl(str);
            }
        });
    }

    public static void openIntegralActivity() {
        SdkManager.getInstance().openIntegralActivity();
    }

    public static void openMarket(final String url) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarket(url);
            }
        });
    }

    public static void openMarketPlus(final String url, final String pkg) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarketPlus(url, pkg);
            }
        });
    }

    public static void openMiniProgram(final String istr, final String str) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMiniProgram(istr, str);
            }
        });
    }

    public static void openMoreGame() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String type) {
        SdkManager.getInstance().openNewIntegralActivity(type);
    }

    public static void openNewIntegralActivityV3(String type) {
        SdkManager.getInstance().openNewIntegralActivityV3(type);
    }

    public static boolean openNotificationSettings() {
        return SdkManager.getInstance().openNotificationSettings();
    }

    public static void openPrivacyPolicy() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(String str) {
        SdkManager.getInstance().openQuestionH5(str);
    }

    public static void openQuestionnaire(String key) {
        SdkManager.getInstance().openQuestionnaire(key);
    }

    public static void openRank() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(String str) {
        SdkManager.getInstance().openSurveyH5(str);
    }

    public static void openUrl(final String url) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUrl(url);
            }
        });
    }

    public static void openUserAgreement() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public static void openWxCustomer(String mainInfo, String url) {
        SdkManager.getInstance().openWxCustomer(mainInfo, url, new SdkManager.SdkResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                String key1 = "";
                String key2 = "";

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    key1 = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 138));
                    key2 = jsonObject.getString(StringDecoder.decode(new byte[]{}, 10));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(new SdkEvent(22, key1, key2));
            }
        });
    }

    public static void openYsAd(final String str, final int ad_width, final int ad_height, final int ad_x, final int ad_y) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // ad_height 不向下传递
                SdkManager.getInstance().openYsAd(str, ad_width, ad_x, ad_y);
            }
        });
    }

    public static int openZfbDp() {
        String assetsFileData = getAssetsFileData(ByteStringDecoder.decode(new byte[]{}, 13));
        return SdkManager.getInstance().openDeepLink(assetsFileData);
    }

    public static void orderPay(final int id) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id);
            }
        });
    }

    public static void orderPayWithType(final int ioid, final int num, final int l, final String oid) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPayWithType(ioid, num, l, oid);
            }
        });
    }

    public static void pullLaunchAppList(String page) {
        SdkManager.getInstance().pullLaunchAppList(page);
    }

    public static void pvpAdReport(int posId) {
        SdkManager.getInstance().pvpAdReport(posId);
    }

    public static void pvpBindWX(String id, String iconImageUrl, String log) {
        SdkManager.getInstance().pvpBindWX(id, iconImageUrl, log);
    }

    public static void pvpGameStart(String type) {
        SdkManager.getInstance().pvpGameStart(type);
    }

    public static void pvpLogin(String avatar, String nickname, String user_id) {
        SdkManager.getInstance().pvpLogin(avatar, nickname, user_id);
    }

    public static void pvpReceiveAward(String token) {
        SdkManager.getInstance().pvpReceiveAward(token);
    }

    public static void pvpTicketReport(int page, int size) {
        SdkManager.getInstance().pvpTicketReport(page, size);
    }

    public static void pvpWithDraw(String type) {
        SdkManager.getInstance().pvpWithDraw(type);
    }

    public static void pvpWithDrawList(int page, int size) {
        SdkManager.getInstance().pvpWithDrawList(page, size);
    }

    public static void rankListUserData(String proxyMac, String deviceFingerprint) {
        SdkManager.getInstance().rankListUserData(proxyMac, deviceFingerprint);
    }

    public static boolean redeemEnable() {
        return SdkManager.getInstance().redeemEnable();
    }

    public static void replenishmentPayOrder() {
        SdkManager.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String acitonName) {
        SdkManager.getInstance().reportAbTestAction(acitonName);
    }

    public static void reportBalance(int balance, int flowType) {
        SdkManager.getInstance().reportBalance(balance, flowType);
    }

    public static void reportIntegral(String score) {
        SdkManager.getInstance().reportIntegral(score);
    }

    public static void reportUserData(String userInfo) {
        SdkManager.getInstance().reportUserData(userInfo);
    }

    public static void reportUserGameInfo(String openId, String nickName, int loginType, String sessionKey, String avatarUrl, String token, int gender, int version, String otherid) {
        SdkManager.getInstance().reportUserGameInfo(openId, nickName, loginType, sessionKey, avatarUrl, token, gender, version, otherid);
    }

    public static void requestPermissions(String permission) {
        SdkManager.getInstance().requestPermissions(permission);
    }

    public static void requestXyxConfig(String xyxConfigKey) {
        SdkManager.getInstance().requestXyxConfig(xyxConfigKey);
    }

    public static void setALiYunUpData(String path) {
        SdkManager.getInstance().setALiYunUpData(path);
    }

    public static void setAccountId(String accountId) {
        SdkManager.getInstance().setAccountId(accountId);
    }

    public static void setAuthForceClose(boolean isForceClose) {
        SdkManager.getInstance().setAuthForceClose(isForceClose);
    }

    public static void setCommonParameter(String data) {
        SdkManager.getInstance().setCommonParameter(data);
    }

    public static void setConsumeOrderSwitch(boolean value) {
        SdkManager.getInstance().setConsumeOrderSwitch(value);
    }

    public static void setDebug(boolean value) {
        SdkManager.getInstance().setDebug(value);
    }

    public static void setDomainType(int type) {
        SdkManager.getInstance().setDomainType(type);
    }

    public static void setGameName(String gameName) {
        SdkManager.getInstance().setGameName(gameName);
    }

    public static void setGameSystemUrl(String url) {
        SdkManager.getInstance().setGameSystemUrl(url, ByteStringDecoder.decode(new byte[]{}, 18));
    }

    public static void setHideAdFlag(int i) {
        SdkManager.getInstance().setHideAdFlag(i);
    }

    public static void setKeyEnable(boolean record) {
        SdkManager.getInstance().setKeyEnable(record, 0L);
    }

    public static void setLogFlag(boolean enable) {
        SdkManager.getInstance().setLogFlag(enable);
    }

    public static void setNodeInfo(String configName) {
        SdkManager.getInstance().setNodeInfo(configName);
    }

    public static void setPayWxFirst() {
        SdkManager.getInstance().setPayWxFirst();
    }

    public static void setPayZfbFirst() {
        SdkManager.getInstance().setPayZfbFirst();
    }

    public static void setSceneName(String sceneName) {
        SdkManager.getInstance().setSceneName(sceneName);
    }

    public static void setTjParameter(String data) {
        SdkManager.getInstance().setTjParameter(data);
    }

    public static void setTrackArtifact(String ja) {
        SdkManager.getInstance().setTrackArtifact(ja);
    }

    public static void share(final HashMap<String, String> _para) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().share(_para);
            }
        });
    }

    public static void shockPhone() {
        SdkManager.getInstance().shockPhone();
    }

    public static void shockPhoneTime(long time_ms) {
        SdkManager.getInstance().shockPhoneTime(time_ms);
    }

    public static void showMsgAD(String str_position, String orientation) {
        SdkManager.getInstance().showMsgAD(str_position, orientation);
    }

    public static void showPayFailDialog() {
        SdkManager.getInstance().showPayFailDialog();
    }

    public static void showToast(final String msg) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().showToast(msg);
            }
        });
    }

    public static void showYXDebugDialog() {
        ActivityLauncher.getInstance().launch();
    }

    public static void startLevel(final String levelName) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().startLevel(levelName);
            }
        });
    }

    public static void sumbitRankData(final String group, final int rankId, final int tpl_id, final int score, final int timestamp) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().sumbitRankData(group, rankId, tpl_id, score, timestamp);
            }
        });
    }

    public static void upScoreUserData(String lsn, String active) {
        SdkManager.getInstance().upScoreUserData(lsn, active);
    }

    public static void updateADCfg() {
        SdkManager.getInstance().updateADCfg();
    }

    public static void updateOrderState(String orderId) {
        SdkManager.getInstance().updateOrderState(orderId);
    }

    public static void updateOrderStateV3(String orderId) {
        SdkManager.getInstance().updateOrderStateV3(orderId);
    }

    public static void updateWxInfoUserData(String playerId, String serverId, String nickName, String gameName) {
        SdkManager.getInstance().updateWxInfoUserData(playerId, serverId, nickName, gameName);
    }

    public static void useCDKey(final String code) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().useCDKey(code);
            }
        });
    }

    public static String wordFilter(String str) {
        return SdkManager.getInstance().wordFilter(str);
    }

    public static void wordFilterUpdate() {
        SdkManager.getInstance().wordFilterUpdate();
    }

    public static void xyxAdClickExposure(boolean toServer, String token) {
        SdkManager.getInstance().xyxAdClickExposure(toServer, token);
    }

    public static void TJBonus(String cash, int coin, double coinNumber, int source) {
        SdkManager.getInstance().bonus(cash, coin, coinNumber, source);
    }

    public static void TJCustomEvent(String eventId, String label) {
        SdkManager.getInstance().TJCustomEvent(eventId, label);
    }

    public static void TJEventValue(String eventId, String json, int duration) {
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String tmp = it.next().toString();
                    String value = jsonObject.getString(tmp);
                    if (!TextUtils.isEmpty(tmp)) {
                        params.put(tmp, value);
                    }

                }
                if (duration == -1) {
                    SdkManager.getInstance().TJCustomEvent(eventId, params);
                } else {
                    SdkManager.getInstance().TJEventValue(eventId, params, duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void TJPay(String amount, String virtual_currency, int otherype) {
        SdkManager.getInstance().TJPay(Double.parseDouble(amount), Double.parseDouble(virtual_currency), otherype);
    }

    public static void TJPayAndBuy(String amount, String type, int amount1, String unit, int otherype) {
        SdkManager.getInstance().TJPayAndBuy(Double.parseDouble(amount), type, amount1, Double.parseDouble(unit), otherype);
    }

    public static void gameSystemLogin(String bindId, String appId, String accessToken, int openid, int headIcon, int age, int type, String score, String nickName, String gender, String language) {
        SdkManager.getInstance().gameSystemLogin(1001, "", bindId, appId, accessToken, openid, headIcon, age, type, score, nickName, gender, language);
    }

    public static void gameSystemQuery(String appId, String accessToken, String openid, String tmid, int headIcon, int age, int type, int score, String params, String gender, String nickName, String language) {
        SdkManager.getInstance().gameSystemLogin(1002, appId, accessToken, openid, tmid, headIcon, age, type, score, params, gender, nickName, language);
    }

    public static void gameSystemReport(String bindId, int appId, int accessToken, int openid, String headIcon, String nickName, String gender) {
        SdkManager.getInstance().gameSystemReport(2001, bindId, appId, accessToken, openid, headIcon, nickName, gender);
    }

    public static String getDefaultFeeItem(String id) {
        return SdkManager.getInstance().getDefaultFeeItem(id);
    }

    public static String getFeeItemByTypeAndId(int id, String str) {
        return SdkManager.getInstance().getFeeItemByTypeAndId(id, str);
    }

    public static void netCashLimitWithdraw(String str, int index_code, float cash) {
        SdkManager.getInstance().netCashLimitWithdraw(str, index_code, cash);
    }

    public static void netCashWithdraw(String str, int index_code, float cash) {
        SdkManager.getInstance().netCashWithdraw(str, index_code, cash);
    }

    public static void openAd(final String str_position, final int ad_width, final int ad_height, final int direction, final int ad_x) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(str_position, ad_width, ad_height, direction, ad_x);
            }
        });
    }

    public static void openFeedback(final String url) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(url);
            }
        });
    }

    public static void openYsAd(final String str, final int ad_width, final int ad_height, final int direction, final int ad_x, final int ad_y) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAdLimitSize(str, ad_width, ad_height, direction, ad_x, ad_y);
            }
        });
    }

    public static void orderPay(final int id, final int index) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, index);
            }
        });
    }

    public static void orderPayWithType(String currency, int sysType, int operType, String publishTitle) {
        SdkManager.getInstance().orderPayWithType(currency, sysType, operType, publishTitle);
    }

    public static void setGameSystemUrl(String desc, String desc1) {
        SdkManager.getInstance().setGameSystemUrl(desc, desc1);
    }

    public static void share(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> i = jsonObject.keys();
            HashMap<String, String> params = new HashMap<>();
            while (i.hasNext()) {
                String key = i.next();
                String value = jsonObject.getString(key);
                params.put(key, value);
            }
            MainThread2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().share(params);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void TJCustomEvent(String eventId, HashMap<String, String> params) {
        SdkManager.getInstance().TJCustomEvent(eventId, params);
    }

    public static void gameSystemQuery(String str) {
        SdkManager.getInstance().gameSystemLogin(1002, str, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public static void openFeedback(final String url, final String from) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(url, from);
            }
        });
    }

    public static void orderPay(final int type, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    public static void orderPay(final int type, final int id, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, id, orderId);
            }
        });
    }

    public static void orderPay(final int type, final int id, final int index, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, id, index, orderId);
            }
        });
    }

    public static void orderPay(final int type, final int id, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, id, extra1, extra2, level, extra3, extra4, orderId);
            }
        });
    }

    public static void orderPay(final int type, final int id, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String extra5, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, id, extra1, extra2, level, extra3, extra4, extra5, orderId);
            }
        });
    }

    public static void orderPay(final HashMap<String, String> _para) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(_para);
            }
        });
    }

    public static void orderPay(final int type, final HashMap<String, String> orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    public static void orderPay(final boolean gold, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(gold, orderId);
            }
        });
    }

    public static void orderPay(final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId);
            }
        });
    }

    public static void orderPay(final String id, final int num) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, num);
            }
        });
    }

    public static void orderPay(final String type, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(type, orderId);
            }
        });
    }

    public static void orderPay(final String id, final int num, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, num, orderId);
            }
        });
    }

    public static void orderPay(final String id, final int num, final int index, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, num, index, orderId);
            }
        });
    }

    public static void orderPay(final String id, final int num, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, num, extra1, extra2, level, extra3, extra4, orderId);
            }
        });
    }

    public static void orderPay(final String id, final int num, final String extra1, final String extra2, final int level, final String extra3, final String extra4, final String extra5, final String orderId) {
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(id, num, extra1, extra2, level, extra3, extra4, extra5, orderId);
            }
        });
    }
}
