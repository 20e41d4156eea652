/*
 * Runs a combined payment that hands the order to one of two other registered pay channels, types
 * 11 and 10, which it looks up through PayManager. pay first builds a PayDialog. Each
 * tryPayChannel method then binds one dialog button to reportPay for its channel and reports
 * whether that channel is ready. With both ready the dialog is shown; with one ready the order
 * goes straight to GameSdk as JSON; with none the order fails with code 1. The dialog's own ending
 * buttons finish the order with code 2 through onPayFinish. Analytics events are built from
 * OrderManager's temporary order info, whose ext entry is a JSON string merged into the event
 * parameters.
 */
package com.solteFen.o.pay;

import renbezo.codec.StringDecoder;
import sdk.common.util.text.codec.TextDecoder;
import app.assetcache.LogUtil;
import sdk.core.base.support.util.JsonUtil;
import sdk.core.base.app.context.AppContext;
import app.config.xml.PayManager;
import sdk.core.pay.order.OrderManager;
import sdk.core.pay.order.PayOrder;
import sdk.core.pay.order.PayDialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bridge.GameSdk;
import com.jqhohr.DeviceInfo;
import com.pay.fee.BasePay;
import com.stats.event.report.EventReporter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as pay type 13 with attribute 2; initialization state and fee info are handled
 * by BasePay.
 */
public class PayChannel extends BasePay {
    /**
     * Returned by getPayAttribute and also stamped on every copied order handed to a delegate
     * channel.
     */
    public static final int PAY_ATTRIBUTE_CODE = 2;
    public static final String NO_VALUE = null;
    // 支付渠道标记定义
    public static final int PAY_TYPE_CODE = 13;

