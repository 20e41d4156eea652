/*
 * Static bridge between a game and PayManager. Orders arrive as separate arguments, a JSON object,
 * a string map or a delimited string, and go either into PayParams through dispatchOrder or
 * straight to PayManager.reportGameInfo. Two static callbacks, one for the game and one for pay
 * results, are set from outside, and every use checks each for null first. initPayAgent installs a
 * PayManager listener that passes init and pay results to native methods and then to the pay
 * callback. Most remaining methods forward one call to the PayManager from getInstance5, with the
 * toast and reportEvent posted to the main thread.
 */
package com.mirovan;

import renbezo.codec.StringDecoder;
import app.assetcache.MainThreadRunner;
import app.reporting.AppController;
import app.config.xml.PayManager;
import app.carrier.config.CarrierDetector;
import app.carrier.config.PayParams;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pay.fee.BasePay;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MiroVan {

    /**
     * Set by setGameCallback; dispatchOrder tells it of each order, and notifyPayCancel calls its
     * onPayStart.
     */
    public static PayManager.PayCallback gameCallback;
    /**
     * Set by setPayCallback; it gets results from the listener that initPayAgent installs, plus
     * the result that notifyPayCancel builds.
     */
    public static PayManager.PayAgentListener payCallback;

    /**
     * The game callback, if set, sees the order before PayManager processes it. A null game
     * callback is skipped, but startPay still runs.
     */
    public static void dispatchResult(HashMap<String,String> info) {
        dispatchOrder(new PayParams(info));
    }

    /**
     * The game callback runs first and on the same thread, so startPay sees any change it makes to
     * params, and an exception it throws stops the order before startPay.
     */
    private static void dispatchOrder(PayParams params) {
        if (null != gameCallback)
            gameCallback.onPayOrder(params);
        PayManager.getInstance5().startPay(params);
    }

    /**
     * Guarded by the synchronized newOrderId, which is its only writer.
     */
    private static int orderCount;

    /** A new order id: the time and a count, unique in the run. */
    private static synchronized String newOrderId() {
        // The two numbers are joined as digit strings: at a time of 1000 ms and the third order,
        // the id is "10003".
        return System.currentTimeMillis() + "" + (++orderCount);
    }

    /**
     * An order from the game: the billing point (its title and id), its amount, the pay type (0 for the default
     * channel), the game's order id or data and the signature or extra data. The game's order id is the order's
     * id (a new one when it gives none) and stays in the product name too, which the pay-fail dialog hands back
     * as the order id when it orders again. It goes the way of dispatchResult.
     */
    public static void orderPay(String payTitle, int quantity, int payType, String orderId, String extra) {
        PayParams params = new PayParams();
        // TextUtils.isEmpty is true for null and for "", so either one gets a generated id.
        params.setSubject(TextUtils.isEmpty(orderId) ? newOrderId() : orderId);
        params.setPayTitle(payTitle);
        params.setPayId(payTitle);
        params.setQuantity(quantity);
        params.setPayType(payType);
        // The caller's orderId goes in as given, null or empty included, even when the subject got
        // a generated id.
        params.setProductName(orderId);
        params.setSign(extra);
        dispatchOrder(params);
    }

    /** An order as a JSON object of its parameters, which goes the way of dispatchResult. */
    public static void orderPayJson(String json) {
        HashMap<String,String> info = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers, booleans and nested values into strings, so the map
                // holds only strings.
                info.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON ends the call here: nothing is dispatched and neither callback hears
            // of it.
            return;
        }
        dispatchResult(info);
    }

    public static void showToast(final String msg) {
        // A Toast has to be created on a thread with a Looper, so the work is posted to the main
        // thread and this method returns at once.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context app = AppController.getController().getContext();
                Toast.makeText(app,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The game callback gets onPayStart, and the pay callback gets a new PayParams whose result
     * code is set to -1, with no other field set here.
     */
    public static void notifyPayCancel() {
        if (null != gameCallback)
            gameCallback.onPayStart();
        if (null != payCallback) {
            PayParams other = new PayParams();
            other.setResultCode(-1);
            payCallback.onPayFinish(other);
        }
    }

    public static native void weyRSQQpuMsbEHiOUhQL();

    public static native void CFegXroOOOOzGK(String msg);

    public static native void HDsRJPERjNQ(HashMap<String,String> info);

    public static native void ohfxrD(int payType, String feeInfo);

    public static native void MywneqhgMFyYqKNVBDZg(HashMap<String,String> info);

    public static native void RGNdtP(String orderId, int result, int payType, String e, String payInfo);

    public static native void iPkCwcsFDhsAsn(String info);

    public static boolean isExitGame2() {
        return PayManager.getInstance5().isExitGame();
    }

    /**
     * The nine values go to reportGameInfo unchanged and in the same order. No PayParams is built,
     * so the game callback never sees orders sent this way.
     */
    public static void startPay(String orderId, String productId, int price, String productName, String productDesc,
            String payInfo, int payType, int forceShowPayDialog, String extras) {
        PayManager.getInstance5().reportGameInfo(
                orderId, productId, price, productName, productDesc,
                payInfo, payType, forceShowPayDialog, extras);
    }

    public static boolean isMoreGame2() {
        return PayManager.getInstance5().isMoreGame();
    }

    public static int getMarketType2() {
        return PayManager.getInstance5().getMarketType();
    }

    public static int getDefaultPayType2() {
        return PayManager.getInstance5().getDefaultPayType();
    }

    /**
     * Returns the carrier type that CarrierDetector finds for the application.
     */
    public static int getAppId() {
        return CarrierDetector.getCarrierType(AppController.getController().getApplication());
    }

    public static void openUserCenter() {
        PayManager instance = PayManager.getInstance5();
        instance.showLoadingDialog();
    }

    /**
     * With no Application the method returns before any listener is installed, and the call has no
     * effect.
     */
    public static void initPayAgent() {
        Application app = AppController.getController().getApplication();
        if (app == null)
            return;
        PayManager.getInstance5().setPayAgentListener(new PayManager.PayAgentListener() {
            @Override
            public void onInitPayAgentFinish(BasePay payInst) {
                // Native code gets fee info only when it is non-null, but the pay callback is told
                // in either case.
                String feeInfo = payInst.getFeeInfoString();
                if (null != feeInfo) {
                    ohfxrD(payInst.getPayType(), feeInfo);
                }
                if (null != payCallback)
                    payCallback.onInitPayAgentFinish(payInst);
            }
            @Override
            public void onPayFinish(PayParams params) {
                // Native code first gets the result as a string map, then the pay callback gets
                // the original PayParams object.
                HashMap<String,String> info = PayParams.toParamMap(params);
                HDsRJPERjNQ(info);
                if (null != payCallback)
                    payCallback.onPayFinish(params);
            }
        });
    }

    public static void setPayType(int payType) {
        PayManager.getInstance5().updatePayType(payType);
    }

    /**
     * Posted to the main thread, so this returns before resolvePayType runs.
     */
    public static void reportEvent(final int eventId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance5().resolvePayType(eventId);
            }
        });
    }

    public static void openExitGame2() {
        PayManager.getInstance5().openExitGame();
    }

    public static void openMoreGame2() {
        PayManager.getInstance5().openMoreGame();
    }

    public static void setScreenOrientation(int orientation) {
        PayManager.getInstance5().setDefaultPayType(orientation);
    }

    public static void openForum() {
        PayManager.getInstance5().hideLoadingDialog();
    }

    public static void setMusicEnabled(boolean enabled) {
        if (enabled) {
            PayManager.getInstance5().setLoginStatus(1);
        }
    }

    public static boolean openAppraise2() {
        return PayManager.getInstance5().openAppraise();
    }

    public static boolean openMarket2(String pkgx) {
        return PayManager.getInstance5().openMarket(pkgx);
    }

    public static void parseOrderInfo(String encstr) {
        // Null, or a string of nine characters or fewer, is dropped before any split.
        if (null == encstr || encstr.length() <= 9)
            return;
        // A limit of -1 keeps trailing empty fields, so an input whose last fields are empty still
        // counts toward the nine slots.
        String[] array = encstr.split(StringDecoder.decodeString(new byte[]{
                116,65,61,61,10},202),-1);
        // With fewer than nine fields nothing happens; any fields after the ninth are ignored.
        if (array.length >= 9) {
            try {
                String payId = array[0];
                String payType = array[1];
                // Fields 2, 6 and 7 must parse as ints; otherwise the exception is caught and the
                // order is dropped silently.
                int amount = Integer.parseInt(array[2]);
                String currency = array[3];
                String productId = array[4];
                String productDesc = array[5];
                int quantity = Integer.parseInt(array[6]);
                int forcePay = Integer.parseInt(array[7]);
                String extras = array[8];
                // The nine fields go to startPay's parameters in the order they were read, one
                // position each.
                startPay(
                        payId, payType, amount, currency, productId,
                        productDesc, quantity, forcePay, extras);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Replaces any earlier pay callback; passing null stops the relay to it.
     */
    public static void setPayCallback(PayManager.PayAgentListener callback) {
        payCallback = callback;
    }

    /**
     * Replaces any earlier game callback; with null, dispatchOrder still calls startPay.
     */
    public static void setGameCallback(PayManager.PayCallback callback) {
        gameCallback = callback;
    }
}
