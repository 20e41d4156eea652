/*
 * Adapts the host's BasePay payment interface to the vivo union SDK. On a context that implements
 * IStart, init sets up the SDK side: a session query callback, channel info, miss-order, exit and
 * privilege callbacks, the account login listener, and a 200 ms poll task whose Stopper runs the
 * login flow. pay stores the PayParams in currentPayOrder and runs a PayOrderTask, which either
 * asks the SDK to log in or builds, signs and submits a VivoPayInfo. Results come back through
 * payCallback, onActivityResult or the pending check in onResume, and most paths set a result code
 * on currentPayOrder and pass it to onPayFinish. currentPayOrder must be set before a PayOrderTask
 * is built, because its constructor and generateOrderNo read it.
 */
package com.o.pay;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;
import app.assetcache.ProcessNameUtils;
import app.callback2.ResultCallback;
import app.carrier.config.CallbackDispatcher;
import app.carrier.config.ConfigParser;
import app.config.xml.PayManager;
import app.carrier.config.PayParams;
import app.carrier.config.SessionManager;
import app.hook.InstrumentationHook;
import app.hook.LoginTipDialog;
import app.hook.PeriodicTask;
import app.hook.RequestSigner;
import app.model.NameValue;
import app.model.NamedCount;
import app.model.ProfileData;
import app.model.RecordInfo;
import app.popup.gate.PopupGate;
import app.reporting.AppController;
import login.account.LoginManager;
import login.listener.LoginListener;
import sdk.core.base.common.MessageDispatcher;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;
import sdk.callback.account.LoginCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jqhohr.DeviceInfo;
import com.pay.fee.BasePay;
import com.talmetec.core.AnalyticsHub;
import com.qq.e.base.IStart;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-channel state shared by its callbacks: the order being paid, a pending flag and login
 * flags. Fields are public and callbacks reach them through the private accessors further down.
 */
public class VivoPayChannel extends BasePay {
	public static final String CHANNEL_NAME = null;
	public static final String CHANNEL_CODE = null;
	/**
	 * Returned unchanged by getPayType; getPayAttribute returns PAY_ATTRIBUTE the same way.
	 */
	public static final int PAY_TYPE = 107;
	public static final int PAY_ATTRIBUTE = 3;

	/**
	 * Boxed flag set to TRUE by pay and back to false only by onPayFinish. onResume reads it to
	 * detect a payment that never reported back.
	 */
	public Boolean payPending = false;
	public LoginTipDialog loginDialog;
	/**
	 * Stays null until pay runs on an initialised channel. PayOrderTask, payCallback,
	 * onActivityResult and generateOrderNo all dereference it.
	 */
	public PayParams currentPayOrder = null;
	/**
	 * Counts onResume calls so that the delayed miss-order query is scheduled only on the first
	 * resume.
	 */
	public int resumeCount = 0;
	/**
	 * accountLoggedIn is set to true by startPay when no cached order number exists, and init
	 * resets it to false. While it stays true, each onVivoAccountLogin starts a fresh payment.
	 * accountLoginDone is set by the login and cancel callbacks and read by the 15 s login retry.
	 */
	public boolean accountLoggedIn, accountLoginDone;
	/**
	 * Scheduled on scheduler by startPolling, which also gives it the resulting future and a
	 * Stopper.
	 */
	public PeriodicTask pollTask = new PeriodicTask();
	public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	public VivoPayChannel() {
		// an extra pool is created here and never used
		Executors.newScheduledThreadPool(1);
	}

	/**
	 * Holds the state of one payment attempt. The constructor captures the channel credentials and
	 * an order number, and startPay submits the order. A new instance is built for each pay and
	 * for each login success that resumes a payment.
	 */
	public class PayOrderTask {
		public String appId, appKey;
		public String signature;
		public String cpOrderNo;
		public ProgressDialog progressDialog;

		public PayOrderTask() {
			// All three values come from PayManager's channel config. Only appId and appKey are
			// kept: appId goes into the pay request and appKey signs it.
			appId = PayManager.getInstance5().getChannelValue(StringDecoder.decodeString(new byte[] {}, 17));
			PayManager.getInstance5().getChannelValue(XorDecoder.decodeXor(new byte[] {}, 180));
			appKey = PayManager.getInstance5().getChannelValue(XorDecoder.decodeXor(new byte[] {}, 92));

			// Values of 64 or more characters are cut to their first 60. A 70-character number
			// becomes 60 characters, while a 63-character one is kept whole.
			cpOrderNo = getGeneratedOrderNo();
			if (cpOrderNo.length() >= 64) {
				cpOrderNo = cpOrderNo.substring(0, 60);
			}

			Double.parseDouble(formatAmount(getCurrentPayOrder().getQuantity()));
			String quantity = "" + getCurrentPayOrder().getQuantity();
			getCurrentPayOrder().getNotifyUrl();
			getCurrentPayOrder().getNotifyUrl();
			// Stays null until the delayed runnable in startPay signs the request.
			signature = null;

		}

		private ProgressDialog getProgressDialog() {
			return progressDialog;
		}

