/*
 * Builds a payment URL from a VivoPayInfo plus stored login/order parameters, opens it through
 * AccountManager, and later delivers one result to the caller's VivoPayCallback. One shared
 * instance holds the per-payment state: the pay info, callback, URL, any received result and a
 * count of relaunches. The expected order is startPay or startPayWithMode, optionally relaunchPay,
 * then setPayResult when a result arrives, and finally onPayFinished, which fires the callback and
 * clears state via reset. Stored params outlive reset and are cleared only by release.
 */
package com.vivo.unionsdk.pay;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * 支付管理
 */
public class PayManager {

    /**
     * Created lazily in getInstance; the method is synchronized so concurrent first calls still
     * produce one object.
     */
    private static PayManager instance;

    /**
     * Filled by setParams or setParamsFromString and read by addOrderParams; reset leaves it
     * alone, so it carries over between payments until release.
     */
    private PluginParams params;

    private OrderResultInfo orderResult;
    private String payUrl;
    private VivoPayInfo payInfo;
    /**
     * Relaunches not yet matched by a finish call; onPayFinished consumes one per call before it
     * will deliver a result.
     */
    private int pendingCount;
    private VivoPayCallback payCallback;
    /**
     * Becomes true only once a pay URL has been opened, and false again on reset.
     */
    private boolean paying;
    /**
     * Survives reset and release; it is read while the URL is built, so a change affects the next
     * start only.
     */
    private boolean testMode;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears per-payment state but keeps params, testMode and payCallback.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        pendingCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    public void release() {
        reset();
        params = null;
    }

    private void reportStart(Context context) {
        ReportHelper.reportEvent(context, XorDecoder.decodeXor(new byte[]{}, 178), new String[0]);
    }

    public void setParamsFromString(String data) {
        params = CookieHelper.parseOrderInfo(data);
    }

    /**
     * A null argument is ignored and the previous params stay in place; the same object is also
     * handed to AccountManager as the login result.
     */
    public void setParams(PluginParams data) {
        if (data == null)
            return;
        params = new PayParams(data.getOpenId(), data.getOpenId(), data.getUserId());
        AccountManager.getInstance().setLoginResult(data);
    }

    public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Clearing first keeps leftovers from an earlier attempt, such as an old orderResult or
        // pendingCount, out of this payment's result.
        reset();

        this.payCallback = callback;
        this.payInfo = info;
        ReportHelper.reportPayInfo(activity, info);
        // Entries put after this overwrite any entry from the info map that has the same key.
        Map<String, String> params = info.toMapParams();
        params.put(XorDecoder.decodeXor(new byte[]{}, 119), XorDecoder.decodeXor(new byte[]{}, 139));
        String orderAmount = info.getOrderAmount();
        params.put(XorDecoder.decodeXor(new byte[]{}, 202), orderAmount);
        String productDesc = info.getProductDesc();
        params.put(StringDecoder.decodeString(new byte[]{}, 49), productDesc);
        params.put(StringDecoder.decodeString(new byte[]{}, 225), XorDecoder.decodeXor(new byte[]{}, 11));
        // Whether a transaction number is present decides which of two entries is added.
        if (TextUtils.isEmpty(info.getTransNo())) {
            params.put(StringDecoder.decodeString(new byte[]{}, 144), XorDecoder.decodeXor(new byte[]{}, 100));
        } else {
            params.put(XorDecoder.decodeXor(new byte[]{}, 104), StringDecoder.decodeString(new byte[]{}, 98));
        }
        // 添加下单的参数
        addOrderParams(params);

