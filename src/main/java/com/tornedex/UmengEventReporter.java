/*
 * Forwards game payments and parameterised events to analytics through UMGameAgent and
 * MobclickAgent; the lifecycle hooks and the two event overloads without a map do nothing. The
 * map-based event maps a known event name to a decorated name and copies the caller's parameters,
 * turning some values into integers. It then adds device fields and passes the map through
 * UmengAnalytics.buildCommonParams. A non-empty decorated name leads to one or two composed
 * events; otherwise the raw name is sent.
 */
package com.tornedex;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.analytics.UmengAnalytics;
import app.assetcache.LogUtil;
import app.tracker.AbstractAnalytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jqhohr.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UmengEventReporter extends AbstractAnalytics {
    private static final String tag = null;

    @Override
    public boolean init(Context context) {
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 199), XorDecoder.decodeXor(new byte[]{}, 46));
        UmengAnalytics.init(context);
        return true;
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }


    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void pay(double paidInGame, double cashAmount, int paymentMethodCode) {

        // The two pay overloads take their arguments in different orders; each passes them to the
        // matching UMGameAgent.pay unchanged.
        UMGameAgent.pay(paidInGame, cashAmount, paymentMethodCode);
    }

    @Override
    public void pay(double cashAmount, String orderType, int paymentMethodCode, double paidInGame, int rate) {


        UMGameAgent.pay(cashAmount, orderType, paymentMethodCode, paidInGame, rate);
    }

    @Override
    public void event(Context context, String eventName, String eventGroupIdentifier) {

    }

    @Override
    public void event(Context context, String eventName) {

    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 22), StringDecoder.decodeString(new byte[]{}, 170) + eventName);
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Stays empty unless a branch below matches. Names are checked in order and the first
        // match wins.
        String decoratedEventName = "";

        if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 124))) {
            decoratedEventName = XorDecoder.decodeXor(new byte[]{}, 217);
        } else if (eventName.equals(XorDecoder.decodeXor(new byte[]{}, 152))) {
            decoratedEventName = XorDecoder.decodeXor(new byte[]{}, 14);
        } else if (eventName.equals(XorDecoder.decodeXor(new byte[]{}, 141))) {
            decoratedEventName = XorDecoder.decodeXor(new byte[]{}, 117);
        } else if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 175))) {
            decoratedEventName = XorDecoder.decodeXor(new byte[]{}, 161);
        } else if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 235))) {
            decoratedEventName = StringDecoder.decodeString(new byte[]{}, 54);
        } else if (eventName.equals(XorDecoder.decodeXor(new byte[]{}, 48))) {
            decoratedEventName = StringDecoder.decodeString(new byte[]{}, 6);
        }

        // Copies every parameter except one decoded key. A null params map would throw here.
        for (String key : params.keySet()) {
            if (StringDecoder.decodeString(new byte[]{}, 137).equals(key)) {
                continue;
            }
            String val = params.get(key);

            // When the key contains the decoded substring and the value is non-empty, the value is
            // tried as an integer: "42" becomes Integer 42, while "4.2", "abc" or "2147483648"
            // (overflow) fail to parse and stay Strings.
            if (key.contains(StringDecoder.decodeString(new byte[]{}, 35)) && !TextUtils.isEmpty(val)) {

                // Sent as an integer when the value parses, otherwise as text
                try {
                    int v = Integer.valueOf(val);
                    map.put(key, v);
                } catch (Exception e) {
                    map.put(key, val);
                }
            } else {
                map.put(key, val);
            }
        }
        // Device fields are put after the copy, so they overwrite any caller parameter with the
        // same key. The last two are added only when they are non-empty.
        map.put(XorDecoder.decodeXor(new byte[]{}, 144), DeviceInfo.getOperatorName());
        map.put(StringDecoder.decodeString(new byte[]{}, 145), DeviceInfo.getAppChannel());
        map.put(StringDecoder.decodeString(new byte[]{}, 108), DeviceInfo.getCachedNumericIdAlt());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOverride())) {
            map.put(XorDecoder.decodeXor(new byte[]{}, 206), DeviceInfo.getStoredOverride());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredTokenOne())) {
            map.put(StringDecoder.decodeString(new byte[]{}, 178), DeviceInfo.getStoredTokenOne());
        }

        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 142), XorDecoder.decodeXor(new byte[]{}, 106) + eventName + XorDecoder.decodeXor(new byte[]{}, 246) + decoratedEventName + XorDecoder.decodeXor(new byte[]{}, 109) + map.toString());


        // The cast requires buildCommonParams to return a HashMap; any other Map type throws
        // ClassCastException.
        map = (HashMap<String, Object>) UmengAnalytics.buildCommonParams(map);
        if (decoratedEventName.length() > 0) {

            // For three particular source names, an extra event is sent first. Its id joins a
            // decoded prefix, one parameter value and the decorated name; a missing parameter
            // appears as the text "null".
            if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 138)) || eventName.equals(XorDecoder.decodeXor(new byte[]{}, 38)) || eventName.equals(StringDecoder.decodeString(new byte[]{}, 63))) {

                MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[]{}, 66) + params.get(XorDecoder.decodeXor(new byte[]{}, 78)) + StringDecoder.decodeString(new byte[]{}, 174) + decoratedEventName, map);
            }

            String mainTitle = params.get(XorDecoder.decodeXor(new byte[]{}, 143));

            // When the decorated name contains a decoded marker, a fixed decoded title replaces
            // the one taken from params.
            if (decoratedEventName.contains(XorDecoder.decodeXor(new byte[]{}, 176))) {
                mainTitle = XorDecoder.decodeXor(new byte[]{}, 128);

            }
            // Sent for every mapped name. Its id joins a parameter value, the title and the
            // decorated name, and it shares the same map with any extra event above.
            MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[]{}, 107) + params.get(XorDecoder.decodeXor(new byte[]{}, 255)) + StringDecoder.decodeString(new byte[]{}, 1) + mainTitle + XorDecoder.decodeXor(new byte[]{}, 194) + decoratedEventName, map);

        } else {
            // Unmapped names keep the caller's name as the event id, with the same enriched map.
            MobclickAgent.onEventObject(context, eventName, map);
        }
    }

}