		/**
		 * Builds a string from the amount by range. Amounts from 1 to 9 and from 10 to 99 each get
		 * their own prefix. From 100 up the digits are split: 1234 gives hundreds 12, tens (1234 %
		 * 100) / 10 = 3 and units 4, joined as "12", separator, "3", "4". Zero and negative
		 * amounts fall through to the last return.
		 */
		public final String formatAmount(int amount) {
			if (amount > 0 && amount < 10) {
				return StringDecoder.decodeString(new byte[] {}, 168) + amount;
			} else if (amount >= 10 && amount < 100) {
				return StringDecoder.decodeString(new byte[] {}, 130) + amount;
			} else if (amount >= 100) {
				int hundreds = amount / 100;
				int tens = amount % 100 / 10;
				int units = amount % 10;
				return hundreds + XorDecoder.decodeXor(new byte[] {}, 222) + tens + units;
			}
			return StringDecoder.decodeString(new byte[] {}, 207);
		}

		/**
		 * The cached order number is written by onVivoAccountLogin, so an empty value means no
		 * login has completed yet. In that case the method marks accountLoggedIn and asks the SDK
		 * to log in. The login callback then saves the value and, seeing the flag, builds a new
		 * PayOrderTask and calls startPay again.
		 */
		public void startPay() {
			String orderNo = getOrderNo();
			LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 9),
					StringDecoder.decodeString(new byte[] {}, 89) + orderNo);