    /**
     * Name of the fee info resource, decoded by StringDecoder.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecoder.decode(new byte[]{}, 213);
    }
    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE_CODE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE_CODE;
    }

    /**
     * Returns true at once when isInited already reports true. Registration with PayManager and
     * onInitFinish happen only when initFeeInfo succeeds. On failure the method returns false and
     * registers nothing, so a later call tries again.
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        if (initFeeInfo(context)) {
            PayManager.getInstance5().registerChannel(this);
            onInitFinish();
            return true;
        }
        return false;
    }
    @Override
    public void pay(final Activity activity, final PayOrder orderInfo) {
        // An uninitialized channel fails fast with result code -2 and never builds a dialog.
        if (!isInited()) {
            orderInfo.setResultCode(-2);
            onPayFinish(orderInfo);
            return;
        }
        // The dialog must exist before the channel probes run, because each probe attaches a click
        // listener and a dismiss-on-finish listener to it.
        final PayDialog dialog = createPayDialog(orderInfo);
        // 倒序尝试
        boolean channel11Ready = tryPayChannel11(dialog, orderInfo);
        // Both probes run as separate statements, so channel 10 still gets its listeners installed
        // when channel 11 is already ready. The both-ready branch relies on this, since each
        // dialog button needs its own listener.
        boolean channel10Ready = tryPayChannel10(dialog, orderInfo);
        // Joins both readiness flags into one message for the error log.
        String resultLog = StringDecoder.decode(new byte[]{}, 26) + channel11Ready + StringDecoder.decode(new byte[]{}, 199) + channel10Ready;
        LogUtil.error(StringDecoder.decode(new byte[]{}, 136), resultLog);
        // Example: channel 11 ready and channel 10 not ready skips this branch and takes the
        // middle one with payType 11; both false falls through to result code 1.
        if (channel11Ready && channel10Ready) {
            // 两个通道都初始化成功，弹出支付选择框
            dialog.show();
            // The event is sent only when the temporary order info exists and has at least one
            // entry; otherwise the dialog is shown with no report.
            HashMap<String, String> orderTempInfo = OrderManager.getInstance().getOrderTempInfo();
            if (orderTempInfo != null && !orderTempInfo.isEmpty()){
                HashMap<String, Object> params = new HashMap<>();
                String packageName = DeviceInfo.getPackageName();
                params.put(StringDecoder.decode(new byte[]{}, 98), packageName);
                String channel = DeviceInfo.getChannel();
                params.put(StringDecoder.decode(new byte[]{}, 94), channel);
                Object count = orderTempInfo.get(TextDecoder.decode(new byte[]{}, 112));
                params.put(StringDecoder.decode(new byte[]{}, 14), count);
                Object stat = orderTempInfo.get(TextDecoder.decode(new byte[]{}, 207));
                params.put(TextDecoder.decode(new byte[]{}, 166), stat);
                Object price = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 200));
                params.put(TextDecoder.decode(new byte[]{}, 144), price);
                Object libVer = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 31));
                params.put(StringDecoder.decode(new byte[]{}, 92), libVer);
                Object type = orderTempInfo.get(TextDecoder.decode(new byte[]{}, 194));
                params.put(StringDecoder.decode(new byte[]{}, 94), type);

                // The ext value is a JSON object string. Its keys are added after the fixed ones,
                // so an ext key with the same name replaces the fixed value. A parse failure is
                // only logged, and the event is still sent without the ext keys.
                String ext = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 199));
                if (null != ext && ext.length() > 0){
                    try {
                        HashMap<String, String> extMap = JsonUtil.toMap(ext);
                        params.putAll(extMap);
                    }catch (Exception e){
                        String sb = TextDecoder.decode(new byte[]{}, 229) +
                                e.toString();
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 137), sb);
                    }
                }
                // Reports the dialog-shown event with the application context from AppContext, not
                // the activity passed to pay.
                EventReporter.getInstance().event(AppContext.getInstance().getContext(),
                        TextDecoder.decode(new byte[]{}, 81), params);
            }
        }else if (channel11Ready || channel10Ready) {
            // 只要一个支付通道成功，就取成功的通道进行支付
            // 取支付成功的支付类型
            int payType = channel11Ready ? 11 : 10;
            // The chosen channel number, 11 or 10, is passed as the attribute argument and stored
            // under that key in the JSON. The dialog built above is never shown on this path.
            String orderJson = buildOrderJson(orderInfo, payType);
            GameSdk.notifyPayResult(orderJson);
        } else {
            // 两个通道都未初始化，支付失败
            orderInfo.setResultCode(1);
            // Code 1 means neither delegate channel was available; onPayFinish delivers the failed
            // order.
            onPayFinish(orderInfo);
        }
    }
    // 次支付通道是否初始化成功的判断条件
    public final boolean tryPayChannel11(final PayDialog dialog, final PayOrder orderInfo){
        // The delegate channel type; it is also stamped on the copied order and passed to
        // reportPay.
        final int mPayType = 11;
        BasePay payChannel = PayManager.getInstance5().findPayChannel(mPayType);
        // Ready means the channel was found in PayManager and is initialized; in every other case
        // the method returns false without touching the dialog.
        if (payChannel != null && payChannel.isInited()) {
            // Replaces the delegate channel's finish listener so that this dialog closes whenever
            // that channel finishes a payment; the payment result itself is ignored here.
            payChannel.setOnBasePayFinish(new OnPayFinishListener() {
                @Override
                public void onPayFinish(PayOrder payResult) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Builds a separate PayOrder from the order's map, so setting attribute 2 and type 11
            // on it leaves orderInfo, which pay still uses afterward, unchanged.
            HashMap<String, String> extras = PayOrder.toMap(orderInfo);
            final PayOrder sDKParams = new PayOrder(extras);
            sDKParams.setPayAttribute(PAY_ATTRIBUTE_CODE);
            sDKParams.setPayType(mPayType);
            // Channel 11 is bound to the primary button. A click records and reports the copied
            // order; the dialog is closed later by the finish listener above, not here.
            dialog.setPrimaryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayChannel.reportPay(sDKParams, mPayType);
                }
            });
            // True tells pay that this channel's button is wired and usable.
            return true;
        }else {
            return false;
        }
    }
    /**
     * Static entry point used by both channel button listeners; it only forwards to
     * reportPayResult.
     */
    public static void reportPay(PayOrder sdkParams, int payType){
        // 上报支付结果
        reportPayResult(sdkParams, payType);
    }

