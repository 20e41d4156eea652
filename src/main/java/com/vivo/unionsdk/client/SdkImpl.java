/*
 * Implements the SDK client entry points, mostly by delegating to account, payment, order and
 * report singletons, or by answering callbacks at once with fixed values. initSdk must run first
 * in the main process: it stores the context, app id and start time that jumpTo, exit and the
 * order methods read later. The order methods need registerOrderResultEventHandler to have created
 * orderHandler first; reportOrderComplete quietly returns without it, while queryOrderResult
 * throws. Login runs as a chain of tasks that moves from a worker thread, through a cookie sync,
 * to the UI thread.
 */
package com.vivo.unionsdk.client;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process, and passed with every miss-order upload and query.
     */
    private String appId;
    /**
     * Stays null until initSdk passes the main-process check; registerOrderResultEventHandler uses
     * that null as its sign that init has not run.
     */
    private Context context;
    /**
     * Null until registerOrderResultEventHandler runs; a later registration replaces it.
     */
    private MissOrderManager orderHandler;
    /**
     * Wall-clock milliseconds at init; exit subtracts it to report how long the session lasted.
     */
    private long initTime;

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> param = new HashMap<String, String>();

        PluginParams info = CookieHelper.parseOrderInfo(ResourceStrings.accountInfo);
        String jwtToken = info.getToken();
        param.put(StringDecoder.decode(new byte[]{}, 14), jwtToken);

        String identifier = info.getIdentifier();
        param.put(StringDecoder.decode(new byte[]{}, 247), identifier);

        UrlHelpers.appendAccountGeneralParams(activity, param);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                RealNameResult info = (RealNameResult) result;
                int status = info.getStatus();
                if (info.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        JsonDataParser parser = new JsonDataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                RealNameResult result = new RealNameResult();
                int resultCode = JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 76));
                result.setResultCode(resultCode);
                int status = JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 180));
                result.setStatus(status);
                return result;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };
        DataRequester.request(StringDecoder.decode(new byte[]{}, 212), param, listener, parser);
    }

    @Override
    public PluginParams getUserInfo(String s) {
        return AccountManager.getInstance().getLoginResult();
    }

    @Override
    public void login(Activity param) {
        ThreadUtils.runOnWorkerThread(new LoginTask(param));
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback callback, InitCallback configCallback) {
        // notMainProcess and initConfig are inherited fields, read only after the superclass init
        // has run.
        super.initSdk(context, appId, configInfo, callback, configCallback);

        if (notMainProcess) {
            LOG.d(XorDecoder.decodeXor(new byte[]{}, 135), XorDecoder.decodeXor(new byte[]{}, 96));
            // Returning here leaves context, appId and initTime unset, so later calls that need
            // them behave as if init never ran.
            return;
        }

        AccountManager.getInstance().init(context, initConfig);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);

        // Kept for exit: for example, init at 1,000 ms and confirm at 61,000 ms reports 60,000.
        initTime = System.currentTimeMillis();
        HashMap<String, String> param = new HashMap<>();
        param.put(XorDecoder.decodeXor(new byte[]{}, 147), String.valueOf(initTime));
        param.put(XorDecoder.decodeXor(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 181));
        param.put(XorDecoder.decodeXor(new byte[]{}, 179), XorDecoder.decodeXor(new byte[]{}, 65));
        ReportHelper.sendReport(param, context, 1, context.getPackageName(), null);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        PayManager.getInstance().startPayWithMode(activity, info, callback, payType);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        PayManager.getInstance().startPay(activity, info, callback);
    }

    /**
     * Holds the two integers parsed from the real-name response; the constructor is private, so
     * only SdkImpl creates it.
     */
    public static class RealNameResult extends DataResult {
        public int status;
        public int resultCode;

        private RealNameResult() {
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        /**
         * Both conditions must hold: code 200 with status 0 succeeds, while code 200 with status
         * -1, or code 500 with any status, fails.
         */
        public boolean isSuccess() {
            return resultCode == 200 && status != -1;
        }


        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void jumpTo(VivoConstants.JumpType param) {
        // Uses the context stored by initSdk whatever the jump type is; no navigation takes place.
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 173), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        // With a null argument it returns silently and no callback fires.
        if (activity == null || callback == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, 28))
                .setNegativeButton(StringDecoder.decode(new byte[]{}, 235), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.onExitCancel();
                    }
                })
                .setPositiveButton(StringDecoder.decode(new byte[]{}, 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        callback.onExitConfirm();

                        // Payment resources are released only on confirm; cancel leaves them in
                        // place.
                        PayManager.getInstance().release();

                        // Elapsed time since initSdk, sent in the report below.
                        long dj = System.currentTimeMillis() - initTime;
                        HashMap<String, String> param = new HashMap<>();
                        param.put(XorDecoder.decodeXor(new byte[]{}, 141), String.valueOf(System.currentTimeMillis()));
                        param.put(StringDecoder.decode(new byte[]{}, 76), XorDecoder.decodeXor(new byte[]{}, 165));
                        param.put(StringDecoder.decode(new byte[]{}, 113), String.valueOf(dj));
                        ReportHelper.sendReport(param, context, 1, context.getPackageName(), null);
                    }
                }).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Always answers at once with result -11 and no data; the recharge info is not read.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports failure with empty strings, without any request.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // A fixed status is returned at once.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean isCheck) {
        if (orderHandler == null) {
            return;
        }

        // The upload is posted to the UI thread, while the joining and reporting below continue on
        // the calling thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.uploadMissOrders(transNos, appId);
            }
        });

        StringBuilder param = new StringBuilder();
        // Puts the separator only between items, so ["a","b","c"] gives a, sep, b, sep, c with
        // none after the last item.
        for (int i = 0; i < transNos.size(); ++i) {
            param.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                param.append(XorDecoder.decodeXor(new byte[]{}, 198));
            }
        }
        // Chooses the report's second value by whether the handler knows any of the given numbers.
        boolean hasMissOrders = orderHandler.containsAnyTransNo(transNos);

        // An empty list yields an empty string, so nothing is reported then.
        if (!TextUtils.isEmpty(param.toString())) {
            ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 18),
                    hasMissOrders ? StringDecoder.decode(new byte[]{}, 36) : XorDecoder.decodeXor(new byte[]{}, 58),
                    param.toString());
        }
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Unlike reportOrderComplete, a missing handler here is an error rather than a silent
        // no-op.
        if (orderHandler == null) {
            throw new RuntimeException(XorDecoder.decodeXor(new byte[]{}, 116));
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.queryMissOrders(transNo, appId);
            }
        });
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 9), XorDecoder.decodeXor(new byte[]{}, 47));
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Checks the field and not the context argument, so initSdk must have completed in the
        // main process first.
        if (this.context == null) {
            throw new RuntimeException(XorDecoder.decodeXor(new byte[]{}, 200));
        }

        // Since initSdk returns before setting context in a non-main process, callers there hit
        // the exception above before this check.
        if (notMainProcess) {
            return;
        }

        // Built from the stored init context; the context argument goes unused.
        orderHandler = new MissOrderManager(this.context, handler);

        PayManager.getInstance().setTestMode(true);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 167));
        }
        // A non-null handler is told at once that the feature is off, with a fixed code.
        handler.onSecretaryEnable(false, 4);
    }
}
