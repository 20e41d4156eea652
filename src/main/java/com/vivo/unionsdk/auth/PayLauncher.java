/*
 * Decides, from the client version code and device checks, whether a request started by beginPay
 * or beginPayment is handed back to the caller (true), sent on as a jump command, or ended at once
 * through finishWithResult; payOrJumpToClient makes a similar decision and may open a client
 * activity by URI. The fields hold one stored request (type, activity, pay info, callback,
 * channel) between its start call and its later completion. onPayStatusChanged, onResume and
 * finishWithResult complete it through notifyPayResult or dispatchPayResult, and both of those end
 * with resetState. requestPending and payInProgress block a second start of the same kind until
 * they are cleared.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 支付请求启动器，负责根据客户端版本与能力选择直接支付或跳转应用内发起支付。
 */
public class PayLauncher {

    /**
     * Stored as the application context in the constructor, so it does not hold on to the
     * activities passed to the start methods.
     */
    private final Context context;

    /**
     * Kind of the stored request: 0 set by beginPay, 1 by beginPayment, 2 by payOrJumpToClient, -1
     * when none; it picks the branch in notifyPayResult and dispatchPayResult.
     */
    private int payType = -1;
    /**
     * Set once beginPayment proceeds past its guard; while true, later beginPayment calls return
     * true at once. Cleared by notifyPayResult for type 1 or by clearPendingFlags.
     */
    private boolean payInProgress = false;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * The caller's payType argument saved by payOrJumpToClient, later passed to payWithModeAsync.
     */
    private int payChannel = -1;
    private Activity activity;
    /**
     * Set when onPayStatusChanged reports hasPay, so the next onResume dispatches the stored
     * request; every start method clears it.
     */
    private boolean pendingRetry = false;
    /**
     * beginPay's counterpart of payInProgress, cleared by notifyPayResult for type 0 or by
     * clearPendingFlags.
     */
    private boolean requestPending = false;