			if (TextUtils.isEmpty(orderNo)) {
				LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 194),
						StringDecoder.decodeString(new byte[] {}, 218));

				setAccountLoggedIn(true);
				LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 28),
						StringDecoder.decodeString(new byte[] {}, 225));
				AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
						StringDecoder.decodeString(new byte[] {}, 81));
				VivoUnionSDK.login(AppController.getInstance().getBaseActivity());
				return;
			}

			// The dialog covers the 500 ms delay below and is dismissed first thing in the delayed
			// runnable.
			progressDialog = ProgressDialog.show(AppController.getInstance().getContext(),
					StringDecoder.decodeString(new byte[] {}, 195),
					StringDecoder.decodeString(new byte[] {}, 13));

			// Computed once per attempt and used both in the signed parameter map and as the
			// VivoPayInfo notify URL, so the signature and the request carry the same value.
			final String notifyUrl = DeviceInfo.buildUrl(XorDecoder.decodeXor(new byte[] {}, 94),
					StringDecoder.decodeString(new byte[] {}, 52));

			// new Handler() binds to the calling thread's Looper, so startPay must run on a thread
			// that has one, normally the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getProgressDialog() != null) {
						getProgressDialog().dismiss();
					}
					// Read again when the runnable runs, not taken from startPay's local, and
					// passed to the SDK as extUid.
					String extUid = getOrderNo();

					// These entries mirror the fields given to VivoPayInfo below (app id, order
					// number, amount, notify URL), so each signed value must match the one
					// actually sent.
					HashMap<String, String> params = new HashMap<>();
					params.put(XorDecoder.decodeXor(new byte[] {}, 249), appId);
					params.put(StringDecoder.decodeString(new byte[] {}, 57), cpOrderNo);
					params.put(StringDecoder.decodeString(new byte[] {}, 146), "" +
							getCurrentPayOrder().getQuantity());
					params.put(StringDecoder.decodeString(new byte[] {}, 213),
							getCurrentPayOrder().getNotifyUrl());
					params.put(XorDecoder.decodeXor(new byte[] {}, 59),
							getCurrentPayOrder().getNotifyUrl());
					params.put(StringDecoder.decodeString(new byte[] {}, 179), notifyUrl);

					// A JSONException here is only printed. Whatever keys were added before the
					// failure are still sent and signed.
					JSONObject extInfo = new JSONObject();
					try {
						extInfo.put(StringDecoder.decodeString(new byte[] {}, 124),
								DeviceInfo.getPrimaryExtra());
						extInfo.put(XorDecoder.decodeXor(new byte[] {}, 88),
								DeviceInfo.getSecondaryExtra());
						extInfo.put(StringDecoder.decodeString(new byte[] {}, 130),
								getCurrentPayOrder().getSubject());
						extInfo.put(XorDecoder.decodeXor(new byte[] {}, 81), getCurrentPayOrder().getProductName());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					params.put(StringDecoder.decodeString(new byte[] {}, 244),
							extInfo.toString());
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 5),
							XorDecoder.decodeXor(new byte[] {}, 163) + extInfo.toString());

					// Must run after the extInfo string is put into params, so that the signature
					// covers it.
					signature = RequestSigner.sign(params, appKey);

					// Product name and description both take getNotifyUrl(), matching the two
					// getNotifyUrl() entries in the signed map. The amount is the quantity turned
					// into a string, e.g. 600 becomes "600".
					VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
							.setProductName(getCurrentPayOrder().getNotifyUrl())
							.setProductDesc(getCurrentPayOrder().getNotifyUrl())
							.setCpOrderNo(cpOrderNo).setNotifyUrl(notifyUrl)
							.setOrderAmount("" + getCurrentPayOrder().getQuantity())
							.setVivoSignature(signature)
							.setAppId(appId)
							.setExtInfo(extInfo.toString())
							.setExtUid(extUid).build();
					LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[] {}, 224),
							StringDecoder.decodeString(new byte[] {}, 156)
									+ vivoPayInfo.toMapParams().toString());
					// The outcome is delivered asynchronously to payCallback.
					VivoUnionSDK.payV2(AppController.getInstance().getBaseActivity(), vivoPayInfo, getPayCallback());
				}
			}, 500L);
		}
	}

	/**
	 * Registered with AppController by startPolling. When it fires, the poll task is marked
	 * finishing; the Stopper set in startPolling runs runLoginFlow when PeriodicTask calls onStop.
	 */
	public AppController.ResultListener initCallback = new AppController.ResultListener() {
		@Override
		public void onResult(int i) {
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 255),
					StringDecoder.decodeString(new byte[] {}, 122));
			getPollTask().setFinishing(true);
		}
	};

	/**
	 * Attached to the LoginTipDialog shown after a login cancel. Success retries the SDK login,
	 * and failure shows PopupGate on the base activity.
	 */
	public LoginListener sdkCallback = new LoginListener() {
		@Override
		public void onSuccess() {
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 170),
					XorDecoder.decodeXor(new byte[] {}, 190));
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 255),
					StringDecoder.decodeString(new byte[] {}, 247));

			AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
					XorDecoder.decodeXor(new byte[] {}, 32));

			VivoUnionSDK.login(AppController.getInstance().getBaseActivity());
		}

		@Override
		public void onFailure() {
			PopupGate.show(AppController.getInstance().getBaseActivity());
		}
	};

	/**
	 * Maps the SDK result code onto currentPayOrder: 0 gives result code 0, -1 gives 2, and any
	 * other code gives 1, each then going through onPayFinish. -100 instead starts a miss-order
	 * query and returns early, so payPending stays true and the onResume check may later finish
	 * the order with -2.
	 */
	public VivoPayCallback payCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
			String s = XorDecoder.decodeXor(new byte[] {}, 162)
					+ orderResultInfo.getCpOrderNumber() +
					XorDecoder.decodeXor(new byte[] {}, 223) + i;
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 148), s);

			if (i == 0) {
				getCurrentPayOrder().setResultCode(0);
				getCurrentPayOrder().setErrorMessage(
						XorDecoder.decodeXor(new byte[] {}, 96));
				s = XorDecoder.decodeXor(new byte[] {}, 216)
						+ getCurrentPayOrder().getSubject();
				LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 229), s);
				// Defaults to "" so that the session list and the NameValue get an empty string
				// rather than null when the info object is missing.
				String transNo = "";
				if (orderResultInfo != null) {
					transNo = orderResultInfo.getTransNo();
				}
				// Records the transaction number and a NameValue of subject to transNo with
				// SessionManager, for the query callback to look up later.
				SessionManager.getInstance().appendToList(XorDecoder.decodeXor(new byte[] {}, 131), transNo);

				SessionManager.getInstance().addKeyedListener(
						StringDecoder.decodeString(new byte[] {}, 13),
						new NameValue.Builder().withName(getCurrentPayOrder().getSubject()).withValue(transNo)
								.build());
			} else if (i == -1) {
				LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 115),
						XorDecoder.decodeXor(new byte[] {}, 27)
								+ (orderResultInfo != null ? orderResultInfo.getProductPrice()
								: StringDecoder.decodeString(new byte[] {}, 10)));
				getCurrentPayOrder().setResultCode(2);
				getCurrentPayOrder().setErrorMessage(StringDecoder.decodeString(new byte[] {}, 206));
			} else if (i == -100) {
				queryMissOrderResult();
				return;
			} else {
				LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 120),
						StringDecoder.decodeString(new byte[] {}, 78) + (orderResultInfo != null
								? orderResultInfo.getProductPrice()
								: StringDecoder.decodeString(new byte[] {}, 207)));
				getCurrentPayOrder().setResultCode(1);
				getCurrentPayOrder().setErrorMessage(StringDecoder.decodeString(new byte[] {}, 130));
			}

			onPayFinish(getCurrentPayOrder());
		}
	};

	/**
	 * Registered with SessionManager in init. Only results whose status is enabled are handled;
	 * others are ignored.
	 */
	public ResultCallback queryCallback = new ResultCallback() {
		@Override
		public void onResult(RecordInfo status, ProfileData data) {
			String s = XorDecoder.decodeXor(new byte[] {}, 108) +
					status.isEnabled();
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 219), s);

			if (status.isEnabled()) {
				// With data null the lookup runs on an empty string.
				String extOrderNo = data != null ? data.getVersion() : "";
				NameValue listener = SessionManager.getInstance().findListener(
						XorDecoder.decodeXor(new byte[] {}, 252), extOrderNo);
				if (listener != null) {
					// The matched value is what the SDK is told is complete. The same value is
					// then removed from both the session list and the keyed listeners, so the
					// order is reported only once.
					String cpOrderNo = listener.getValue();
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 113),
							XorDecoder.decodeXor(new byte[] {}, 237));

					VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[] { cpOrderNo }), true);
					SessionManager.getInstance().removeFromList(
							XorDecoder.decodeXor(new byte[] {}, 169), cpOrderNo);
					SessionManager.getInstance().removeKeyedListener(
							XorDecoder.decodeXor(new byte[] {}, 165), cpOrderNo);
				} else {
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 171),
							StringDecoder.decodeString(new byte[] {}, 166));
				}
			}

		}
	};

	/**
	 * Called after a -100 pay result and 5 s after the first resume. An empty cached order number
	 * is only logged, and the SDK query still runs with the empty string.
	 */
	public final void queryMissOrderResult() {
		LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 64),
				StringDecoder.decodeString(new byte[] {}, 148));
		String extOrderNo = readCachedOrderNo();
		if (TextUtils.isEmpty(extOrderNo)) {
			LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 113),
					XorDecoder.decodeXor(new byte[] {}, 30));
		}
		VivoUnionSDK.queryMissOrderResult(extOrderNo);
	}

	/**
	 * Returns null when ctx is null or the package lookup fails. Otherwise it queries activities
	 * in this app's own package that match the intent's action and category, logs each one and
	 * returns the class name of the first.
	 */
	public final String findLauncherActivity(Context ctx) {
		if (ctx == null) {
			return null;
		}
		PackageInfo pi = null;
		try {
			pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi == null) {
			return null;
		}

		Intent intent = new Intent(XorDecoder.decodeXor(new byte[] {}, 118), null);
		intent.addCategory(StringDecoder.decodeString(new byte[] {}, 239));
		intent.setPackage(pi.packageName);

		PackageManager pManager = ctx.getPackageManager();
		List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);

		for (ResolveInfo resolveInfo : apps) {
			String s = XorDecoder.decodeXor(new byte[] {}, 68) +
					resolveInfo;
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 207), s);
		}

		ResolveInfo resolveInfo = apps.iterator().next();
		if (resolveInfo != null) {
			String className = resolveInfo.activityInfo.name;
			return className;
		}
		return null;
	}

	/**
	 * isLauncher is true when the context's class name equals either the configured name from
	 * AppConfig or the resolved launcher class, and the method returns its negation. If the
	 * context is the launcher activity, isLauncher is true, false is returned and startLoginFlow
	 * goes on.
	 */
	public final boolean isForeignActivity(Context ctx) {
		String sLauncher = AppConfig.getInstance().getFooter();
		String sActivity = findLauncherActivity(ctx);
		String currentName = ctx != null ? ctx.getClass().getName() : "";

		String s = XorDecoder.decodeXor(new byte[] {}, 177) +
				sLauncher + StringDecoder.decodeString(new byte[] {}, 231)
				+ currentName +
				XorDecoder.decodeXor(new byte[] {}, 202)
				+ sActivity;
		LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 38), s);
		final boolean isLauncher = !sLauncher.equals(currentName) && !sActivity.equals(currentName) ? false : true;
		s = StringDecoder.decodeString(new byte[] {}, 46) + isLauncher;
		LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 166), s);
		return !isLauncher;
	}

	/**
	 * Called from onVivoAccountLogin. A successful lookup is forwarded to reportRealNameStatus,
	 * and a failed one does nothing.
	 */
	public final void queryRealNameInfo() {
		VivoUnionSDK.getRealNameInfo(AppController.getInstance().getBaseActivity(),
				new VivoRealNameInfoCallback() {
					@Override
					public void onGetRealNameInfoSucc(boolean isRealName, int age) {
						String s = XorDecoder.decodeXor(new byte[] {}, 111) +
								isRealName + StringDecoder.decodeString(new byte[] {}, 69) +
								age;
						LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 173), s);
						onRealNameResult(isRealName, age);
					}

					@Override
					public void onGetRealNameInfoFailed() {
					}
				});
	}

	private void onRealNameResult(boolean isRealName, int age) {
		reportRealNameStatus(isRealName, age);
	}

	/**
	 * Both status and ageGroup start from defaults. A real-name result picks one status value;
	 * otherwise, when PopupGate.isRequired() is true, an extra event is sent and another status is
	 * used. Example: age 16 with isRequired true sends the minor event, picks the minor age group
	 * and adds "16" under the age key. With age 0 the default age group stays and no age key is
	 * sent.
	 */
	public final void reportRealNameStatus(boolean isRealName, int age) {
		String status = XorDecoder.decodeXor(new byte[] {}, 234);
		boolean isRequired = PopupGate.isRequired();
		if (isRealName) {
			status = StringDecoder.decodeString(new byte[] {}, 58);
		} else if (isRequired) {
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 116),
					XorDecoder.decodeXor(new byte[] {}, 88));
			AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
					StringDecoder.decodeString(new byte[] {}, 153));
			status = StringDecoder.decodeString(new byte[] {}, 86);
		}

		String ageGroup = StringDecoder.decodeString(new byte[] {}, 228);
		if (age >= 18) {
			ageGroup = StringDecoder.decodeString(new byte[] {}, 207);
		} else if (age < 18 && age > 0 && isRequired) {
			HashMap<String, String> minorParams = new HashMap<>();
			minorParams.put(StringDecoder.decodeString(new byte[] {}, 4), XorDecoder.decodeXor(new byte[] {}, 10));
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 87),
					XorDecoder.decodeXor(new byte[] {}, 117));
			AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
					StringDecoder.decodeString(new byte[] {}, 188), minorParams);
			ageGroup = XorDecoder.decodeXor(new byte[] {}, 214);
		}

		HashMap<String, String> params = new HashMap<>();
		params.put(XorDecoder.decodeXor(new byte[] {}, 151), status);
		params.put(XorDecoder.decodeXor(new byte[] {}, 44), ageGroup);
		params.put(XorDecoder.decodeXor(new byte[] {}, 62), XorDecoder.decodeXor(new byte[] {}, 133));
		if (age > 0) {
			params.put(XorDecoder.decodeXor(new byte[] {}, 115), String.valueOf(age));
		}
		LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 70),
				StringDecoder.decodeString(new byte[] {}, 215));
		AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
				StringDecoder.decodeString(new byte[] {}, 115), params);
	}

	/**
	 * Does not exit now; it registers a close callback with PayManager. That callback kills this
	 * process by pid and then calls System.exit(0). It runs when registerSdkCallbacks' exit dialog
	 * is confirmed through runCloseCallback.
	 */
	public final void exitProcess() {
		PayManager.getInstance5().setCloseCallback(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

	/**
	 * Run once from init with the Application context, after PrefsUtil is initialised with the
	 * base activity.
	 */
	public final void registerSdkCallbacks(Context context) {
		PrefsUtil.init(AppController.getInstance().getBaseActivity());

		PayManager.getInstance5().setPrivilegeReadyCallback(new Runnable() {
			@Override
			public void run() {
				launchAppDetail();
			}
		});

		// 设置退出回调
		PayManager.getInstance5().setOpenExitGameCallback(new Runnable() {
			@Override
			public void run() {
				LogUtil.logDebug(
						StringDecoder.decodeString(new byte[] {}, 183),
						StringDecoder.decodeString(new byte[] {}, 81));
				// VivoUnionSDK.exit shows a dialog, so it is posted to the UI thread whatever
				// thread calls the exit callback.
				AppController.getInstance().getBaseActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						VivoUnionSDK.exit(AppController.getInstance().getBaseActivity(), new VivoExitCallback() {
							@Override
							public void onExitCancel() {
								LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 127), XorDecoder.decodeXor(new byte[] {}, 63));
							}

							@Override
							public void onExitConfirm() {
								LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 198), XorDecoder.decodeXor(new byte[] {}, 237));
								// Runs the callback set by exitProcess, which ends the process.
								PayManager.getInstance5().runCloseCallback();
								PopupGate.show(AppController.getInstance().getBaseActivity());
							}
						});

					}
				});

			}
		});

		// The try covers only the registration call. The handler body runs later, outside this
		// catch.
		try {
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 37),
					StringDecoder.decodeString(new byte[] {}, 13));
			// 监听漏单
			VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
				@Override
				public void process(List list) {
					String s = StringDecoder.decodeString(new byte[] {}, 136) + list;
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 189), s);
					// For each non-null order with a non-empty price, the price is parsed as an
					// int and compared with every config item's type. Each match builds a
					// PayParams with result code 0 and passes it to PayManager.finishOrder, so a
					// price of "600" with two items of type 600 finishes two orders. The
					// transaction number is queued for completion whether or not any item matched.
					if (list != null && list.size() != 0) {
						ArrayList extOrderNoList = new ArrayList();
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i) != null) {
								s = StringDecoder.decodeString(new byte[] {}, 101) +
										((OrderResultInfo) list.get(i)).getCpOrderNumber();
								LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 147), s);
								if (!TextUtils.isEmpty(((OrderResultInfo) list.get(i)).getProductPrice())) {
									Iterator iterator = getFeeInfo2().getItems().iterator();
									while (iterator.hasNext()) {
										ConfigParser.ConfigItem configItem = (ConfigParser.ConfigItem) iterator.next();
										if (configItem.getType() == Integer.parseInt(((OrderResultInfo) list.get(i)).getProductPrice())) {
											PayParams payParams = new PayParams();
											payParams.setPayId(configItem.getID());
											payParams.setReturnUrl(configItem.getName());
											payParams.setQuantity(configItem.getType());
											payParams.setNotifyUrl(configItem.getValue());
											payParams.setResultCode(0);
											PayManager.getInstance5().finishOrder(payParams);
										}
									}
									extOrderNoList.add(((OrderResultInfo) list.get(i)).getTransNo());
								}
							}
						}
						String s2 = StringDecoder.decodeString(new byte[] {}, 228) + extOrderNoList.size();
						LogUtil.logDebug(
								XorDecoder.decodeXor(new byte[] {}, 94),
								s2);
						// All queued transaction numbers go to the SDK in one call. The list is
						// empty when no order had a price.
						VivoUnionSDK.reportOrderComplete(extOrderNoList, true);

					}
				}
			});
		} catch (Throwable e) {
			String s = StringDecoder.decodeString(new byte[] {}, 4) + e;
			LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[] {}, 172), s);
		}
	}

	@Override
	public int getPayType() {
		return PAY_TYPE;
	}

	@Override
	public String getFeeInfoFileName() {
		return XorDecoder.decodeXor(new byte[] {}, 53);
	}

	@Override
	public int getPayAttribute() {
		return PAY_ATTRIBUTE;
	}

	/**
	 * A context that is not an IStart only loads the fee info, with no SDK setup and without
	 * setting mIsInited. For an IStart the isInited() guard stops a second call from registering
	 * callbacks and scheduling polling again. mIsInited is set before the fee info loads, so a
	 * fee-info failure returns false after all the setup below has run.
	 */
	@Override
	public boolean init(Context context) {
		if (!(context instanceof IStart)) {
			if (initFeeInfo(context)) {
				onInitFinish();
				return true;
			}
			return false;
		}

		if (isInited()) {
			return true;
		}

		mIsInited = true;
		accountLoggedIn = false;
		LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 240),
				XorDecoder.decodeXor(new byte[] {}, 91));

		// Registered before any SDK call, so that session query results from the miss-order flow
		// always reach queryCallback.
		SessionManager.getInstance().addListener(queryCallback);

		InstrumentationHook.hookDelayed(AppController.getInstance().getBaseActivity());

		LoginManager.getInstance().applyPrivacyAgreement(context);
		fetchChannelInfo();

		registerSdkCallbacks(AppController.getInstance().getApplication());

		// 登录回调
		registerAccountListener();

		// Started after the account listener is registered, so the login flow triggered by the
		// poll task's Stopper already has its callback in place.
		startPolling();

		exitProcess();

		if (initFeeInfo(context)) {
			onInitFinish();
			return true;
		}

		return false;
	}

	/**
	 * Runs pollTask on the single-thread scheduler with no initial delay and 200 ms between runs.
	 * The future goes to the task so PeriodicTask can work with it, and the Stopper it is given
	 * calls runLoginFlow.
	 */
	public final void startPolling() {
		AppController.getInstance().addResultListener(initCallback);

		ScheduledFuture task = scheduler.scheduleWithFixedDelay(pollTask, 0L, 200L,
				TimeUnit.MILLISECONDS);
		pollTask.setTask(task);

		pollTask.setListener(new PeriodicTask.Stopper() {
			@Override
			public void onStop() {
				runLoginFlow();
			}
		});
	}

	/**
	 * Skipped outside the main process, and skipped when the current context is not the launcher
	 * activity, according to isForeignActivity.
	 */
	public final void startLoginFlow() {
		if (!ProcessNameUtils.isMainProcess(AppController.getInstance().getContext())) {
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 233),
					StringDecoder.decodeString(new byte[] {}, 89));
			return;
		}
		if (isForeignActivity(AppController.getInstance().getContext())) {
			LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 90),
					StringDecoder.decodeString(new byte[] {}, 165));
			return;
		}

		boolean isRequired = PopupGate.isRequired();
		String s = XorDecoder.decodeXor(new byte[] {}, 66) + isRequired;
		LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 204), s);

		// When PopupGate requires it, the SDK login runs at once. After 15 s it is retried once if
		// neither the login nor the cancel callback has set accountLoginDone. Otherwise only login
		// state code 2 is dispatched.
		if (isRequired) {
			LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 164),
					XorDecoder.decodeXor(new byte[] {}, 191));

			AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
					StringDecoder.decodeString(new byte[] {}, 176));
			VivoUnionSDK.login(AppController.getInstance().getBaseActivity());

			MessageDispatcher.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isAccountLoginDone()) {
						LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 248),
								StringDecoder.decodeString(new byte[] {}, 61));
						VivoUnionSDK.login(AppController.getInstance().getBaseActivity());
					}
				}
			}, 15000L);
			return;
		}

		notifyLoginState(StringDecoder.decodeString(new byte[] {}, 238), 2);
	}

	/**
	 * A stored boolean stops the channel info from being fetched more than once. The callback
	 * stores a flag and the returned string, and it passes a non-empty string to LoginManager as
	 * the user id.
	 */
	public final void fetchChannelInfo() {
		boolean hasInfo = KeyValueStore.getBoolean(
				XorDecoder.decodeXor(new byte[] {}, 145), false);

		String s = StringDecoder.decodeString(new byte[] {}, 95) + hasInfo;
		LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 84), s);

		if (hasInfo) {
			return;
		}

		LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 90),
				StringDecoder.decodeString(new byte[] {}, 25));

		AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
				XorDecoder.decodeXor(new byte[] {}, 87));

		VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
			@Override
			public void onReadResult(String s) {
				KeyValueStore.putBoolean(StringDecoder.decodeString(new byte[] {}, 238), true);
				KeyValueStore.putString(XorDecoder.decodeXor(new byte[] {}, 204), s);

				String userId = s;
				s = StringDecoder.decodeString(new byte[] {}, 96) + s;
				LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 145), s);

				if (TextUtils.isEmpty(userId)) {
					return;
				}

				LoginManager.getInstance().setUserId(userId);
				LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 7),
						StringDecoder.decodeString(new byte[] {}, 119));
				AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
						XorDecoder.decodeXor(new byte[] {}, 119));
			}
		});
	}

	/**
	 * Opens an activity for this app, built from an action, a URI made of a prefix and the package
	 * name twice, and one extra. It is started from the base activity.
	 */
	public final void openAppDetail() {
		Activity activity = AppController.getInstance().getBaseActivity();
		Intent intent = new Intent(StringDecoder.decodeString(new byte[] {}, 106));
		intent.setData(Uri.parse(StringDecoder.decodeString(new byte[] {}, 3) + activity.getPackageName()
				+ XorDecoder.decodeXor(new byte[] {}, 225) + activity.getPackageName()));
		intent.putExtra(XorDecoder.decodeXor(new byte[] {}, 3),
				XorDecoder.decodeXor(new byte[] {}, 227));
		activity.startActivity(intent);
	}

	/**
	 * Only request code 10086 is handled. Success sets result code 0; a failure whose error code
	 * equals one fixed value sets 2, and any other failure sets 1. Every branch ends in
	 * onPayFinish, which clears payPending.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 75),
				XorDecoder.decodeXor(new byte[] {}, 19));
		if (requestCode == 10086) {
			Bundle bundleExtra = data.getBundleExtra(XorDecoder.decodeXor(new byte[] {}, 223));
			String resultMessage = bundleExtra.getString(StringDecoder.decodeString(new byte[] {}, 22));
			boolean isSuccess = bundleExtra.getBoolean(StringDecoder.decodeString(new byte[] {}, 200));
			String errorCode = bundleExtra.getString(XorDecoder.decodeXor(new byte[] {}, 206));
			bundleExtra.getString(StringDecoder.decodeString(new byte[] {}, 78));
			if (isSuccess) {
				currentPayOrder.setResultCode(0);
				currentPayOrder.setErrorMessage(XorDecoder.decodeXor(new byte[] {}, 101));
				onPayFinish(currentPayOrder);
				String s = StringDecoder.decodeString(new byte[] {}, 95) + resultMessage;
				LogUtil.logDebug(StringDecoder.decodeString(new byte[] {}, 95), s);
			} else {
				if (XorDecoder.decodeXor(new byte[] {}, 245).equals(errorCode)) {
					String s = XorDecoder.decodeXor(new byte[] {}, 169) + resultMessage;
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 150), s);
					currentPayOrder.setResultCode(2);
					currentPayOrder.setErrorMessage(XorDecoder.decodeXor(new byte[] {}, 83));
				} else {
					String s = StringDecoder.decodeString(new byte[] {}, 4) + resultMessage;
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 101), s);
					currentPayOrder.setResultCode(1);
					currentPayOrder.setErrorMessage(StringDecoder.decodeString(new byte[] {}, 221));
				}
				onPayFinish(currentPayOrder);
			}
		}
	}

	/**
	 * super runs first; PayManager is told only when the intent's action extra equals the expected
	 * value.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String action = intent.getStringExtra(XorDecoder.decodeXor(new byte[] {}, 201));
			if (XorDecoder.decodeXor(new byte[] {}, 75).equals(action)) {
				PayManager.getInstance5().handleNewIntent();
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	/**
	 * The flag is cleared before super runs, so the pending check in onResume sees false for any
	 * order already finished.
	 */
	@Override
	public void onPayFinish(PayParams payParams) {
		payPending = false;
		super.onPayFinish(payParams);
	}

	/**
	 * Only the first resume schedules a miss-order query, after 5 s.
	 */
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		if (++resumeCount == 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 220),
							XorDecoder.decodeXor(new byte[] {}, 234));
					triggerMissOrderQuery();
				}
			}, 5000L);
		}
		// Waits 1 s on a background thread and then checks again on the UI thread. If payCallback
		// or onActivityResult finished the order in that second, payPending is false and nothing
		// happens. Otherwise the order is finished with result code -2.
		if (payPending) {
			// a payment still pending after returning to the game is reported as cancelled
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000L);
						AppController.getInstance().getBaseActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isPayPending() && getCurrentPayOrder() != null) {
									getCurrentPayOrder().setResultCode(-2);
									onPayFinish(getCurrentPayOrder());
								}
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private boolean isAccountLoginDone() {
		return accountLoginDone;
	}

	private boolean isAccountLoggedIn() {
		return accountLoggedIn;
	}

	private Boolean isPayPending() {
		return payPending;
	}

	private PayParams getCurrentPayOrder() {
		return currentPayOrder;
	}

	/**
	 * mFeeInfo is inherited from BasePay; the miss-order handler reads its items to map prices to
	 * orders.
	 */
	private ConfigParser getFeeInfo2() {
		return mFeeInfo;
	}

	private VivoPayCallback getPayCallback() {
		return payCallback;
	}

	private LoginTipDialog getLoginDialog() {
		return loginDialog;
	}

	private LoginListener getSdkCallback() {
		return sdkCallback;
	}

	private PeriodicTask getPollTask() {
		return pollTask;
	}

	private void setAccountLoginDone(boolean b) {
		accountLoginDone = b;
	}

	private void runLoginFlow() {
		startLoginFlow();
	}

	private void setAccountLoggedIn(boolean b) {
		accountLoggedIn = b;
	}

	private void setLoginDialog(LoginTipDialog dialog) {
		loginDialog = dialog;
	}

	private void triggerMissOrderQuery() {
		queryMissOrderResult();
	}

	private String getGeneratedOrderNo() {
		return generateOrderNo();
	}

	private String getOrderNo() {
		return readCachedOrderNo();
	}

	private void triggerRealNameQuery() {
		queryRealNameInfo();
	}

	private void saveOrderNo(String orderNo) {
		saveCachedOrderNo(orderNo);
	}

	private void launchAppDetail() {
		openAppDetail();
	}

	/**
	 * Returns "" when nothing is stored, so callers test the result with TextUtils.isEmpty and
	 * never get null from the default.
	 */
	public final String readCachedOrderNo() {
		return KeyValueStore.getMMKV().getString(
				XorDecoder.decodeXor(new byte[] {}, 179),
				"");
	}

	public final void saveCachedOrderNo(String s) {
		KeyValueStore.getMMKV()
				.putString(XorDecoder.decodeXor(new byte[] {}, 218),
						s);
	}

	/**
	 * One listener handles the whole account lifecycle. A login success saves its password
	 * argument as the cached order number that startPay and queryMissOrderResult read.
	 */
	public final void registerAccountListener() {
		final Activity act = AppController.getInstance().getBaseActivity();
		LoginManager.getInstance().login(act,
				new LoginCallback() {
					@Override
					public void onVivoAccountLogin(String username, String password, String accessToken) {
						setAccountLoginDone(true);
						if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(accessToken)) {
							LogUtil.logDebug(
									XorDecoder.decodeXor(new byte[] {}, 226),
									StringDecoder.decodeString(new byte[] {}, 169));

							AnalyticsHub.getInstance().event(AppController.getInstance().getContext(),
									XorDecoder.decodeXor(new byte[] {}, 214));
						}

						// Code 0 is sent on login success, and code 1 on cancel and on logout.
						notifyLoginState(XorDecoder.decodeXor(new byte[] {}, 140), 0);

						triggerRealNameQuery();
						saveOrderNo(password);

						// Resumes the payment that startPay postponed for login. currentPayOrder
						// must already be set, because PayOrderTask's constructor reads it.
						if (isAccountLoggedIn()) {
							new PayOrderTask().startPay();
						}

					}

					@Override
					public void onVivoAccountLoginCancel() {
						notifyLoginState(XorDecoder.decodeXor(new byte[] {}, 169), 1);
						setAccountLoginDone(true);

						// The dialog is created once and reused on later cancels, with sdkCallback
						// attached again each time.
						if (getLoginDialog() == null) {
							setLoginDialog(new LoginTipDialog(AppController.getInstance().getContext()));
						}
						getLoginDialog().setListener(getSdkCallback());
						getLoginDialog().show();
					}

					@Override
					public void onVivoAccountLogout(int i) {
						notifyLoginState(StringDecoder.decodeString(new byte[] {}, 4),
								1);
					}
				});
	}

	/**
	 * The same NamedCount is passed to reset and then to dispatch.
	 */
	public void notifyLoginState(String str, int i) {
		NamedCount count = new NamedCount(str, i);
		CallbackDispatcher.getInstance().reset(count);
		CallbackDispatcher.getInstance().dispatch(count);
	}

	/**
	 * Joins a formatted time, the last three digits of the millisecond clock (…456 gives "456"),
	 * the first four characters of a formatted random value, a separator, two device ids and, if
	 * present, a separator and the product name.
	 */
	public final String generateOrderNo() {
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decodeString(new byte[] {}, 59));
		long ctm = System.currentTimeMillis();
		String s = String.valueOf(ctm);
		String no = "";
		no += sdf.format(new Date(ctm));
		no += s.substring(s.length() - 3, s.length());
		// Masking with 0xffffffffL widens the int to a non-negative long: -1 becomes 4294967295,
		// so no minus sign reaches the formatted text.
		no += String.format(XorDecoder.decodeXor(new byte[] {}, 214), new Object[] { new Random().nextInt() & 0xffffffffL })
				.substring(0, 4);
		no += XorDecoder.decodeXor(new byte[] {}, 84);

		no += DeviceInfo.getPrimaryId();
		no += StringDecoder.decodeString(new byte[] {}, 103);
		no += DeviceInfo.getSecondaryId();

		if (getCurrentPayOrder().getProductName() != null && !getCurrentPayOrder().getProductName().isEmpty()) {
			no += StringDecoder.decodeString(new byte[] {}, 12);
			no += getCurrentPayOrder().getProductName();
		}
		return no;
	}

	@Override
	public void pay(Activity activity, PayParams payParams) {
		// Set before the init check, so even the failure path passes through onPayFinish, which
		// clears it.
		payPending = Boolean.TRUE;
		if (!isInited()) {
			payParams.setResultCode(-2);
			onPayFinish(payParams);
		} else {
			// Must come before PayOrderTask is built, since its constructor and generateOrderNo
			// read currentPayOrder.
			currentPayOrder = payParams;
			new PayOrderTask().startPay();
		}
	}

	/**
	 * 上报用户当前的游戏信息
	 */
	@Override
	public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
			String partyName, int vipLevel, int balance, String ctime) {
		// Only role id, level (turned into a string) and role name reach the SDK, and the last two
		// fields are empty strings. Zone, party, vip level, balance and ctime are not sent.
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel + "", roleName, "", ""));
	}

}
