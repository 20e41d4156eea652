/*
 * Routes in-app billing for the app: it forwards Activity and Application lifecycle calls to
 * PayManager and sends purchases to MiroVan through several orderPay overloads. Most purchase
 * paths build a snapshot of the pending order into orderTempInfo, send an AnalyticsHub event and
 * register a trade-ID callback before handing off. When a trade ID arrives, the callback copies
 * the current snapshot into payMapCache, keyed by that ID, and writes the whole cache through
 * PrefsUtil; getPayGiftParam later reads it back and can remove it. Order checks and
 * unshipped-order queries run on worker threads, two of them blocking the caller on a
 * CountDownLatch until the worker finishes.
 */
package app.carrier.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.model.ProfileData;
import app.model.RecordInfo;
import app.assetcache.LogUtil;
import app.assetcache.MainThreadRunner;
import app.assetcache.PrefsUtil;
import app.assetcache.StringCodec;
import app.base.InstanceRegistry;
import app.config.ServiceRegistry;
import app.config.xml.PayManager;
import app.sdk.bridge.plugin.PlayerListener;
import sdk.core.base.common.http.HttpHelper;
import app.reporting.AppController;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.core.AnalyticsHub;
import com.jqhohr.DeviceInfo;
import com.pay.fee.BasePay;
import com.mirovan.MiroVan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade reached through getInstance; the shared orderTempInfo and payMapCache below
 * live on that one registered instance.
 */
public class PaySdk extends InstanceRegistry {
    /**
     * 临时保存订单支付中的参数信息
     */
    private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
    /**
     * In-memory copy of the persisted map from trade ID to order snapshot. putPayMap and
     * getPayGiftParam reload it from PrefsUtil whenever it is null or empty, so an empty cache
     * always triggers a read of the stored copy.
     */
    private HashMap<String, HashMap<String, String>> payMapCache = new HashMap<String, HashMap<String, String>>();
    /**
     * Written by setUnshippedCallback and read by the worker thread in
     * getUnshippedOrderListInThread; while it is null, query results are built but dropped.
     */
    private AdCallback unshippedCallback = null;