    public PayLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Drops the stored request after completion or before a new start. The pending flags are
     * cleared only when the version code read here is zero or negative, so otherwise they survive
     * a reset.
     */
    private void resetState() {
        payType = -1;
        payInfo = null;
        callback = null;
        payChannel = -1;
        activity = null;
        if (Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 138)) <= 0) {
            clearPendingFlags();
        }
    }

    /**
     * True only on a vivo device whose version code is from 0 to 599; a negative code is checked
     * first and yields false.
     */
    private boolean isLegacyVivoPhone() {
        int appVersionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 52));
        if (appVersionCode < 0) {
            return false;
        }
        return appVersionCode < 600 && Helpers.isVivoMobile();
    }

    /**
     * Called directly or from resetState; it leaves the stored request fields untouched.
     */
    public void clearPendingFlags() {
        requestPending = false;
        payInProgress = false;
    }

    /**
     * 发起请求；返回 true 表示需要调用方继续处理。
     */
    public boolean beginPay(Activity act, int mode) {
        LOG.i(
                XorDecoder.decode(new byte[]{}, 51),
                XorDecoder.decode(new byte[]{}, 42) + mode
                        + StringDecoder.decode(new byte[]{}, 186)
                        + act
        );
        // Runs before the guard, so even a call rejected by requestPending drops the previously
        // stored request fields.
        resetState();
        pendingRetry = false;

        // Returns true without claiming the slot or storing anything when a request is already
        // pending or on a legacy vivo phone.
        if (requestPending || isLegacyVivoPhone()) {
            return true;
        }

        requestPending = true;
        payType = 0;
        this.activity = act;
        int appVersionCode = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 234));
        String minVersionStr = DataCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 203), "");
        // parseBoolean of an empty string is false, so without a cached flag the last condition
        // below cannot hold; an empty or non-numeric minimum leaves minVersion at -1.
        boolean allowBypassOnLowVer = Boolean.parseBoolean(DataCache.getInstance().getString(XorDecoder.decode(new byte[]{}, 42), ""));
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 25), e);
            }
        }
        // Any true condition ends the flow with finishWithResult(0, true) and returns false.
        // Example: off a vivo device at version 700, a cached minimum of 800 with the flag true
        // ends the flow here; with the flag false it goes on to the jump command.
        if (appVersionCode < 0
                || (mode == 0 && appVersionCode < 9)
                || (mode == 2 && appVersionCode < 600)
                || (!Helpers.isVivoMobile() && appVersionCode < 600)
                || (!Helpers.isVivoMobile() && appVersionCode < minVersion && allowBypassOnLowVer)) {
            // finishWithResult relies on the activity stored above; without it, it would only log
            // and return.
            finishWithResult(0, true);
            LOG.i(XorDecoder.decode(new byte[]{}, 211), XorDecoder.decode(new byte[]{}, 237));
            return false;
        }

        if (appVersionCode < 600) {
            LOG.i(XorDecoder.decode(new byte[]{}, 208), XorDecoder.decode(new byte[]{}, 223));
            return true;
        }

        if (appVersionCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 136));
            // Sends a JumpCommand with code 25 through CommandClient for the activity's package;
            // beginPay then returns false.
            sendJumpCommand(act);
        }
        return false;
    }


    /**
     * 判断客户端版本是否满足要求，不满足时结束流程
     */
    public boolean checkJumpSupport(Activity act) {
        // Stores the activity first so finishWithResult has a target; any version below 3370,
        // including a negative code, ends the flow and returns false.
        this.activity = act;
        int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 51));
        if (versionCode < 3370) {
            finishWithResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each of the three ability checks returns CommandClient.checkApkAbility's answer for its own
     * key unchanged.
     */
    public boolean hasPrimaryAbility() {
        if (CommandClient.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 228))) {
            return true;
        }
        return false;
    }

    public boolean hasSecondaryAbility() {
        if (CommandClient.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 77))) {
            return true;
        }
        return false;
    }

    public boolean hasTertiaryAbility() {
        if (CommandClient.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 32))) {
            return true;
        }
        return false;
    }


    /**
     * pendingRetry is cleared after any dispatch, so one status change replays the stored request
     * at most once.
     */
    public void onResume() {
        LOG.i(StringDecoder.decode(new byte[]{}, 248), XorDecoder.decode(new byte[]{}, 64) + payType + XorDecoder.decode(new byte[]{}, 93) + pendingRetry);
        if (pendingRetry) {
            dispatchPayResult();
        }
        pendingRetry = false;
    }

    /**
     * The activity serves both as the command's context and as the source of the target package
     * name.
     */
    private void sendJumpCommand(Activity callback) {
        JumpCommand jumpCommand = new JumpCommand(callback, 25, null);
        CommandClient.getInstance().sendCommandToServer(callback.getPackageName(), jumpCommand);
    }


    /**
     * Hands the stored request to FingerCodeManager by payType: 0 to jumpToUserCenter, 1 to
     * payWithCallback, 2 to payWithModeAsync with the saved channel; other values do nothing.
     * Without an activity it logs and returns without resetting; otherwise resetState follows, so
     * a second call finds no activity and only logs.
     */
    private void dispatchPayResult() {
        LOG.i(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 167) + payType);
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 55));
            return;
        }

        switch (payType) {
            case 0:
                FingerCodeManager.getInstance().jumpToUserCenter(activity);
                break;
            case 1:
                FingerCodeManager.getInstance().payWithCallback(activity, payInfo, callback);
                break;
            case 2:
                FingerCodeManager.getInstance().payWithModeAsync(activity, payInfo, callback, payChannel);
                break;

            default:
                break;
        }
        resetState();
    }

    /**
     * 启动支付流程；返回 true 表示需要调用方继续处理。
     */
    public boolean beginPayment(Activity act, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        // Same shape as beginPay, guarded by payInProgress instead, with payType 1 and the pay
        // info and callback stored for later completion.
        resetState();
        pendingRetry = false;
        // isLegacyPayAllowed holds only for a caller payType 0 on a vivo device at version 9 to
        // 599.
        if (payInProgress || isLegacyPayAllowed(payType)) {
            return true;
        }

        payInProgress = true;
        this.payType = 1;
        this.activity = act;
        this.payInfo = payInfo;
        this.callback = callback;
        int appVersionCode = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 92));
        String minVersionStr = DataCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 68), "");
        boolean allowBypassOnLowVer = Boolean.parseBoolean(DataCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 165), ""));
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(XorDecoder.decode(new byte[]{}, 167), XorDecoder.decode(new byte[]{}, 81), e);
            }
        }

        // Checked before the generic rules: an order carrying a CP order number needs version 1800
        // or more, a withhold pay needs 2110 or more; e.g. a withhold pay at version 2000 ends the
        // flow. Both failing branches fall through to return false.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && appVersionCode < 1800)
                || (payInfo.isWithHoldPay() && appVersionCode < 2110))) {
            finishWithResult(0, true);
        } else if (appVersionCode < 0
                || (payType == 0 && appVersionCode < 9)
                || (payType == 2 && appVersionCode < 600)
                || (!Helpers.isVivoMobile() && appVersionCode < 600)
                || (!Helpers.isVivoMobile() && appVersionCode < minVersion && allowBypassOnLowVer)) {
            finishWithResult(0, true);
            LOG.i(XorDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 253));
        } else {
            if (appVersionCode < 600) {
                LOG.i(StringDecoder.decode(new byte[]{}, 135), XorDecoder.decode(new byte[]{}, 172));
                return true;
            }
            if (appVersionCode >= 600) {
                LOG.i(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 31));
                sendJumpCommand(act);
            }
        }
        return false;
    }

    /**
     * Same as checkJumpSupport but with the threshold 4200.
     */
    public boolean checkPaySupport(Activity act) {
        this.activity = act;
        int versionCode = Helpers.getAppVersionCode(activity, XorDecoder.decode(new byte[]{}, 218));
        if (versionCode < 4200) {
            finishWithResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Reads the version through the given context instead of the stored one; true from 5320
     * upward, false for a negative code.
     */
    public boolean supportsWithhold(Context c) {
        int versionCode = Helpers.getAppVersionCode(c, XorDecoder.decode(new byte[]{}, 76));
        return versionCode >= 5320;
    }

    /**
     * @return true=>未跳转  false=>已跳转客户端
     */
    public boolean payOrJumpToClient(Activity act, VivoPayInfo payInfo, VivoPayCallback callback, int payType, int transAppVersion, boolean isRetail) {
        // No pending flag guards this path; the request is stored only when a jump actually
        // happens.
        resetState();
        pendingRetry = false;
        int appVersionCode = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 110));
        LOG.i(StringDecoder.decode(new byte[]{}, 94), XorDecoder.decode(new byte[]{}, 13) + appVersionCode);
        // Each later check can force needJump on its own. Example: a retail order at version 1400
        // on a vivo device jumps even without an order number.
        boolean needJump = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && appVersionCode < 1800;
        if (appVersionCode < 21) {
            needJump = true;
        }
        if (appVersionCode < 600 && !Helpers.isVivoMobile()) {
            needJump = true;
        }
        if (isRetail && appVersionCode < 1500) {
            needJump = true;
        }
        // The jump needs a current activity from FingerCodeManager; without one nothing is stored
        // and true is returned even if needJump holds.
        Activity topActivity = FingerCodeManager.getInstance().getCurrentActivity();
        if (needJump && topActivity != null) {
            this.payType = 2;
            this.activity = act;
            this.payInfo = payInfo;
            this.callback = callback;
            // The caller's payType becomes payChannel, while this.payType is fixed at 2 so
            // dispatchPayResult uses payWithModeAsync.
            this.payChannel = payType;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 92), String.valueOf(26));
            params.put(XorDecoder.decode(new byte[]{}, 196), String.valueOf(true));
            String uri = UrlHelpers.appendParams(XorDecoder.decode(new byte[]{}, 34), params);
            // Opens the client page from the top activity rather than act, with a URI carrying
            // code 26 and a true flag.
            JumpUtils.jumpToClientActivity(topActivity, uri, this.context.getPackageName(), null);
            return false;
        }
        LOG.w(StringDecoder.decode(new byte[]{}, 87), XorDecoder.decode(new byte[]{}, 126) + needJump + StringDecoder.decode(new byte[]{}, 10) + topActivity);
        return true;
    }

    /**
     * closeType 0 or 101 on a live activity opens the client page with passResult in the URI and
     * keeps the stored request; any other type, or a finishing activity, completes now: passResult
     * true goes to notifyPayResult, false to dispatchPayResult.
     */
    public void finishWithResult(int closeType, boolean passResult) {
        if (activity == null) {
            LOG.e(XorDecoder.decode(new byte[]{}, 230), XorDecoder.decode(new byte[]{}, 14));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        LOG.i(XorDecoder.decode(new byte[]{}, 238), XorDecoder.decode(new byte[]{}, 231) + closeType + XorDecoder.decode(new byte[]{}, 136) + passResult + StringDecoder.decode(new byte[]{}, 138) + payType + StringDecoder.decode(new byte[]{}, 2) + isFinishing);
        if (!isFinishing && (closeType == 0 || closeType == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(passResult));
            String uri = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 58), params);
            JumpUtils.jumpToClientActivity(activity, uri, context.getPackageName(), null);
        } else {
            if (passResult) {
                notifyPayResult();
            } else {
                dispatchPayResult();
            }
        }
    }

    /**
     * Without hasPay, success notifies and failure dispatches, and a failure also records the
     * current time with TimeRecorder. With hasPay, the request is dispatched immediately only when
     * FingerCodeManager's state is a PluginServiceClient; pendingRetry is set either way, so
     * onResume dispatches whatever is still stored.
     */
    public void onPayStatusChanged(boolean hasPay, boolean success, int resultCode) {
        LOG.i(XorDecoder.decode(new byte[]{}, 164), XorDecoder.decode(new byte[]{}, 40) + hasPay + StringDecoder.decode(new byte[]{}, 115) + success + XorDecoder.decode(new byte[]{}, 186) + resultCode);
        if (!hasPay) {
            if (success) {
                notifyPayResult();
            } else {
                dispatchPayResult();
            }
            if (!success) {
                TimeRecorder.getInstance(context).recordTime(System.currentTimeMillis());
            }
        } else {
            if (FingerCodeManager.getInstance().getState() instanceof PluginServiceClient) {
                dispatchPayResult();
            }
            pendingRetry = true;
        }
    }


    /**
     * Reports the stored request as ended: type 0 launches the auth page and clears
     * requestPending; types 1 and 2 send result code -1 with an OrderResultInfo built from payInfo
     * to the callback, and type 1 also clears payInProgress. Each shows a short toast; any other
     * type skips all of this but still resets.
     */
    private void notifyPayResult() {
        switch (payType) {
            case 0:
                FingerCodeManager.getInstance().launchAuthPage(StringDecoder.decode(new byte[]{}, 49));
                requestPending = false;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 4), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                FingerCodeManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, XorDecoder.decode(new byte[]{}, 180), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                FingerCodeManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 8), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * A negative version code gives false before the other conditions are checked.
     */
    private boolean isLegacyPayAllowed(int payType) {
        int appVersionCode = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 19));
        if (appVersionCode < 0) {
            return false;
        }
        return payType == 0 && appVersionCode < 600 && appVersionCode >= 9 && Helpers.isVivoMobile();
    }

}