    // 次支付通道是否初始化成功的判断条件
    public final boolean tryPayChannel10(final PayDialog dialog, final PayOrder orderInfo){
        // Same flow as tryPayChannel11, but for channel 10.
        final int mPayType = 10;
        BasePay payChannel = PayManager.getInstance5().findPayChannel(mPayType);
        if (payChannel != null && payChannel.isInited()) {
            payChannel.setOnBasePayFinish(new OnPayFinishListener() {
                @Override
                public void onPayFinish(PayOrder payResult) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            HashMap<String, String> extras = PayOrder.toMap(orderInfo);
            final PayOrder sDKParams = new PayOrder(extras);
            sDKParams.setPayAttribute(PAY_ATTRIBUTE_CODE);
            sDKParams.setPayType(mPayType);
            // Channel 10 is bound to the secondary button, channel 11 to the primary one.
            dialog.setSecondaryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayChannel.reportPay(sDKParams, mPayType);
                }
            });
            return true;
        }else {
            return false;
        }
    }

    /**
     * Builds the choice dialog from the order's price and URL, then wires an action that ends the
     * order onto whichever named image views the layout provides. It returns null when the dialog
     * has no window, because every view lookup goes through that window.
     */
    public final PayDialog createPayDialog(final PayOrder orderInfo) {
        final PayDialog popupDialog = new PayDialog(AppContext.getInstance().getContext(), orderInfo.getPayPrice(),
                orderInfo.getPayUrl());
        // Not cancelable, so the back key does not close it; it closes only through the wired
        // views or a delegate channel's finish listener.
        popupDialog.setCancelable(false);
        popupDialog.setTitle(StringDecoder.decode(new byte[]{}, 56));

        if (popupDialog.getWindow() == null) {
            return null;
        }

        // Looks up the first view by a resource name resolved in the resource package given by
        // DeviceInfo. When the layout has no such view, the else branch tries two other views
        // instead.
        ImageView secondaryPay = (ImageView) popupDialog.getWindow().findViewById(
                AppContext.getInstance().getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 233),
                        TextDecoder.decode(new byte[]{}, 111),
                        DeviceInfo.getResPackageName()));

        if (secondaryPay != null) {
            secondaryPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> orderTempInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()){
                        HashMap<String, Object> params = new HashMap<>();
                        String packageName = DeviceInfo.getPackageName();
                        params.put(StringDecoder.decode(new byte[]{}, 111), packageName);
                        String channel = DeviceInfo.getChannel();
                        params.put(StringDecoder.decode(new byte[]{}, 249), channel);
                        Object count = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 94));
                        params.put(StringDecoder.decode(new byte[]{}, 241), count);
                        Object stat = orderTempInfo.get(
                                TextDecoder.decode(new byte[]{}, 213));
                        params.put(StringDecoder.decode(new byte[]{}, 89), stat);
                        Object price = orderTempInfo.get(
                                TextDecoder.decode(new byte[]{}, 166));
                        params.put(TextDecoder.decode(new byte[]{}, 69), price);
                        Object libVer = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 78));
                        params.put(TextDecoder.decode(new byte[]{}, 12), libVer);
                        Object type = orderTempInfo.get(
                                TextDecoder.decode(new byte[]{}, 220));
                        params.put(TextDecoder.decode(new byte[]{}, 133), type);
                        Object action = orderTempInfo.get(TextDecoder
                                .decode(new byte[]{}, 8));
                        params.put(StringDecoder.decode(new byte[]{}, 158), action);
                        String ext = orderTempInfo.get(TextDecoder
                                .decode(new byte[]{}, 147));
                        if (null != ext && ext.length() > 0){
                            try {
                                HashMap<String, String> extMap = JsonUtil.toMap(ext);
                                params.putAll(extMap);
                            }catch (Exception e){
                                String sb = TextDecoder.decode(new byte[]{}, 137) +
                                        e.toString();
                                LogUtil.error(TextDecoder.decode(new byte[]{}, 67), sb);
                            }
                        }
                        EventReporter.getInstance().event(AppContext.getInstance().getContext(),
                                TextDecoder.decode(new byte[]{}, 109), params);
                    }
                    // Result code 2 ends the order after the optional event. The dialog is
                    // dismissed last, so the order is finished before the dialog goes away.
                    orderInfo.setResultCode(2);
                    onPayFinish(orderInfo);

                    popupDialog.dismiss();
                }
            });
        } else {
            // Fallback layout: two other named views are looked up, and either one present is
            // routed to the same handler, so both end the order the same way.
            secondaryPay = (ImageView) popupDialog.getWindow().findViewById(
                    AppContext.getInstance().getContext().getResources().getIdentifier(
                                    TextDecoder.decode(new byte[]{}, 108),
                                    TextDecoder.decode(new byte[]{}, 185),
                            DeviceInfo.getResPackageName()));
            ImageView primaryPay = (ImageView) popupDialog.getWindow().findViewById(
                    AppContext.getInstance().getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 122),
                            TextDecoder.decode(new byte[]{}, 163),
                            DeviceInfo.getResPackageName()));
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 68), TextDecoder.decode(new byte[]{}, 2));
            // Each view is wired only if the layout contains it; when neither is found, the dialog
            // has no view here that ends the order.
            if (secondaryPay != null) {
                secondaryPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleDialogClick(PayChannel.this, orderInfo, popupDialog);
                    }
                });
            }
            if (primaryPay != null) {
                primaryPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleDialogClick(PayChannel.this, orderInfo, popupDialog);
                    }
                });
            }
        }
        // The order's percent is copied onto the dialog on both layout branches.
        popupDialog.setPercent(orderInfo.getPercent());
        return popupDialog;
    }

    /**
     * Static bridge that lets the anonymous listeners call confirmPayAndReport on the instance
     * passed in.
     */
    public static void handleDialogClick(PayChannel payChannel, PayOrder orderInfo,
                                          PayDialog popupDialog) {
        payChannel.confirmPayAndReport(orderInfo, popupDialog);
    }

    /**
     * Repeats the steps of the first layout's button: an optional event from the temporary order
     * info, then result code 2, onPayFinish and dismissal.
     */
    public final void confirmPayAndReport(PayOrder orderInfo, PayDialog popupDialog) {
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 150), 
                TextDecoder.decode(new byte[]{}, 203));
        HashMap<String, String> orderTempInfo = OrderManager.getInstance().getOrderTempInfo();
        if (orderTempInfo != null && !orderTempInfo.isEmpty()){
            HashMap<String, Object> params = new HashMap<>();
            String packageName = DeviceInfo.getPackageName();
            params.put(TextDecoder.decode(new byte[]{}, 184), packageName);
            String channel = DeviceInfo.getChannel();
            params.put(TextDecoder.decode(new byte[]{}, 41), channel);
            Object count = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 202));
            params.put(StringDecoder.decode(new byte[]{}, 145), count);
            Object stat = orderTempInfo.get(
                    TextDecoder.decode(new byte[]{}, 62));
            params.put(TextDecoder.decode(new byte[]{}, 237), stat);
            Object price = orderTempInfo.get(
                    TextDecoder.decode(new byte[]{}, 26));
            params.put(StringDecoder.decode(new byte[]{}, 124), price);
            Object libVer = orderTempInfo.get(
                    TextDecoder.decode(new byte[]{}, 196));
            params.put(TextDecoder.decode(new byte[]{}, 179), libVer);
            Object type = orderTempInfo.get(TextDecoder
                    .decode(new byte[]{}, 144));
            params.put(StringDecoder.decode(new byte[]{}, 206), type);
            Object action = orderTempInfo.get(TextDecoder
                    .decode(new byte[]{}, 44));
            params.put(TextDecoder.decode(new byte[]{}, 10), action);
            String ext = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 93));
            if (null != ext && ext.length() > 0){
                try {
                    HashMap<String, String> extMap = JsonUtil.toMap(ext);
                    params.putAll(extMap);
                }catch (Exception e){
                    String sb = StringDecoder.decode(new byte[]{}, 48) +
                            e.toString();
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 194), sb);
                }
            }
            EventReporter.getInstance().event(AppContext.getInstance().getContext(),
                    StringDecoder.decode(new byte[]{}, 1), params);
        }

        // Code 2 is set even when no event was sent, because the temporary info check guards only
        // the report.
        orderInfo.setResultCode(2);
        onPayFinish(orderInfo);

        popupDialog.dismiss();
    }

    // 记录订单并上报支付事件
    public static void reportPayResult(PayOrder orderInfo, int payType){
        // Collects six order fields and then the order's extras, and hands them to
        // OrderManager.orderPay before any event is sent.
        HashMap<String, Object> params = new HashMap<>();
        String payTitle = orderInfo.getPayTitle();
        params.put(TextDecoder.decode(new byte[]{}, 45), payTitle);
        Integer payPrice = orderInfo.getPayPrice();
        params.put(StringDecoder.decode(new byte[]{}, 253), payPrice);
        String payUrl = orderInfo.getPayUrl();
        params.put(TextDecoder.decode(new byte[]{}, 182), payUrl);
        Integer payCode = orderInfo.getPayCode();
        params.put(TextDecoder.decode(new byte[]{}, 163), payCode);
        String payInfo = orderInfo.getPayInfo();
        params.put(StringDecoder.decode(new byte[]{}, 127), payInfo);
        String payDesp = orderInfo.getPayDesc();
        params.put(StringDecoder.decode(new byte[]{}, 217), payDesp);

        HashMap<String, String> extras = orderInfo.getExtras();
        if (extras != null && !extras.isEmpty()){
            // Extras are added after the fixed fields, so an extra key equal to a fixed key
            // replaces that field's value.
            for (String str : extras.keySet()) {
                params.put(str, extras.get(str));
            }
        }

        // The order is recorded whether or not the event below is sent.
        OrderManager.getInstance().orderPay(params);

        HashMap<String, String> orderTempInfo = OrderManager.getInstance().getOrderTempInfo();
        if (orderTempInfo != null && !orderTempInfo.isEmpty()){
            HashMap<String, Object> newParams = new HashMap<>();
            String packageName = DeviceInfo.getPackageName();
            newParams.put(StringDecoder.decode(new byte[]{}, 251), packageName);
            String channel = DeviceInfo.getChannel();
            newParams.put(StringDecoder.decode(new byte[]{}, 39), channel);
            Object count = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 196));
            newParams.put(StringDecoder.decode(new byte[]{}, 161), count);
            Object stat = orderTempInfo.get( 
                    TextDecoder.decode(new byte[]{}, 62));
            newParams.put(TextDecoder.decode(new byte[]{}, 21), stat);
            Object price = orderTempInfo.get(TextDecoder
                    .decode(new byte[]{}, 43));
            newParams.put(TextDecoder.decode(new byte[]{}, 9),
                    price);
            Object libVer = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 57));
            newParams.put(TextDecoder.decode(new byte[]{}, 173),
                    libVer);
            Object type = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 226));
            newParams.put(StringDecoder.decode(new byte[]{}, 243), type);
            // The pay type is reported as a string; for example, 11 becomes "11".
            String strPayType = String.valueOf(payType);
            newParams.put(StringDecoder.decode(new byte[]{}, 36), strPayType);
            String ext = orderTempInfo.get(TextDecoder
                    .decode(new byte[]{}, 235));
            // As in the other reports, a bad ext string is logged and the event goes out without
            // its keys.
            if (null != ext && ext.length() > 0){
                try {
                    HashMap<String, String> extMap = JsonUtil.toMap(ext);
                    newParams.putAll(extMap);
                }catch (Exception e){
                    String sb = TextDecoder.decode(new byte[]{}, 17) +
                            e.toString();
                    LogUtil.error(TextDecoder.decode(new byte[]{}, 163), sb);
                }
            }

            EventReporter.getInstance().event(AppContext.getInstance().getContext(), 
                    StringDecoder.decode(new byte[]{}, 114), newParams);
        }
    }


    /**
     * Serializes the order's title, price, URL, data, info and description, plus the given
     * attribute, into a JSON string. pay passes the delegate channel number, 11 or 10, as the
     * attribute.
     */
    public final String buildOrderJson(PayOrder orderInfo, int attribute) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, 124), orderInfo.getPayTitle());
            jsonObject.put(TextDecoder.decode(new byte[]{}, 112), orderInfo.getPayPrice());
            jsonObject.put(TextDecoder.decode(new byte[]{}, 189), orderInfo.getPayUrl());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 59), attribute);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 184), orderInfo.getPayData());
            jsonObject.put(TextDecoder.decode(new byte[]{}, 219), orderInfo.getPayInfo());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 40), orderInfo.getPayDesc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
