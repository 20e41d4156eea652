/*
 * Static entry points forward each call to the GameManager singleton, which is looked up with
 * getInstance() on every call instead of being stored. A call takes one of three routes. Some call
 * GameManager directly and synchronously on the caller's thread, and every method that returns a
 * value goes this way. Some wrap the call in a Runnable handed to MainThreadRunner.post, so that
 * runner decides when and where GameManager is reached. The rest pass a GameManager.ResultCallback
 * whose result is wrapped in an AdManager, tagged 0, 1, 2 or 22, and posted on the default
 * EventBus. Several overloads first turn JSON text into a HashMap or numeric text into doubles,
 * and some pin constant arguments such as 1001, 1002, 2001, "wx", "2" or 0L.
 */
package com.elrador.cpp;

import app.assetcache.MainThreadRunner;
import OOooo.oO0O0o0.ui.GameManager;
import sdk.core.ui.AdManager;
import sdk.core.ui.debug.DebugDialogHelper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so this code requires no call order. Inside each posted
 * Runnable, getInstance() is called when run() executes, so the singleton used is the one current
 * at that moment, not at the time the bridge method was entered.
 */
public class AndroidBridge {
    /**
     * The anonymous Runnable captures all five values, and the params map is captured by reference
     * with no copy made here. The runnable therefore sees the map as it is when run() executes,
     * not as it was when notifyNotification was called.
     */
    public static void notifyNotification(final int id, final String title, final long span, final int channel, final HashMap<String, String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(id, title, span, channel, params);
            }
        });
    }

    /**
     * This is the five-argument form. The six-argument overload further down routes to
     * openYsAdLimitSize instead and passes max_h and limit along with the other values.
     */
    public static void openYsAd(final String str, final int max_w, final int max_h, final int margin_left, final int margin_down) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // the height limit is not passed on
                GameManager.getInstance().openYsAd(str, max_w, margin_left, margin_down);
            }
        });
    }

    /**
     * Like every value-returning method here, this is not posted to MainThreadRunner, because a
     * Runnable cannot hand a result back. GameManager is queried synchronously on the calling
     * thread.
     */
    public static boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    /**
     * width is forwarded unchecked. Any mapping from width to a button type, and what happens for
     * zero or negative widths, lives in GameManager.getButtonType.
     */
    public static int getButtonType(int width) {
        return GameManager.getInstance().getButtonType(width);
    }

    /**
     * percent stays a String here. Parsing it, and the handling of text that is not a number, is
     * left to GameManager.getBannerHeight.
     */
    public static int getBannerHeight(String percent) {
        return GameManager.getInstance().getBannerHeight(percent);
    }

    /**
     * Called directly, so GameManager.downloadApp runs on the thread that invoked the bridge, with
     * the url unvalidated.
     */
    public static void downloadApp(String url) {
        GameManager.getInstance().downloadApp(url);
    }

    public static String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public static String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public static void setSceneName(String name) {
        GameManager.getInstance().setSceneName(name);
    }

    public static void setGameName(String name) {
        GameManager.getInstance().setGameName(name);
    }

    /**
     * The pvpshock argument is forwarded unchanged as GameManager's log flag, and nothing is kept
     * in this class.
     */
    public static void setLogFlag(boolean pvpshock) {
        GameManager.getInstance().setLogFlag(pvpshock);
    }

    public static void inviteADReport(int type) {
        GameManager.getInstance().inviteADReport(type);
    }

    public static void pvpLogin(String uid, String name, String wxid) {
        GameManager.getInstance().pvpLogin(uid, name, wxid);
    }

    /**
     * Equivalent to openDeepLink(getAssetsFileData("dp.txt")). The asset text is read through the
     * same GameManager call that the public getAssetsFileData uses, then handed to openDeepLink,
     * and its int result is returned unchanged. Whatever getAssetsFileData yields for a missing
     * file is passed on without a check.
     */
    public static int openZfbDp(){
        String info = getAssetsFileData("dp.txt");
        return GameManager.getInstance().openDeepLink(info);
    }

    /**
     * Runs directly, whereas closeAd further down is posted. The two close paths therefore reach
     * GameManager on different threads.
     */
    public static void closeMSGAD(String str) {
        GameManager.getInstance().closeMSGAD(str);
    }

    /**
     * Posted rather than called directly. Because the return type is void, the caller learns
     * nothing about how GameManager.openExitGame turned out.
     */
    public static void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public static boolean isSupportExit() {
        return GameManager.getInstance().isSupportExit();
    }

    /**
     * Unlike openExitGame and openRank, this call is not posted, so GameManager.showPayFailDialog
     * runs synchronously on whichever thread invoked the bridge.
     */
    public static void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();

    }

    public static int getVideoLimitOpenNum() {
        return GameManager.getInstance().getVideoLimitOpenNum();
    }

    public static void openRank() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });
    }

    public static void openNewIntegralActivityV3(String str) {
        GameManager.getInstance().openNewIntegralActivityV3(str);
    }

	/**
	 * Turns a callback result into an event. GameManager reports through ResultCallback, the
	 * callback parses msg as JSON, and the outcome reaches callers only as an AdManager tagged 22
	 * on EventBus.getDefault(). This method itself returns nothing.
	 */
	public static void openWxCustomer(String appId, String kfUrl) {

		GameManager.getInstance().openWxCustomer(appId, kfUrl, new GameManager.ResultCallback() {
			@Override
			public void onResult(boolean status, String msg) {

			    // Both strings start empty, so an event is posted even when msg cannot be parsed.
			    // For example, msg "not json" makes the JSONObject constructor throw, the catch
			    // prints the trace, and AdManager(22, "", "") is posted.
			    String target = "";
			    String error = "";
			    JSONObject jb;
                try {
                    jb = new JSONObject(msg);
                    // getString throws JSONException when "code" is absent, which also skips the
                    // errorMsg read. If only "errorMsg" is absent, target keeps the parsed code
                    // while error stays empty.
                    target = jb.getString("code");
                    error = jb.getString("errorMsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

				// The status flag given to onResult is not used. Only the two strings taken from
				// msg travel with tag 22.
				EventBus.getDefault().post(new AdManager(22, target, error));
			}
		});
	}

	public static void openIntegralActivity() {
		GameManager.getInstance().openIntegralActivity();
	}

    public static void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    public static boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    public static void exposure(String str, String id) {
        GameManager.getInstance().exposure(str, id);
    }

    public static int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();
    }

    public static void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * Passes max_w, max_h and both margins through, unlike the five-argument openYsAd. The
     * parameters are not declared final, but they are never reassigned, so the anonymous Runnable
     * can capture them as effectively final.
     */
    public static void openAd(String str, int max_w, int max_h, int margin_left, int margin_down) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(str, max_w, max_h, margin_left, margin_down);
            }
        });
    }

    /**
     * Posted with the label captured as-is. No empty-string or null check is made before
     * GameManager.showToast receives it.
     */
    public static void showToast(final String label) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showToast(label);
            }
        });
    }

    /**
     * openDialogWeb and openActivityWeb share the same shape: both capture url and msg and post
     * one GameManager call.
     */
    public static void openDialogWeb(final String url, final String msg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(url, msg);
            }
        });
    }

    public static int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    /**
     * All five values go through unchanged and synchronously. The float proportion is neither
     * validated nor rounded here.
     */
    public static void cashMoney(int value, String id, String catagory, float proportion, int type) {
        GameManager.getInstance().cashMoney(value,id, catagory , proportion,type);
    }

    /**
     * The callback posts AdManager(2, status, msg), carrying both the success flag and the raw
     * message. Tag 2 sets it apart from login's tag 0 and getUserInfo's tag 1.
     */
    public static void loginAndGetUserInfo(int id) {
        GameManager.getInstance().loginAndGetUserInfo(id, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean status, String msg) {
                EventBus.getDefault().post(new AdManager(2, status, msg));
            }
        });
    }

    public static void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public static boolean isAdReady(String str) {
        return GameManager.getInstance().isAdReady(str);
    }

    public static void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    /**
     * Uses the same GameManager.openDeepLink as openZfbDp, but with caller-supplied data instead
     * of the dp.txt asset.
     */
    public static int openDeepLink(final String data) {
        return GameManager.getInstance().openDeepLink(data);
    }

    public static int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public static int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    public static boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public static String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public static boolean isAdTypeExist(String type) {
        return GameManager.getInstance().isAdTypeExist(type);
    }

    /**
     * Unlike loginAndGetUserInfo and getUserInfo, this callback posts only the status flag, under
     * tag 0, and msg is dropped.
     */
    public static void login(int id) {
        GameManager.getInstance().login(id, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean status, String msg) {
                EventBus.getDefault().post(new AdManager(0, status));
            }
        });
    }
    /**
     * The TJ-prefixed methods map onto GameManager methods whose names sometimes differ.
     * TJProfileSignIn goes to profileSignIn, TJUse to use, TJBuy to buy and TJBonus to bonus.
     * TJPay, TJPayAndBuy, TJCustomEvent and TJEventValue keep their names.
     */
    public static void TJProfileSignIn(String userId, String userType) {
        GameManager.getInstance().profileSignIn(userId, userType);
    }

    public static void TJProfileSignOff() {
        GameManager.getInstance().profileSignOff();
    }

    /**
     * Takes doubles. The string overload further down parses pay and coin itself before reaching
     * the same GameManager.TJPay.
     */
    public static void TJPay(final double pay, final double coin, final int count) {
        GameManager.getInstance().TJPay(pay, coin, count);
    }

    public static void TJUse(final String item, final int count, final double price) {
        GameManager.getInstance().use(item, count, price);
    }

    public static void TJPayAndBuy(final double pay, final String item, final int count, final double price, final int currencyType) {
        GameManager.getInstance().TJPayAndBuy(pay, item, count, price, currencyType);
    }

    public static void TJBuy(final String item, final int count, final double price) {
        GameManager.getInstance().buy(item, count, price);
    }

    /**
     * This is the two-value bonus form. The four-value TJBonus overload near the end calls a
     * different GameManager.bonus overload with item, count, price and source.
     */
    public static void TJBonus(final double money, final int coins) {
        GameManager.getInstance().bonus(money, coins);
    }
    public static void TJCustomEvent(String s) {
        GameManager.getInstance().TJCustomEvent(s);
    }

    /**
     * The map form goes straight through. The overload taking a JSON string builds such a map
     * first and may send it to TJCustomEvent instead.
     */
    public static void TJEventValue(final String eventName, final HashMap<String, String> data, final int value) {
        GameManager.getInstance().TJEventValue(eventName, data, value);
    }

    /**
     * There are three TJCustomEvent overloads: name only, name with a map, and name with a label
     * string. Java picks one by the static type of the second argument.
     */
    public static void TJCustomEvent(String s, HashMap<String, String> data) {
        GameManager.getInstance().TJCustomEvent(s, data);
    }

    /**
     * openUrl and openInnerUrl are both posted, each with a single captured string and no parsing
     * here.
     */
    public static void openUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });
    }

	public static void kafkaReport(int type, String id) {
		GameManager.getInstance().kafkaReport(type, id);
	}

    public static void pvpWithDrawList(int hideState, int videoId) {
        GameManager.getInstance().pvpWithDrawList(hideState, videoId);
    }

    public static int authState() {
        return GameManager.getInstance().authState();
    }
    public static void openAuth() {
        GameManager.getInstance().openAuth();
    }
    /**
     * This is the first of several orderPay overloads. Java chooses one by the number and static
     * types of the arguments. Every one posts its GameManager.orderPay call through
     * MainThreadRunner, so a payment request returns no result here.
     */
    public static void orderPay(final int type) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(type);
            }
        });
    }

	/**
	 * Posted like the orderPay overloads, so the key string reaches GameManager.useCDKey only when
	 * the runner runs the Runnable.
	 */
	public static void useCDKey(final String data) {
    	MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameManager.getInstance().useCDKey(data);
			}
		});

	}

    public static String getConfigValue(String name) {
        return GameManager.getInstance().getConfigValue(name);
    }

    /**
     * Posted, unlike closeMSGAD and closeAutoPos, which call GameManager on the caller's thread.
     */
    public static void closeAd(final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(str);
            }
        });
    }


    public static boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }
    /**
     * Called directly, so the flag is set before this method returns, unlike the posted calls
     * around it.
     */
    public static void setAuthForceClose(final boolean status) {
        GameManager.getInstance().setAuthForceClose(status);
    }

    public static void showMsgAD(String str,String info) {
        GameManager.getInstance().showMsgAD(str,info);
    }

    /**
     * Posts AdManager(1, status, msg) from the callback. The event has the same shape as
     * loginAndGetUserInfo's but uses tag 1.
     */
    public static void getUserInfo(int id) {
        GameManager.getInstance().getUserInfo(id, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean status, String msg) {
                EventBus.getDefault().post(new AdManager(1, status, msg));
            }
        });
    }

    /**
     * startLevel, failLevel and finishLevel are all posted, each capturing the level name;
     * failLevel and finishLevel also capture a second string.
     */
    public static void failLevel(final String name, final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(name, str);
            }
        });
    }

    /**
     * All five values are final and captured together, so GameManager.sumbitRankData receives them
     * as one call once the runner runs the Runnable.
     */
    public static void sumbitRankData(final String label, final int score, final int labelChildren, final int pvpRoomTypeInfo, final int pvpKillCount) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().sumbitRankData(label, score, labelChildren, pvpRoomTypeInfo, pvpKillCount);
            }
        });
    }

    public static void openSurveyH5(String str) {
        GameManager.getInstance().openSurveyH5(str);
    }

    public static String getImei() {
        return GameManager.getInstance().getImei();
    }

	public static void pullLaunchAppList(String data) {
		GameManager.getInstance().pullLaunchAppList(data);
	}

    public static void setAccountId(String str) {
        GameManager.getInstance().setAccountId(str);
    }

    public static void gameHolidays() {
        GameManager.getInstance().gameHolidays();

    }

    public static void reportBalance(int id, int money) {
        GameManager.getInstance().reportBalance(id, money);
    }

    public static void pvpTicketReport(int id, int money) {
        GameManager.getInstance().pvpTicketReport(id, money);
    }

    public static void getHbGroupMsg(int type, String userInfo) {
        GameManager.getInstance().getHbGroupMsg(type, userInfo);
    }

    public static void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public static void pvpWithDraw(String data) {
		GameManager.getInstance().pvpWithDraw(data);
	}

    public static void pvpReceiveAward(String id) {
        GameManager.getInstance().pvpReceiveAward(id);

    }

    /**
     * Pins the withdrawal way to "wx". For example, netCashLimitWithdraw(100, 1.5f) becomes
     * GameManager.netCashLimitWithdraw("wx", 100, 1.5f). The three-argument overload near the end
     * lets the caller choose the way.
     */
    public static void netCashLimitWithdraw(int coins,float id) {
        GameManager.getInstance().netCashLimitWithdraw("wx",coins,id);
    }

    public static void inviteWithDraw(int value, float label) {
        GameManager.getInstance().inviteWithDraw(value, label);

    }

    public static void netCashQuickAward(int groupName, String str, int label) {
        GameManager.getInstance().netCashQuickAward(groupName, str, label);

    }

    public static void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });
    }

    public static void reportIntegral(String data) {
        GameManager.getInstance().reportIntegral(data);
    }

    public static void startLevel(final String name) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(name);
            }
        });
    }

    public static void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    public static void reportUserGameInfo(String uid, String nick, int sex, String channel, String avatar, String lv, int gold, int vip, String diamond) {
        GameManager.getInstance().reportUserGameInfo(uid, nick, sex, channel, avatar, lv, gold, vip, diamond);
    }

    public static void share(final HashMap<String, String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().share(params);
            }
        });
    }

    public static void netCashBindAL(String result) {
        GameManager.getInstance().netCashBindAL(result);
    }

    public static void hideUpdateWin() {
        GameManager.getInstance().hideUpdateWin();
    }


    public static void openInnerUrl(final String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(data);
            }
        });
    }

    public static void certification(String name, String data) {
        GameManager.getInstance().certification(name, data);
    }

    public static void pvpGameStart(String name) {
        GameManager.getInstance().pvpGameStart(name);
    }

    public static void reportUserData(String data) {
        GameManager.getInstance().reportUserData(data);
    }

    public static void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }

    public static void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public static void pvpAdReport(int type) {
        GameManager.getInstance().pvpAdReport(type);
    }

	public static void pvpBindWX(String appId, String nickname, String dmcId) {
		GameManager.getInstance().pvpBindWX(appId, nickname, dmcId);
	}

	public static void netCashBindWX(String appId, String nickname, String dmcId, String sex) {
		GameManager.getInstance().netCashBindWX(appId, nickname, dmcId, sex);
	}

	public static void netCashWXLogin(String appId, String nickname, String dmcId, String sex) {
		GameManager.getInstance().netCashWXLogin(appId, nickname, dmcId, sex);
	}

	public static void getUserSysInfo(String appId) {
		GameManager.getInstance().getUserSysInfo(appId);

	}

	public static void netCashCustomWithDraw(String nickname, float str) {
		GameManager.getInstance().netCashCustomWithDraw(nickname, str);
	}

    public static void netCashGetNewWithDraw(String nickname, String checkNickname, float value) {
        GameManager.getInstance().netCashGetNewWithDraw(nickname,checkNickname, value);
    }

    public static void netCashGetRequireWithDraw(String nickname, String checkNickname, float value) {
        GameManager.getInstance().netCashGetRequireWithDraw(nickname, checkNickname, value);
    }

    /**
     * Follows the same pattern as netCashLimitWithdraw. This two-argument form fixes "wx", and the
     * overload taking a way string forwards it unchanged.
     */
    public static void netCashWithdraw(int groupName, float str) {
        GameManager.getInstance().netCashWithdraw("wx", groupName, str);
    }

	public static boolean isExistModule(String label) {
		return GameManager.getInstance().isExistModule(label);
	}

	
	public static void getWeChatInfo(int type) {
		  GameManager.getInstance().getWeChatInfo(type);

	}

	public static String getUuid() {
		return GameManager.getInstance().getUuid();
	}

	public static void netCashGetCoins() {
		GameManager.getInstance().netCashGetCoins();
	}

    /**
     * Fills the two leading arguments itself, 1001 and an empty query string, before the caller's
     * eleven values. gameSystemQuery reuses the same GameManager.gameSystemLogin, passing 1002 and
     * a query instead.
     */
    public static void gameSystemLogin(String label, String data, String value, int type, int count, int level, int score,
            HashMap<String, String> params, String price, String userInfo, String extra) {
        GameManager.getInstance().gameSystemLogin(1001, "", label, data, value, type, count, level, score, params, price, userInfo, extra);
    }

	public static void updateOrderState(String data) {
		GameManager.getInstance().updateOrderState(data);
	}

	/**
	 * This is the map-based orderPay. The Runnable captures the map reference, and no copy is made
	 * here.
	 */
	public static void orderPay(final HashMap<String, String> param) {
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				GameManager.getInstance().orderPay(param);
			}
		});
	}

	public static void getOrderData(String data) {
		GameManager.getInstance().getOrderData(data);
	}

    public static void orderPay(final int label, final int value) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(label, value);
            }
        });
    }

    /**
     * Has the same parameter types as orderPay(int, int, int, String) but is routed to
     * GameManager.orderPayWithType. Callers pick the target by method name, not by arguments.
     */
    public static void orderPayWithType(final int label, final int value, final int order, final String id) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(label, value, order, id);
            }
        });
    }

    public static void inviteBindWX(String label, String data, String value, String order) {
        GameManager.getInstance().inviteBindWX(label, data, value, order);
    }

    public static void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public static void netCashGetRecordRequire(String id) {
        GameManager.getInstance().netCashGetRecordRequire(id);
    }

    public static void netCashGetUserInfo(String id,String nickname) {
        GameManager.getInstance().netCashGetUserInfo(id,nickname);
    }

    public static void netCashWithDrawCoins(String nickname, int info, float check) {
        GameManager.getInstance().netCashWithDrawCoins(nickname,info, check);
    }

    public static void netCashAwardCoins(int str) {
        GameManager.getInstance().netCashAwardCoins(str);
    }

    public static void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    public static int getChargeStatus() {
	    return GameManager.getInstance().getChargeStatus();
	}

    public static String wordFilter(String str) {
        return GameManager.getInstance().wordFilter(str);
    }

    public static boolean isBillingPointExist(String label) {
        return GameManager.getInstance().isBillingPointExist(label);
    }

    /**
     * openAutoPos and closeAutoPos both run synchronously and pass only the position id.
     */
    public static void openAutoPos(String posId) {
        GameManager.getInstance().openAutoPos(posId);
    }

    public static void closeAutoPos(String posId) {
        GameManager.getInstance().closeAutoPos(posId);
    }

    public static String getConfigVigameValue(String label) {
        return  GameManager.getInstance().getConfigVigameValue(label);
    }

    public static void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    public static void getInviteInfo() {
       GameManager.getInstance().getInviteInfo();
    }

    public static void setNodeInfo(String info) {
        GameManager.getInstance().setNodeInfo(info);
    }

    public static void getInviteDrawList(int page, int page_size) {
        GameManager.getInstance().getInviteDrawList(page, page_size);
    }

    public static void getInviteDevoteList(int page, int page_size) {
        GameManager.getInstance().getInviteDevoteList(page, page_size);
    }

    public static void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    public static void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    public static void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public static boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public static void initGameConfig(final int param) {
        GameManager.getInstance().initGameConfig(param);
    }

    public static void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();

            }
        });
    }

    public static String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    public static String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public static void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    public static String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public static void inviteLogin() {
        GameManager.getInstance().inviteLogin();
    }

    public static void getMailConfig(String str) {
        GameManager.getInstance().getMailConfig(str);
    }

    public static void updateOrderStateV3(String str) {
        GameManager.getInstance().updateOrderStateV3(str);
    }

    /**
     * The url is forwarded with a constant second argument "2", and this bridge offers no way to
     * supply another value.
     */
    public static void setGameSystemUrl(String url) {
        GameManager.getInstance().setGameSystemUrl(url, "2");
    }

    /**
     * Prefixes the constant 2001. The overload near the end does the same but takes params as a
     * String instead of a map.
     */
    public static void gameSystemReport(String label, int type, int value, int level, HashMap<String, String> params, String price, String userInfo) {
        GameManager.getInstance().gameSystemReport(2001, label, type, value, level, params, price, userInfo);

    }

    public static void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    public static void setTjParameter(String str) {
        GameManager.getInstance().setTjParameter(str);
    }

    public static void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    public static int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }

    public static String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public static boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    public static void OpenWebGLGame(String data) {
        GameManager.getInstance().OpenWebGLGame(data);
    }

    public static void TJChargeResult(String result) {
        GameManager.getInstance().TJChargeResult(result);
    }

    public static void applicationExit() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    public static void checkOrderId(String orderId) {
        GameManager.getInstance().checkOrderId(orderId);
    }

    public static void closeAccount() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });
    }

    public static void finishLevel(final String name, final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(name, str);
            }
        });
    }

    public static void gameSystemBind(String label, String data, String value, String price, String userInfo, int type) {
        GameManager.getInstance().gameSystemBind(label, data, value, price, userInfo, type);
    }

    /**
     * Shares GameManager.gameSystemLogin with gameSystemLogin. The leading 1002 and the caller's
     * query replace 1001 and the empty string, and the remaining eleven values are passed in the
     * same order.
     */
    public static void gameSystemQuery(String query, String label, String data, String value, int type, int count, int level,
            int score, HashMap<String, String> params, String price, String userInfo, String extra) {
        GameManager.getInstance().gameSystemLogin(1002, query, label, data, value, type, count, level, score, params, price, userInfo, extra);
    }

    public static String getAdPositionParam(String position, String key) {
        return GameManager.getInstance().getAdPositionParam(position, key);
    }

    public static String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public static String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    public static String getAssetsFileData(String fileName) {
        return GameManager.getInstance().getAssetsFileData(fileName);
    }

    public static String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    public static void getBlackConfig(String data) {
        GameManager.getInstance().getBlackConfig(data);
    }

    public static String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return GameManager.getInstance().getBuyUserId();
    }

    public static void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    public static void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public static String getCustomSwitch(String name) {
        return GameManager.getInstance().getCustomSwitch(name);
    }

    public static String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    public static int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }

    public static String getDnid() {
        return GameManager.getInstance().getDnid();
    }

    /**
     * Returns a long straight from GameManager, with no conversion or caching here.
     */
    public static long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public static int getGiftCtrlFlagUse(int id) {
        return GameManager.getInstance().getGiftCtrlFlagUse(id);
    }

    public static String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public static void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public static void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }

    public static int getMarketType() {
        return GameManager.getInstance().getMarketType();
    }

    public static String getNativeData(String key) {
        return GameManager.getInstance().getNativeData(key);
    }

    public static String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public static void getOrderDataV3(String data) {
        GameManager.getInstance().getOrderDataV3(data);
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

    public static String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    public static String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public static String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public static String getXyxConfigString() {
        return GameManager.getInstance().getXyxConfigString();
    }

    public static void invitePassReport(int level) {
        GameManager.getInstance().invitePassReport(level);
    }

    public static boolean isAdBeOpenInLevel(String str, int level) {
        return GameManager.getInstance().isAdBeOpenInLevel(str, level);
    }

    public static boolean isSupportSocialAgent(int type) {
        return GameManager.getInstance().isSupportSocialAgent(type);
    }

    public static String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public static void onPageEnd(final String page) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(page);
            }
        });
    }

    /**
     * Posted like onPageEnd. This bridge does not check that start and end calls for a page come
     * in pairs.
     */
    public static void onPageStart(final String page) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(page);
            }
        });
    }

    public static void openActivityWeb(final String url, final String msg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(url, msg);
            }
        });
    }

    /**
     * This single-string openAd is a separate overload from the five-argument one and reaches a
     * different GameManager.openAd overload.
     */
    public static void openAd(final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(str);
            }
        });
    }

    public static void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    public static void openMarket(final String packageName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(packageName);
            }
        });
    }

    public static void openMarketPlus(final String packageName, final String market) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(packageName, market);
            }
        });
    }

    public static void openMiniProgram(final String appId, final String path) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    /**
     * Called directly, while most other methods that open something in this file are posted.
     */
    public static void openNewIntegralActivity(String str) {
        GameManager.getInstance().openNewIntegralActivity(str);
    }

    public static void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(String str) {
        GameManager.getInstance().openQuestionH5(str);
    }

    public static void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void requestXyxConfig(String data) {
        GameManager.getInstance().requestXyxConfig(data);
    }

    public static void setHideAdFlag(int flag) {
        GameManager.getInstance().setHideAdFlag(flag);
    }

    /**
     * Always passes 0L as the second argument, so the boolean is the only value left to the
     * caller.
     */
    public static void setKeyEnable(boolean enable) {
        GameManager.getInstance().setKeyEnable(enable, 0L);
    }

    public static void setTrackArtifact(String data) {
        GameManager.getInstance().setTrackArtifact(data);
    }

    public static void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    /**
     * time is a long handed over unchanged, and no bounds are checked here.
     */
    public static void shockPhoneTime(long time) {
        GameManager.getInstance().shockPhoneTime(time);
    }

    /**
     * This is the one method that bypasses GameManager. It calls DebugDialogHelper's singleton
     * directly and synchronously.
     */
    public static void showYXDebugDialog() {
        DebugDialogHelper.getInstance().showDialog();
    }

    public static void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public static void xyxAdClickExposure(boolean click, String data) {
        GameManager.getInstance().xyxAdClickExposure(click, data);
    }

    /**
     * The four-value bonus shares its name with TJBonus(double, int), and Java tells the two apart
     * by argument types.
     */
    public static void TJBonus(String item, int count, double price, int source) {
        GameManager.getInstance().bonus(item, count, price, source);
    }

    public static void TJCustomEvent(String s, String label) {
        GameManager.getInstance().TJCustomEvent(s, label);
    }

    // value -1 reports a custom event instead of an event value
    public static void TJEventValue(String eventName, String json, int value) {
        // Turns a JSON object string into a String map and reports it. When json is null or empty,
        // which TextUtils.isEmpty covers, nothing at all is reported. For example, json
        // {"lv":"3","":"x"} with value 5 drops the empty key and calls
        // GameManager.TJEventValue(eventName, {lv=3}, 5).
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> data = new HashMap<>();
                JSONObject object = new JSONObject(json);
                // The raw Iterator from keys() yields Objects, which is why each key is read with
                // toString.
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String item = object.getString(key);
                    // The empty-key check runs after getString, so an empty key's value is still
                    // read but never stored.
                    if (!TextUtils.isEmpty(key)) {
                        data.put(key, item);
                    }
                }
                // Both branches receive the same filtered map; only the GameManager method that
                // gets it differs.
                if (value == -1) {
                    GameManager.getInstance().TJCustomEvent(eventName, data);
                } else {
                    GameManager.getInstance().TJEventValue(eventName, data, value);
                }
            }
        } catch (Exception e) {
            // Catches every Exception, including a JSONException from malformed text. The map is
            // reported only after the loop finishes, so a failure partway through means no
            // GameManager call is made at all; only the trace is printed.
            e.printStackTrace();
        }
    }

    public static void TJPay(String pay, String coin, int count) {
        // Parses both strings with Double.parseDouble, which turns "6" into 6.0 and "9.99" into
        // 9.99. Non-numeric text throws NumberFormatException and null throws
        // NullPointerException. Neither is caught here, so GameManager.TJPay is then not called.
        GameManager.getInstance().TJPay(Double.parseDouble(pay), Double.parseDouble(coin), count);
    }

    public static void TJPayAndBuy(String pay, String item, int count, String price, int currencyType) {
        // Arguments are evaluated left to right, so a bad pay string throws before price is
        // parsed. Either failure propagates to the caller, and no report is made.
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(pay), item, count, Double.parseDouble(price), currencyType);
    }

    /**
     * Chosen over the map overload when params is passed as a String. It uses the same leading
     * 1001 and empty query.
     */
    public static void gameSystemLogin(String label, String data, String value, int type, int count, int level, int score,
            String params, String price, String userInfo, String extra) {
        GameManager.getInstance().gameSystemLogin(1001, "", label, data, value, type, count, level, score, params, price, userInfo, extra);
    }

    public static void gameSystemQuery(String query) {
        // In this query-only form every other argument is "" or 0, so GameManager receives 1002,
        // the query, and defaults for all eleven remaining values.
        GameManager.getInstance().gameSystemLogin(1002, query, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * This is the String-params variant of gameSystemReport, with the same 2001 prefix.
     */
    public static void gameSystemReport(String label, int type, int value, int level, String params, String price, String userInfo) {
        GameManager.getInstance().gameSystemReport(2001, label, type, value, level, params, price, userInfo);
    }

    public static void netCashLimitWithdraw(String way, int coins, float value) {
        GameManager.getInstance().netCashLimitWithdraw(way, coins, value);
    }

    public static void netCashWithdraw(String way, int coins, float value) {
        GameManager.getInstance().netCashWithdraw(way, coins, value);
    }

    /**
     * This overload of openFeedback takes a data string and is posted like the no-argument form.
     */
    public static void openFeedback(final String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(data);
            }
        });
    }

    /**
     * Unlike the five-argument openYsAd, this six-argument form passes max_h on, together with
     * limit, to GameManager.openYsAdLimitSize.
     */
    public static void openYsAd(final String str, final int max_w, final int max_h, final int margin_left, final int margin_down, final int limit) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openYsAdLimitSize(str, max_w, max_h, margin_left, margin_down, limit);
            }
        });
    }

    public static void share(String json) {
        // Copies every key of the JSON object into a map and only then posts one share call. If
        // any step throws JSONException, including on malformed text, the trace is printed and
        // nothing is posted. For example, {"title":"a","url":"b"} yields params {title=a, url=b}.
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            // Declared raw and never reassigned, which makes it effectively final so the anonymous
            // Runnable below can capture it.
            HashMap params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, object.getString(key));
            }
            // Posting happens after the loop, so GameManager.share never receives a half-filled
            // map.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the (int, String) orderPay overload. It is posted like the others, with both values
     * final and captured.
     */
    public static void orderPay(final int label, final String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(label, data);
            }
        });
    }

    public static void orderPay(final int label, final int value, final String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(label, value, data);
            }
        });
    }

    /**
     * Has the same types as orderPayWithType but goes to GameManager.orderPay, so the two calls
     * differ only in their target.
     */
    public static void orderPay(final int label, final int value, final int order, final String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(label, value, order, data);
            }
        });
    }

    /**
     * This is the eight-value orderPay. All values are final and are captured into a single
     * GameManager.orderPay call made when the Runnable runs.
     */
    public static void orderPay(final int label, final int value, final String data, final String info, final int order,
            final String extra, final String price, final String userInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(label, value, data, info, order, extra, price, userInfo);
            }
        });
    }
}