        String formatVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decodeString(new byte[]{}, 92), formatVersion);
        params.put(StringDecoder.decodeString(new byte[]{}, 169), XorDecoder.decodeXor(new byte[]{}, 168));

        params.put(XorDecoder.decodeXor(new byte[]{}, 38), testMode ? StringDecoder.decodeString(new byte[]{}, 165) : StringDecoder.decodeString(new byte[]{}, 206));

        // 额外参数的处理
        Map<String, String> extraMap = info.getExtraMap();
        // The callback entry is copied only when the extra map exists and contains its key.
        if (extraMap != null && extraMap.containsKey(XorDecoder.decodeXor(new byte[]{}, 117))) {
            String callbackUrl = extraMap.get(StringDecoder.decodeString(new byte[]{}, 42));
            params.put(StringDecoder.decodeString(new byte[]{}, 68), callbackUrl);
        }

        // The URL is kept so relaunchPay can reopen the same page.
        this.payUrl = UrlHelpers.appendParams(StringDecoder.decodeString(new byte[]{}, 226), params);
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 0x1);

        Context appContext = activity.getApplicationContext();
        reportStart(appContext);
    }

    /**
     * Both the map and the stored params must be non-null; the values put may still be null if the
     * params hold none.
     */
    private void addOrderParams(Map<String, String> params) {
        if (params != null && this.params != null) {
            String openId = this.params.resolveOpenId();
            params.put(StringDecoder.decodeString(new byte[]{}, 164), openId);
            String packageName = this.params.getPackageName();
            params.put(XorDecoder.decodeXor(new byte[]{}, 210), packageName);
            String packageName2 = this.params.getPayload();
            params.put(XorDecoder.decodeXor(new byte[]{}, 5), packageName2);
        }
    }

    /**
     * Same flow as startPay, but also sends payMode and does not copy anything from the extra map.
     */
    public void startPayWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payMode) {
        reset();

        this.payCallback = callback;
        this.payInfo = info;
        ReportHelper.reportPayInfo(activity, info);
        Map<String, String> params = info.toMapParams();

        params.put(XorDecoder.decodeXor(new byte[]{}, 112), StringDecoder.decodeString(new byte[]{}, 239));
        // The mode is sent as a decimal string, e.g. 2 becomes "2".
        String payModeStr = String.valueOf(payMode);
        params.put(StringDecoder.decodeString(new byte[]{}, 63), payModeStr);
        String orderAmount = info.getOrderAmount();
        params.put(XorDecoder.decodeXor(new byte[]{}, 99), orderAmount);
        String productDesc = info.getProductDesc();
        params.put(XorDecoder.decodeXor(new byte[]{}, 223), productDesc);
        params.put(XorDecoder.decodeXor(new byte[]{}, 229), XorDecoder.decodeXor(new byte[]{}, 51));
        if (TextUtils.isEmpty(info.getTransNo())) {
            params.put(StringDecoder.decodeString(new byte[]{}, 165), XorDecoder.decodeXor(new byte[]{}, 220));
        } else {
            params.put(StringDecoder.decodeString(new byte[]{}, 243), XorDecoder.decodeXor(new byte[]{}, 42));
        }
        // 添加下单的参数
        addOrderParams(params);

        String formatVersion = Helpers.formatPackageVersion(activity);
        params.put(XorDecoder.decodeXor(new byte[]{}, 113), formatVersion);
        params.put(XorDecoder.decodeXor(new byte[]{}, 58), XorDecoder.decodeXor(new byte[]{}, 154));

        params.put(StringDecoder.decodeString(new byte[]{}, 73), testMode ? StringDecoder.decodeString(new byte[]{}, 230) : XorDecoder.decodeXor(new byte[]{}, 120));

        this.payUrl = UrlHelpers.appendParams(XorDecoder.decodeXor(new byte[]{}, 139), params);
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 0x1);

        Context appContext = activity.getApplicationContext();
        reportStart(appContext);
    }

    /**
     * Does nothing unless a payment was started; the increment makes one later onPayFinished call
     * return early instead of delivering a result for the replaced page.
     */
    public void relaunchPay(Activity activity) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            pendingCount++;
            AccountManager.getInstance().openUrl(activity, payUrl, 0x1);
        }
    }

    /**
     * Only records the result; the callback fires later in onPayFinished. The price comes from the
     * stored pay info, not from the caller.
     */
    public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null) {
            return;
        }
        if (payCallback == null) {
            return;
        }
        String sb = XorDecoder.decodeXor(new byte[]{}, 57) +
                resultCode +
                XorDecoder.decodeXor(new byte[]{}, 164) +
                cpOrderNo +
                StringDecoder.decodeString(new byte[]{}, 168) +
                transNo;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 39), sb);
        orderResult = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    public void onPayFinished(Context context) {
        // Each call while relaunches are pending only decrements; after two relaunches the first
        // two calls return early and the third delivers.
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }
        // With no recorded result, a failure result with code -1 is built from the pay info's own
        // fields.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The result code is passed both as an argument and inside the result object.
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // The reported transaction number is the one from the pay info, not the one in the result.
        reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());
        String sb = StringDecoder.decodeString(new byte[]{}, 80) +
                orderResult.getResultCode() +
                StringDecoder.decodeString(new byte[]{}, 149) +
                orderResult.getTransNo();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 253), sb);
        // Clearing afterwards means the next payment starts with no result and no pending count.
        reset();
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        // Three values: a fixed label, the result code as a decimal string, then the transaction
        // number.
        String[] values = {StringDecoder.decodeString(new byte[]{}, 142), String.valueOf(resultCode), transNo};
        ReportHelper.reportEvent(context, StringDecoder.decodeString(new byte[]{}, 227), values);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

}