    /**
     * The registry looks the instance up by class, so the cast holds as long as PaySdk is what the
     * registry stores under PaySdk.class.
     */
    public static PaySdk getInstance() {
        return (PaySdk) InstanceRegistry.getInstance(PaySdk.class);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each lifecycle hook here and below only forwards to the PayManager instance from
        // getInstance5, so the host must call them from its matching callbacks for the channels to
        // receive them.
        PayManager.getInstance5().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnCreate(Activity activity) {
        PayManager.getInstance5().activityOnCreate(activity);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnDestroy(Activity activity) {
        PayManager.getInstance5().activityOnDestroy(activity);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnNewIntent(Intent intent) {
        PayManager.getInstance5().activityOnNewIntent(intent);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnPause(Activity activity) {
        PayManager.getInstance5().activityOnPause(activity);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnResume(Activity activity) {
        PayManager.getInstance5().activityOnResume(activity);
    }

    /**
     * 提供Activity衔接函数
     */
    public void activityOnStart(Activity activity) {
        PayManager.getInstance5().activityOnStart(activity);
    }

    /**
     * 提供Application衔接函数
     */
    public void applicationAttachBaseContext(Application base, Context app) {
        PayManager.getInstance5().applicationAttachBaseContext(base, app);
    }

    /**
     * 提供Application衔接函数
     */
    public void applicationOnCreate(Application app) {
        PayManager.getInstance5().applicationOnCreate(app);
    }

    /**
     * 用户计费行为统计数据上报
     *
     * @param order 订单号
     */
    public void checkAndReportPayOnAccount(String order) {
        // A null or empty order only produces a log line, and no event is sent.
        if (order != null && order.length() > 0) {
            // Declared final so the worker thread below can add to it; the device fields are
            // filled on the calling thread and the order fields inside the thread.
            final HashMap params = new HashMap();
            String operators = DeviceInfo.getOperatorName();
            params.put(StringDecoder.decodeString(new byte[]{}, 146), operators);
            String channel = DeviceInfo.getAppChannel();
            params.put(XorDecoder.decodeXor(new byte[]{}, 236), channel);
            params.put(StringDecoder.decodeString(new byte[]{}, 230), StringDecoder.decodeString(new byte[]{}, 143));
            params.put(StringDecoder.decodeString(new byte[]{}, 48), XorDecoder.decodeXor(new byte[]{}, 74));
            params.put(StringDecoder.decodeString(new byte[]{}, 72), order);
            // The content lookup and the event run on a new thread, so the method returns at once
            // and the event is sent later.
            new Thread() {
                @Override
                public void run() {
                    String json = SessionManager.getInstance().fetchContent(order);
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 170), XorDecoder.decodeXor(new byte[]{}, 106) + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Two extra fields are copied only when the response carries the
                            // expected status value and its nested data object has the required
                            // key; otherwise the event goes out with the base fields only.
                            if (jsonObject.has(XorDecoder.decodeXor(new byte[]{}, 194)) && jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 54)).equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 38))) {
                                if (jsonObject.has(XorDecoder.decodeXor(new byte[]{}, 61)) && new JSONObject(jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 78))).has(XorDecoder.decodeXor(new byte[]{}, 43))) {
                                    params.put(XorDecoder.decodeXor(new byte[]{}, 210), jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 163)));
                                    params.put(StringDecoder.decodeString(new byte[]{}, 5), jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 118)));
                                }
                            }
                        }
                        // Reached both for an empty lookup result and for a JSON that failed the
                        // checks, so an event is sent in every case without a parse error.
                        AnalyticsHub.getInstance().event(AppController.getController().getContext(), StringDecoder.decodeString(new byte[]{}, 125), params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response still yields an event carrying the base fields
                        // gathered before the parse.
                        AnalyticsHub.getInstance().event(AppController.getController().getContext(), XorDecoder.decodeXor(new byte[]{}, 181), params);
                    }
                }
            }.start();
        } else {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 160), XorDecoder.decodeXor(new byte[]{}, 48));
        }
    }

    /**
     * 支付结果验证
     *
     * @param order 订单号
     */
    public void checkOrderId(final String order) {
        // order must not be null, because length() is called before any other check; an empty
        // order does nothing.
        if (order.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The request URL is made by DeviceInfo.encryptValue, and then a JSON object
                    // holding only the order ID is encoded with StringCodec and appended to it.
                    String url = DeviceInfo.encryptValue(XorDecoder.decodeXor(new byte[]{}, 76), StringDecoder.decodeString(new byte[]{}, 171));
                    JSONObject object = new JSONObject();
                    String key = XorDecoder.decodeXor(new byte[]{}, 168);
                    try {
                        object.put(key, order);
                        url += StringCodec.encode(object.toString());
                        // A blocking GET, acceptable here only because it runs on the worker
                        // thread.
                        String result = new HttpHelper().get(url).getBody();
                        // An empty body leaves the order unmarked, so no finishOrder call happens
                        // for it.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            // The outer status must match and a data field must exist; the inner
                            // data status then picks success (0) or failure (1) for
                            // markOrderStatus.
                            if (jsonObject.has(XorDecoder.decodeXor(new byte[]{}, 232)) && jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 239)).equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 167)) && jsonObject.has(StringDecoder.decodeString(new byte[]{}, 94))) {
                                JSONObject dataObject = new JSONObject(jsonObject.getString(XorDecoder.decodeXor(new byte[]{}, 39)));
                                if (dataObject.has(StringDecoder.decodeString(new byte[]{}, 35)) && dataObject.getString(StringDecoder.decodeString(new byte[]{}, 225)).equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 251))) {
                                    markOrderStatus(order, 0);
                                } else {
                                    markOrderStatus(order, 1);
                                }
                            } else {
                                // Any response without the expected outer status is logged and the
                                // order is finished as failed.
                                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 29), result);
                                markOrderStatus(order, 1);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, and the order is left without a result.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 清空临时保存的订单参数信息
     */
    public void clearOrderTempInfo() {
        // Drops the snapshot in place, so any holder of the map returned by getOrderTempInfo or
        // orderInfoOf also sees it empty.
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 195), StringDecoder.decodeString(new byte[]{}, 101));
        orderTempInfo.clear();
    }

    /**
     * Same as the five-argument overload with an empty extra string.
     */
    public void orderPay(String productName, int quantity, int type, String orderId) {
        MiroVan.orderPay(productName, quantity, type, orderId, "");
    }

    public void orderPay(String productName, int quantity, int type, String orderId, String extra) {
        MiroVan.orderPay(productName, quantity, type, orderId, extra);
    }

    /**
     * 临时参数备份
     */
    private HashMap<String, String> buildParamMap(String order, int price, int payType, String productName, String script, int pay_number, String pay_url, String notify_url) {
        // Builds a fresh string map describing one order; orderPay stores it as orderTempInfo and
        // the trade-ID callback later copies it into payMapCache.
        String startMessage = StringDecoder.decodeString(new byte[]{}, 0) + order;
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 116), startMessage);
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(XorDecoder.decodeXor(new byte[]{}, 230), order);
        // Numbers are stored as decimal strings because the map holds only strings and is later
        // turned into a JSONObject for persistence.
        String priceText = "" + price;
        dataMap.put(XorDecoder.decodeXor(new byte[]{}, 80), priceText);
        dataMap.put(StringDecoder.decodeString(new byte[]{}, 70), pay_url);
        String payTypeText = "" + payType;
        dataMap.put(XorDecoder.decodeXor(new byte[]{}, 217), payTypeText);
        dataMap.put(StringDecoder.decodeString(new byte[]{}, 237), productName);
        dataMap.put(StringDecoder.decodeString(new byte[]{}, 42), script);
        String unitKey;
        String unitPrice;
        // With a non-zero count the per-unit value uses integer division, e.g. price 600 and count
        // 3 give "200", while 10 and 3 give "3"; a zero count avoids division by zero and stores
        // the whole price under a different key.
        if (pay_number != 0) {
            unitPrice = "" + (price / pay_number);
            unitKey = StringDecoder.decodeString(new byte[]{}, 93);
        } else {
            unitPrice = "" + price;
            unitKey = StringDecoder.decodeString(new byte[]{}, 129);
        }
        dataMap.put(unitKey, unitPrice);
        String payNumberText = "" + pay_number;
        dataMap.put(StringDecoder.decodeString(new byte[]{}, 138), payNumberText);
        // String concatenation turns a null notify_url into the text "null" instead of a null
        // value.
        String notifyUrlText = "" + notify_url;
        dataMap.put(StringDecoder.decodeString(new byte[]{}, 209), notifyUrlText);
        String endMessage = StringDecoder.decodeString(new byte[]{}, 90) + order;
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 93), endMessage);
        return dataMap;
    }

    /**
     * 返回临时保存的订单参数信息
     */
    public static HashMap orderInfoOf(PaySdk component) {
        // Returns the live field rather than a copy, which lets the trade-ID callbacks add the
        // trade ID to the current snapshot.
        return component.orderTempInfo;
    }

    /**
     * Records the snapshot, sends the order event, registers the trade-ID callback and then starts
     * the purchase by product name.
     */
    public void orderPay(String productName, int money, int payType, String script, String userId, int quantity, String successUrl, String failUrl, String token, String signature) {
        Log.d(StringDecoder.decodeString(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 200));
        // Replaces any earlier snapshot, so only the most recent order can be matched to a trade
        // ID.
        orderTempInfo = buildParamMap(productName, money, payType, script, userId, quantity, successUrl, failUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        String operators = DeviceInfo.getOperatorName();
        params.put(StringDecoder.decodeString(new byte[]{}, 55), operators);
        String channel = DeviceInfo.getAppChannel();
        params.put(StringDecoder.decodeString(new byte[]{}, 82), channel);
        params.put(StringDecoder.decodeString(new byte[]{}, 87), script);
        params.put(XorDecoder.decodeXor(new byte[]{}, 71), userId);
        params.put(XorDecoder.decodeXor(new byte[]{}, 15), "" + money);
        params.put(XorDecoder.decodeXor(new byte[]{}, 104), "" + quantity);
        params.put(StringDecoder.decodeString(new byte[]{}, 11), failUrl);
        params.put(XorDecoder.decodeXor(new byte[]{}, 208), "" + payType);
        params.put(StringDecoder.decodeString(new byte[]{}, 240), successUrl);
        params.put(XorDecoder.decodeXor(new byte[]{}, 50), signature);

        // The timestamp goes into the snapshot only, not into the event parameters.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(XorDecoder.decodeXor(new byte[]{}, 8), currentTimeMillis);
        AnalyticsHub.getInstance().event(AppController.getController().getContext(), XorDecoder.decodeXor(new byte[]{}, 15), params);
        // The callback reads orderTempInfo when it fires, not when it is registered, so a later
        // orderPay call before the trade ID arrives makes it store that later order's snapshot.
        setTradeIdListener(new PayManager.PayCallback() {
            @Override
            public void onPayOrder(PayParams payParams) {
                // 获得交易信息
                String tradeId = payParams.getSubject();
                String m = XorDecoder.decodeXor(new byte[]{}, 13) + tradeId;
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 162), m);
                // Trade IDs of length 0 or 1 are ignored, and nothing is cached for them.
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 223), XorDecoder.decodeXor(new byte[]{}, 229));
                    // An empty snapshot, for example one cleared by getPayGiftParam, is not
                    // cached, so no stale entry is written under the trade ID.
                    if (orderInfoOf(PaySdk.this) != null && !orderInfoOf(PaySdk.this).isEmpty()) {
                        orderInfoOf(PaySdk.this).put(XorDecoder.decodeXor(new byte[]{}, 86), tradeId);
                        m = XorDecoder.decodeXor(new byte[]{}, 207) + tradeId;
                        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 2), m);
                        // putPayMap clones the map, so later changes to orderTempInfo do not alter
                        // the cached entry.
                        putPayMap(tradeId, orderInfoOf(PaySdk.this));
                    }
                }
            }

            @Override
            public void onPayStart() {
            }
        });
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 24), StringDecoder.decodeString(new byte[]{}, 83));
        // Resolves to orderPay(String, String), which looks up the fee item by productName and
        // calls MiroVan only if one is found; otherwise the purchase silently does not start,
        // though the event and callback are already in place.
        orderPay(productName, token);
    }

    /**
     * 计费接入（通过Map传入参数）
     */
    public void orderPay(Map<String, Object> hashMap) {
        // A null map is ignored without logging.
        if (hashMap != null) {
            // When the pay-type key is missing, the default pay type is inserted into the caller's
            // own map, so the caller sees that change.
            if (!hashMap.containsKey(XorDecoder.decodeXor(new byte[]{}, 230))) {
                Integer payType = getDefaultPayType();
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 228), payType);
            }
            // The whole map, including nested values, is serialized once and passed to MiroVan as
            // a single JSON string.
            JSONObject jsonObject = new JSONObject(hashMap);
            String m = XorDecoder.decodeXor(new byte[]{}, 232) + jsonObject.toString();
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 22), m);
            MiroVan.orderPayJson(jsonObject.toString());
        }
    }

    /**
     * Fills in the default pay type and calls the four-argument overload, which goes straight to
     * MiroVan without recording a snapshot.
     */
    public void orderPay(String productName, int money, String script) {
        orderPay(productName, money, getDefaultPayType(), script);
    }

    /**
     * 计费接入（通过HashMap传入参数），mode 非0时按默认计费点信息补全价格
     */
    public void orderPay(int mode, HashMap<String, String> params) {
        // Reads every field from params with a fallback, optionally completes price and title from
        // the default fee config, records the snapshot and event, registers the trade-ID callback
        // and then forwards a copy of params to the Map overload.
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 106), XorDecoder.decodeXor(new byte[]{}, 202));
        String orderId = params.get(StringDecoder.decodeString(new byte[]{}, 54)) == null ? XorDecoder.decodeXor(new byte[]{}, 207) : params.get(XorDecoder.decodeXor(new byte[]{}, 228));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 125), XorDecoder.decodeXor(new byte[]{}, 220) + orderId);
        // Integer.parseInt throws NumberFormatException for non-numeric text, and nothing in this
        // method catches it, so params must carry numeric price, pay type and count values.
        int price = Integer.parseInt(params.get(StringDecoder.decodeString(new byte[]{}, 120)) == null ? XorDecoder.decodeXor(new byte[]{}, 130) : params.get(XorDecoder.decodeXor(new byte[]{}, 228)));
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 213) + price);
        // The fallback for a missing pay type is an empty string, which Integer.parseInt rejects,
        // so a pay type is required in params.
        int payType = Integer.parseInt(params.get(StringDecoder.decodeString(new byte[]{}, 79)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 115)));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 12), XorDecoder.decodeXor(new byte[]{}, 187) + payType);
        String productName = params.get(XorDecoder.decodeXor(new byte[]{}, 202)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 201));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 175), StringDecoder.decodeString(new byte[]{}, 193) + productName);
        String script = params.get(XorDecoder.decodeXor(new byte[]{}, 176)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 242));
        int payNumber = Integer.parseInt(params.get(StringDecoder.decodeString(new byte[]{}, 25)) == null ? XorDecoder.decodeXor(new byte[]{}, 254) : params.get(StringDecoder.decodeString(new byte[]{}, 120)));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 114), StringDecoder.decodeString(new byte[]{}, 207) + payNumber);
        String payUrl = params.get(XorDecoder.decodeXor(new byte[]{}, 50)) == null ? "" : params.get(XorDecoder.decodeXor(new byte[]{}, 96));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 102), StringDecoder.decodeString(new byte[]{}, 41) + payUrl);
        String notifyUrl = params.get(XorDecoder.decodeXor(new byte[]{}, 24)) == null ? "" : params.get(XorDecoder.decodeXor(new byte[]{}, 115));
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 223), XorDecoder.decodeXor(new byte[]{}, 78) + notifyUrl);
        String description = params.get(StringDecoder.decodeString(new byte[]{}, 198)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 231));
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 239), StringDecoder.decodeString(new byte[]{}, 67) + description);
        String title = params.get(StringDecoder.decodeString(new byte[]{}, 230)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 145));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 186), XorDecoder.decodeXor(new byte[]{}, 3) + title);
        String remark = params.get(StringDecoder.decodeString(new byte[]{}, 163)) == null ? "" : params.get(XorDecoder.decodeXor(new byte[]{}, 216));
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 234), XorDecoder.decodeXor(new byte[]{}, 78) + remark);
        String attach = params.get(StringDecoder.decodeString(new byte[]{}, 239)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 159));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 241), XorDecoder.decodeXor(new byte[]{}, 155) + attach);
        String source = params.get(StringDecoder.decodeString(new byte[]{}, 205)) == null ? StringDecoder.decodeString(new byte[]{}, 194) : params.get(StringDecoder.decodeString(new byte[]{}, 225));
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 121), StringDecoder.decodeString(new byte[]{}, 65) + source);
        String extra = params.get(StringDecoder.decodeString(new byte[]{}, 164)) == null ? "" : params.get(StringDecoder.decodeString(new byte[]{}, 72));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 190), StringDecoder.decodeString(new byte[]{}, 236) + extra);
        // Mode 0 keeps the values exactly as given, and any other mode completes them from the
        // default pay channel's fee config.
        if (mode == 0) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 103), XorDecoder.decodeXor(new byte[]{}, 248) + mode);
        } else {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 70), XorDecoder.decodeXor(new byte[]{}, 243) + mode);
            // With no default fee config the parsed price is kept and the order continues.
            ConfigParser configParser = getDefaultFeeInfo();
            if (configParser != null) {
                // 根据商品名字寻找当前计费点
                ConfigParser.ConfigItem configItem = configParser.findItemByKey(orderId);
                // An unknown order key stops the whole call here, before any snapshot, event or
                // purchase.
                if (configItem == null) {
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 78), XorDecoder.decodeXor(new byte[]{}, 113));
                    return;
                }
                // The config item's type becomes the price, and it is also written back into
                // params as text, e.g. 600 becomes "600", so the forwarded map carries the config
                // price.
                price = configItem.getType();
                String code = configItem.getCode();
                String money = Integer.toString(price);
                params.put(XorDecoder.decodeXor(new byte[]{}, 74), money);
                params.put(XorDecoder.decodeXor(new byte[]{}, 101), code);
                // The config item's value is used as a title only when the caller gave none.
                if (title == null || title.length() <= 0) {
                    String name = configItem.getValue();
                    params.put(StringDecoder.decodeString(new byte[]{}, 146), name);
                }
            }
        }
        // Built after the config step, so the snapshot holds the completed price rather than the
        // one from params.
        orderTempInfo = buildParamMap(orderId, price, payType, productName, script, payNumber, payUrl, notifyUrl);
        HashMap<String, String> eventParams = new HashMap<String, String>();
        String operators = DeviceInfo.getOperatorName();
        eventParams.put(XorDecoder.decodeXor(new byte[]{}, 231), operators);
        String channel = DeviceInfo.getAppChannel();
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 222), channel);
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 77), productName);
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 61), script);
        String priceText = "" + price;
        eventParams.put(XorDecoder.decodeXor(new byte[]{}, 22), priceText);
        String payNumberText = "" + payNumber;
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 222), payNumberText);
        eventParams.put(XorDecoder.decodeXor(new byte[]{}, 98), notifyUrl);
        String payTypeText = "" + payType;
        eventParams.put(XorDecoder.decodeXor(new byte[]{}, 169), payTypeText);
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 176), payUrl);
        eventParams.put(XorDecoder.decodeXor(new byte[]{}, 27), source);
        // extra is parsed as a string map and merged into the event; the raw text is stored in the
        // snapshot only if that parse succeeded, because the put follows putAll inside the try.
        if (extra != null && extra.length() > 0) {
            try {
                eventParams.putAll(PrefsUtil.parseStringMap(extra));
                orderTempInfo.put(StringDecoder.decodeString(new byte[]{108, 43, 43, 98, 121, 54, 114, 89, 117, 100, 83, 110, 10}, 242), extra);
            } catch (Exception e) {
                String m = XorDecoder.decodeXor(new byte[]{}, 45) + e.toString();
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 22), m);
            }
        }
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(StringDecoder.decodeString(new byte[]{}, 47), currentTimeMillis);
        AnalyticsHub.getInstance().event(AppController.getController().getContext(), XorDecoder.decodeXor(new byte[]{}, 73), eventParams);

        // Same trade-ID handling as the ten-argument overload, minus its logging.
        setTradeIdListener(new PayManager.PayCallback() {
            @Override
            public void onPayOrder(PayParams payParams) {
                // 获得交易信息
                String tradeId = payParams.getSubject();
                if (tradeId != null && tradeId.length() > 1 && orderInfoOf(PaySdk.this) != null
                        && !orderInfoOf(PaySdk.this).isEmpty()) {
                    orderInfoOf(PaySdk.this).put(XorDecoder.decodeXor(new byte[]{}, 51), tradeId);
                    putPayMap(tradeId, orderInfoOf(PaySdk.this));
                }
            }

            @Override
            public void onPayStart() {
            }
        });
        // A copy is passed, so the default pay type that the Map overload may insert lands in the
        // copy and not in the caller's map.
        orderPay(new HashMap(params));
    }

    /**
     * Default pay type and an empty order ID; like the overload it calls, it records no snapshot.
     */
    public void orderPay(String productName, int quantity) {
        orderPay(productName, quantity, getDefaultPayType(), "");
    }

    /**
     * 计费接入（简单版支付方式接入）
     */
    public void orderPay(String productName) {
        // Same as orderPay(productName, script) with an empty script.
        orderPay(productName, "");
    }

    /**
     * 计费接入（根据默认计费点信息取得价格）
     */
    public void orderPay(String productName, String script) {
        // Takes the price from the default fee config; with no config or no item for productName
        // nothing happens and nothing is logged.
        ConfigParser configParser = getDefaultFeeInfo();
        if (configParser != null) {
            // 根据商品名字寻找当前计费点
            ConfigParser.ConfigItem configItem = configParser.findItemByKey(productName);
            if (configItem != null) {
                // Passes the item's type value as the first int argument of the four-argument
                // overload.
                orderPay(productName, configItem.getType(), getDefaultPayType(), script);
            }
        }
    }

    public ConfigParser getFeeInfo(int payType) {
        // An unknown pay type yields null, as does a missing channel; callers treat null as "no
        // fee config".
        BasePay pay = PayManager.getInstance5().findPayChannel(payType);
        if (pay != null) {
            return pay.getFeeInfo();
        }
        return null;
    }

    public ConfigParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * 返回临时保存的订单参数信息
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 229));
        // Returns the live map, not a copy, so callers can see and change the shared snapshot.
        return orderTempInfo;
    }

    /**
     * 返回默认的计费方式类型
     */
    public int getDefaultPayType() {
        return MiroVan.getDefaultPayType2();
    }

    /**
     * 结束订单并设置结果码
     *
     * @param orderId 订单号
     */
    public void markOrderStatus(String orderId, int status) {
        // Status 0 finishes the order with result code 0; any other value, e.g. 2, finishes it
        // with result code 1.
        if (status == 0) {
            // A stored request for the order is preferred; when none exists, a minimal PayParams
            // with the order ID as subject is built so finishOrder still runs.
            PayParams orderRequest = SessionManager.getInstance().getLegacyItem(orderId);
            if (orderRequest != null) {
                orderRequest.setResultCode(0);
                PayManager.getInstance5().finishOrder(orderRequest);
                return;
            }
            orderRequest = new PayParams();
            orderRequest.setNotifyUrl(XorDecoder.decodeXor(new byte[]{}, 129));
            orderRequest.setSubject(orderId);
            orderRequest.setResultCode(0);
            PayManager.getInstance5().finishOrder(orderRequest);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 35), XorDecoder.decodeXor(new byte[]{}, 153));
        } else {
            PayParams orderRequest = SessionManager.getInstance().getLegacyItem(orderId);
            if (orderRequest != null) {
                orderRequest.setResultCode(1);
                PayManager.getInstance5().finishOrder(orderRequest);
                return;
            }
            orderRequest = new PayParams();
            orderRequest.setNotifyUrl(XorDecoder.decodeXor(new byte[]{}, 218));
            orderRequest.setSubject(orderId);
            orderRequest.setResultCode(1);
            PayManager.getInstance5().finishOrder(orderRequest);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 210), StringDecoder.decodeString(new byte[]{}, 169));
        }
    }

    /**
     * 同步获取订单记录的JSON字符串
     *
     * @param orderId 订单号
     * @return 订单记录，不存在时为空字符串
     */
    public String consumeOrderLocked(final String orderId) {
        // Blocks the calling thread until the worker has filled res and counted the latch down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] res = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RecordInfo recordInfo = SessionManager.getInstance().fetchResponse(orderId);
                    // An unknown order returns an empty string.
                    if (recordInfo == null) {
                        res[0] = "";
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decodeString(new byte[]{}, 146), recordInfo.getLabel());
                    jsonObject.put(StringDecoder.decodeString(new byte[]{}, 93), recordInfo.getMessage());
                    jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 140), recordInfo.isEnabled());
                    jsonObject.put(StringDecoder.decodeString(new byte[]{}, 76), recordInfo.getPath());
                    jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 17), recordInfo.getPriority());
                    res[0] = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting caller even when the worker
                    // fails.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String msg = StringDecoder.decodeString(new byte[]{}, 255) + res[0];
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 223), msg);
        return res[0];
    }

    public int getPayOperator() {
        return MiroVan.getAppId();
    }

    public int getMarketType() {
        return MiroVan.getMarketType2();
    }

    /**
     * 按交易ID缓存订单参数并持久化
     *
     * @param order 交易ID
     */
    public void putPayMap(String order, HashMap<String, String> hashMap) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 134), XorDecoder.decodeXor(new byte[]{}, 70));
        // The cache is reloaded from PrefsUtil when it is null or empty; a null result from
        // storage starts a new empty map.
        if (payMapCache == null || payMapCache != null && payMapCache.isEmpty()) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 187), XorDecoder.decodeXor(new byte[]{}, 246));
            if ((payMapCache = PrefsUtil.getNestedMap(StringDecoder.decodeString(new byte[]{}, 206))) == null) {
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 85), XorDecoder.decodeXor(new byte[]{}, 199));
                payMapCache = new HashMap<String, HashMap<String, String>>();
            } else {
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 172));
            }
        }

        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 54), StringDecoder.decodeString(new byte[]{}, 24));
        // Shallow clone: the entry keeps its own key set, and because the values are strings,
        // later changes to orderTempInfo cannot reach it.
        HashMap<String, String> dataMap = (HashMap<String, String>) hashMap.clone();
        payMapCache.put(order, dataMap);
        // Every entry is turned into a JSONObject and the whole cache is written back on each
        // call, so the cost grows with the number of pending trades.
        HashMap dict = new HashMap();
        for (String s : payMapCache.keySet()) {
            HashMap<String, String> data = payMapCache.get(s);
            dict.put(s, new JSONObject(data));
        }
        if (!dict.isEmpty()) {
            PrefsUtil.putMap(XorDecoder.decodeXor(new byte[]{}, 133), dict);
        }
    }

    /**
     * 通过交易ID获取当前数据包信息
     *
     * @param order    交易ID
     * @param isFinish 为true时从缓存中删除该交易
     */
    public HashMap<String, String> getPayGiftParam(String order, boolean isFinish) {
        String m = StringDecoder.decodeString(new byte[]{}, 29) + order;
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 54), m);

        // Every lookup empties the current snapshot, so a trade-ID callback that fires afterwards
        // finds it empty and caches nothing.
        orderTempInfo.clear();

        // When storage also has nothing, null is returned and the cache stays null until the next
        // reload.
        if (payMapCache == null || payMapCache != null && payMapCache.isEmpty()) {
            payMapCache = PrefsUtil.getNestedMap(XorDecoder.decodeXor(new byte[]{}, 86));
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 154), XorDecoder.decodeXor(new byte[]{}, 178));
            if (payMapCache == null) {
                return null;
            }
        }

        // An unknown trade ID returns null; with isFinish set, storage is still rewritten even
        // though nothing was removed.
        HashMap<String, String> dataMap = payMapCache.get(order);
        if (isFinish) {
            m = StringDecoder.decodeString(new byte[]{}, 144) + order;
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 23), m);
            payMapCache.remove(order);
            HashMap dict = new HashMap();
            for (String s : payMapCache.keySet()) {
                HashMap<String, String> data = payMapCache.get(s);
                dict.put(s, new JSONObject(data));
            }
            // Written even when the cache is now empty, so removing the last trade persists an
            // empty map.
            PrefsUtil.putMap(StringDecoder.decodeString(new byte[]{}, 40), dict);
        }
        m = XorDecoder.decodeXor(new byte[]{}, 191) + payMapCache.size();
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 231), m);
        return dataMap;
    }

    /**
     * 显示计费失败提示
     */
    public void showPayFailDialog(final Context context, final PayParams payParams) {

        // Offers retry on pay channels 11 and 10, counting only channels that exist and report
        // isInited.
        final OverlayDialog overlayDialog = new OverlayDialog(context);
        PayManager payManager1 = PayManager.getInstance5();
        final BasePay pay1 = payManager1.findPayChannel(11);
        PayManager payManager2 = PayManager.getInstance5();
        final BasePay pay2 = payManager2.findPayChannel(10);
        final String notifyUrl = payParams.getNotifyUrl();

        // Both retry requests start from this copy of the failed order's parameters, and each then
        // sets its own mode and pay type.
        final HashMap<String, String> dataMap = PayParams.toParamMap(payParams);
        // Closing reports the current snapshot as an event, if there is one, and then finishes the
        // original order with result code 2.
        overlayDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = getOrderTempInfo();
                if (data != null && !data.isEmpty()) {
                    HashMap eventMap = new HashMap();
                    String operators = DeviceInfo.getOperatorName();
                    eventMap.put(StringDecoder.decodeString(new byte[]{}, 72), operators);
                    String channel = DeviceInfo.getAppChannel();
                    eventMap.put(StringDecoder.decodeString(new byte[]{}, 215), channel);
                    Object o = data.get(XorDecoder.decodeXor(new byte[]{}, 255));
                    eventMap.put(XorDecoder.decodeXor(new byte[]{}, 44), o);
                    Object p = data.get(XorDecoder.decodeXor(new byte[]{}, 180));
                    eventMap.put(StringDecoder.decodeString(new byte[]{}, 133), p);
                    Object date = data.get(StringDecoder.decodeString(new byte[]{}, 18));
                    eventMap.put(StringDecoder.decodeString(new byte[]{}, 41), date);
                    Object money = data.get(StringDecoder.decodeString(new byte[]{}, 143));
                    eventMap.put(XorDecoder.decodeXor(new byte[]{}, 78), money);
                    Object productName = data.get(StringDecoder.decodeString(new byte[]{}, 149));
                    eventMap.put(XorDecoder.decodeXor(new byte[]{}, 116), productName);
                    Object extraValue = data.get(StringDecoder.decodeString(new byte[]{}, 117));
                    eventMap.put(StringDecoder.decodeString(new byte[]{}, 99), extraValue);
                    String script = data.get(StringDecoder.decodeString(new byte[]{}, 44));
                    if (script != null && script.length() > 0) {
                        try {
                            eventMap.putAll(PrefsUtil.parseStringMap(script));
                        } catch (Exception e) {
                            String m = XorDecoder.decodeXor(new byte[]{}, 10) + e.toString();
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 196), m);
                        }
                    }
                    AnalyticsHub.getInstance().event(AppController.getController().getContext(), StringDecoder.decodeString(new byte[]{}, 21), eventMap);
                }
                // Result code 2 marks a user-closed failure, apart from the 0 and 1 set by
                // markOrderStatus.
                payParams.setResultCode(2);
                PayManager.getInstance5().finishOrder(payParams);
                overlayDialog.dismiss();
            }
        });

        // index counts usable channels, and method ends up as the type of the last usable one,
        // which matters only when exactly one is usable.
        int index = 0;
        int method = 11;
        if (pay1 != null && pay1.isInited()) {
            final PayParams params1 = new PayParams(dataMap);
            params1.setMode(2);
            method = 11;
            params1.setPayType(method);
            // The retry builds a Map that already carries pay type 11, so orderPay(Map) does not
            // add the default pay type.
            overlayDialog.setPrimaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayDialog.dismiss();
                    Map<String, Object> params = new HashMap<String, Object>();
                    String m = params1.getPayTitle();
                    params.put(XorDecoder.decodeXor(new byte[]{}, 177), m);
                    Integer is = params1.getQuantity();
                    params.put(XorDecoder.decodeXor(new byte[]{}, 119), is);
                    String t = notifyUrl;
                    params.put(XorDecoder.decodeXor(new byte[]{}, 224), t);
                    Integer matches = params1.getPayType();
                    params.put(StringDecoder.decodeString(new byte[]{}, 52), matches);
                    String x = params1.getProductName();
                    params.put(XorDecoder.decodeXor(new byte[]{}, 149), x);
                    orderPay(params);
                }
            });

            index++;
        }

        // When both channels are usable, this overwrites method with 10, but then the dialog is
        // shown and method is not used.
        if (pay2 != null && pay2.isInited()) {
            final PayParams params2 = new PayParams(dataMap);
            params2.setMode(2);
            method = 10;
            params2.setPayType(method);
            overlayDialog.setSecondaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayDialog.dismiss();
                    Map<String, Object> map = new HashMap<String, Object>();
                    String m = params2.getPayTitle();
                    map.put(XorDecoder.decodeXor(new byte[]{}, 39), m);
                    Integer opt = params2.getQuantity();
                    map.put(StringDecoder.decodeString(new byte[]{}, 33), opt);
                    String t = notifyUrl;
                    map.put(StringDecoder.decodeString(new byte[]{}, 93), t);
                    Integer type = params2.getPayType();
                    map.put(XorDecoder.decodeXor(new byte[]{}, 163), type);
                    String product = params2.getProductName();
                    map.put(StringDecoder.decodeString(new byte[]{}, 72), product);
                    orderPay(map);
                }
            });
            index++;
        }


        // Two channels show the dialog; exactly one, e.g. only channel 10 usable, retries on it
        // directly with method 10; none shows nothing and does not finish the order.
        if (index > 1) {
            // 等待让用户点击后继续
            overlayDialog.show();
        } else if (index == 1) {
            // 只有一个可用通道时直接调用订购流程
            MiroVan.orderPay(payParams.getPayTitle(), payParams.getQuantity(), method, payParams.getProductName(), payParams.getSign());
        }
    }

    /**
     * 设置支付结果回调
     */
    public void setPayResultCallback(PayManager.PayAgentListener callback) {
        // Passes the result listener straight to MiroVan, which delivers purchase results.
        MiroVan.setPayCallback(callback);
    }

    /**
     * 设置交易订单ID的回调
     *
     * @param listener 回调
     */
    public void setTradeIdListener(PayManager.PayCallback listener) {
        // Every orderPay path that records a snapshot calls this before starting the purchase, so
        // the listener is in place before a trade ID can be reported.
        MiroVan.setGameCallback(listener);
    }

    public void showApproveCommonDialog() {
        // Reads the shared static listener; while none is set, the call does nothing.
        PlayerListener playerListener = ServiceRegistry.playerListener;
        if (playerListener != null) {
            playerListener.onStop();
        }
    }

    public void setvivoPrivilegeGame(final Runnable runnable) {
        // PayManager is called on the main thread through MainThreadRunner, whichever thread calls
        // this method.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance5().setvivoPrivilegeGame(runnable);
            }
        });
    }

    public void setGameExitCallback(Runnable runnable) {
        // This and the following exit, market, certification and more-game methods only forward to
        // PayManager and return its result unchanged.
        PayManager.getInstance5().setCloseCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PayManager.getInstance5().setOpenExitGameCallback(runnable);
    }

    /**
     * @param listener 认证监听回调
     */
    public void openCertification(final PayManager.CertificationListener listener) {

        PayManager.getInstance5().openCertification(listener);
    }

    public boolean isCertificationed() {
        return PayManager.getInstance5().isCertificationed();
    }

    /**
     * @param listener 认证监听回调
     */
    public void setCCertificationListener(PayManager.CertificationListener listener) {
        PayManager.getInstance5().setCCertificationListener(listener);
    }

    public boolean isExitGame() {
        return PayManager.getInstance5().isExitGame();
    }

    public void openExitGame() {
        PayManager.getInstance5().openExitGame();
    }

    public boolean openMarket(String model) {
        return PayManager.getInstance5().openMarket(model);
    }

    public boolean isMoreGame() {
        return PayManager.getInstance5().isMoreGame();
    }

    public void openMoreGame() {
        PayManager.getInstance5().openMoreGame();
    }

    public boolean openAppraise() {
        return PayManager.getInstance5().openAppraise();
    }

    /**
     * 初始化SDK插件调用
     */
    public void init(Context context) {
        // Starts the PayManager plug-ins for the given context.
        PayManager.getInstance5().init(context);
    }

    /**
     * 获取订单缓存数据列表
     *
     * @return 订单数据
     */
    public String getUnshippedOrderList() {
        // Blocking form of the unshipped-order query: the caller waits on the latch until the
        // worker has built the JSON.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] res = new String[1];

        new Thread(new Runnable() {

            @Override
            public void run() {

                JSONObject rootObj = new JSONObject();
                List<ProfileData> list = SessionManager.getInstance().fetchItems();
                try {
                    JSONArray jsonArray;
                    String listKey;
                    // A null or empty list yields code -1 with an empty array; otherwise code 200
                    // with one object per record, in list order and under a different key.
                    if (list == null || list.size() == 0) {
                        rootObj.put(XorDecoder.decodeXor(new byte[]{}, 81), -1);// 查询结果为空
                        listKey = StringDecoder.decodeString(new byte[]{}, 51);
                        jsonArray = new JSONArray();
                    } else {
                        jsonArray = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put(StringDecoder.decodeString(new byte[]{}, 34), list.get(i).getVersion());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 173), list.get(i).getSummary());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 132), list.get(i).getCategory());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 190), list.get(i).getLanguage());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 31), list.get(i).getUrl());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 117), list.get(i).getAuthor());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 8), list.get(i).getDate());
                            jsonArray.put(i, obj);
                        }
                        rootObj.put(StringDecoder.decodeString(new byte[]{}, 40), 200);
                        listKey = StringDecoder.decodeString(new byte[]{}, 141);
                    }
                    rootObj.put(listKey, jsonArray);
                    res[0] = rootObj.toString();
                } catch (JSONException e) {
                    String tag = XorDecoder.decodeXor(new byte[]{}, 111);
                    LogUtil.logDebug(tag, XorDecoder.decodeXor(new byte[]{}, 222) + e.toString());
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String msg = XorDecoder.decodeXor(new byte[]{}, 194) + res[0];
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 34), msg);
        return res[0];
    }

    /**
     * 在子线程中获取订单缓存数据列表，结果通过未发货订单回调返回
     */
    public void getUnshippedOrderListInThread() {
        // Non-blocking form: the caller returns at once, and the result goes to the
        // unshipped-order callback on the worker thread, not the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject rootObj = new JSONObject();
                List<ProfileData> list = SessionManager.getInstance().fetchItems();
                int code;
                try {
                    if (list != null && list.size() != 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 131), list.get(i).getVersion());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 255), list.get(i).getSummary());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 194), list.get(i).getCategory());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 155), list.get(i).getLanguage());
                            obj.put(XorDecoder.decodeXor(new byte[]{}, 11), list.get(i).getUrl());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 202), list.get(i).getAuthor());
                            obj.put(StringDecoder.decodeString(new byte[]{}, 159), list.get(i).getDate());
                            jsonArray.put(i, obj);
                        }
                        rootObj.put(XorDecoder.decodeXor(new byte[]{}, 61), 200);
                        rootObj.put(StringDecoder.decodeString(new byte[]{}, 181), jsonArray);
                        // The callback code is 1 when records were found, 0 when the list is null
                        // or empty and -1 when building the JSON failed; the JSON text is passed
                        // along in each case.
                        code = 1;
                    } else {
                        rootObj.put(StringDecoder.decodeString(new byte[]{}, 86), -1);
                        rootObj.put(StringDecoder.decodeString(new byte[]{}, 167), new JSONArray());
                        code = 0;
                    }
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 100), StringDecoder.decodeString(new byte[]{}, 130) + rootObj.toString());
                    // The callback is read when the result is ready, so setting it after starting
                    // the query still delivers the result.
                    if (unshippedCallbackOf(PaySdk.this) != null) {
                        unshippedCallbackOf(PaySdk.this).onResult(code, rootObj.toString());
                    }
                } catch (JSONException e) {
                    // 组装失败时回调空结果
                    try {
                        // Fallback result with code -1 and an empty array, so the callback still
                        // hears back after an assembly failure.
                        JSONObject errorObj = new JSONObject();
                        errorObj.put(StringDecoder.decodeString(new byte[]{}, 172), -1);
                        errorObj.put(StringDecoder.decodeString(new byte[]{}, 74), new JSONArray());
                        if (unshippedCallbackOf(PaySdk.this) != null) {
                            unshippedCallbackOf(PaySdk.this).onResult(-1, errorObj.toString());
                        }
                    } catch (JSONException ignored) {
                        // 无法再回调结果
                    }
                }
            }
        }).start();
    }

    /**
     * 设置未发货订单查询结果的回调
     *
     * @param cb 回调
     */
    public void setUnshippedCallback(AdCallback cb) {
        // Replaces any earlier callback, and passing null stops delivery of results.
        this.unshippedCallback = cb;
    }

    /**
     * 获取未发货订单查询结果的回调
     */
    public static AdCallback unshippedCallbackOf(PaySdk component) {
        // Static accessor used by the worker thread to read the callback as it stands when the
        // result is ready.
        return component.unshippedCallback;
    }

    /**
     * 未发货订单查询结果回调
     */
    public interface AdCallback {
        /**
         * code is 1, 0 or -1 as set in getUnshippedOrderListInThread, and result is the JSON text
         * built there.
         */
        void onResult(int code, String result);
    }


}
