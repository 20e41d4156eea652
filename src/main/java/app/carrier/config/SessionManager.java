package app.carrier.config;

import android.text.TextUtils;

import app.assetcache.KeyValueStore;
import app.callback2.ResultCallback;
import app.model.NameValue;
import app.model.ProfileData;
import app.model.RecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders that the pay channels finished, kept across runs (KeyValueStore) by their id: the paid ones
 * wait there until the game marks them delivered (removeItem). It also keeps the lists and name/value pairs that a
 * channel holds for orders still to confirm with its SDK, and tells its listeners of each order recorded.
 */
public class SessionManager {
    private static final String ORDERS = "pay_orders";
    private static final SessionManager INSTANCE = new SessionManager();

    private final List<ResultCallback> listeners = new CopyOnWriteArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ResultCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static JSONObject readObject(String key) {
        try {
            return new JSONObject(KeyValueStore.getString(key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray readArray(String key) {
        try {
            return new JSONArray(KeyValueStore.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Records the order's end under its id (its subject); the listeners hear whether it was paid. */
    public synchronized void saveItem(PayParams params) {
        String id = params.getSubject();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        JSONObject orders = readObject(ORDERS);
        try {
            JSONObject order = new JSONObject()
                    .put("subject", id)
                    .put("productName", params.getProductName())
                    .put("payType", params.getPayType())
                    .put("payTitle", params.getPayTitle())
                    .put("notifyUrl", params.getNotifyUrl())
                    .put("sign", params.getSign())
                    .put("errorMessage", params.getErrorMessage())
                    .put("resultCode", params.getResultCode())
                    .put("quantity", params.getQuantity())
                    .put("time", System.currentTimeMillis());
            orders.put(id, order);
            KeyValueStore.putString(ORDERS, orders.toString());
            for (ResultCallback listener : listeners) {
                listener.onResult(toRecord(order), toProfile(order));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static RecordInfo toRecord(JSONObject order) {
        return new RecordInfo(order.optString("subject"), order.optString("errorMessage"),
                order.optInt("resultCode", -4) == 0, order.optString("notifyUrl"), order.optInt("resultCode", -4));
    }

    private static ProfileData toProfile(JSONObject order) {
        return new ProfileData(order.optString("subject"), order.optString("productName"),
                String.valueOf(order.optInt("payType")), order.optString("payTitle"), order.optString("notifyUrl"),
                order.optString("sign"), String.valueOf(order.optLong("time")));
    }

    private static JSONObject readOrder(String orderId) {
        return orderId == null ? null : readObject(ORDERS).optJSONObject(orderId);
    }

    /** Forgets the order (the game delivered it). */
    public synchronized void removeItem(String orderId) {
        JSONObject orders = readObject(ORDERS);
        if (orderId != null && orders.remove(orderId) != null) {
            KeyValueStore.putString(ORDERS, orders.toString());
        }
    }

    /** The kept order's parameters, or null when no order has the id. */
    public synchronized PayParams getLegacyItem(String orderId) {
        JSONObject order = readOrder(orderId);
        if (order == null) {
            return null;
        }
        PayParams params = new PayParams();
        params.setSubject(order.optString("subject"));
        params.setProductName(order.optString("productName"));
        params.setPayType(order.optInt("payType"));
        params.setPayTitle(order.optString("payTitle"));
        params.setNotifyUrl(order.optString("notifyUrl"));
        params.setSign(order.optString("sign"));
        params.setQuantity(order.optInt("quantity"));
        params.setResultCode(order.optInt("resultCode", -4));
        params.setErrorMessage(order.optString("errorMessage"));
        return params;
    }

    /** The kept order's state, or null when no order has the id. */
    public synchronized RecordInfo fetchResponse(String orderId) {
        JSONObject order = readOrder(orderId);
        return order == null ? null : toRecord(order);
    }

    /** The kept order as JSON, "" when no order has the id. */
    public synchronized String fetchContent(String orderId) {
        JSONObject order = readOrder(orderId);
        return order == null ? "" : order.toString();
    }

    /** The paid orders not yet delivered (their result code 0). */
    public synchronized List<ProfileData> fetchItems() {
        List<ProfileData> items = new ArrayList<>();
        JSONObject orders = readObject(ORDERS);
        JSONArray names = orders.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject order = orders.optJSONObject(names.optString(i));
            if (order != null && order.optInt("resultCode", -4) == 0) {
                items.add(toProfile(order));
            }
        }
        return items;
    }

    public synchronized void appendToList(String key, String value) {
        JSONArray list = readArray(key);
        list.put(value);
        KeyValueStore.putString(key, list.toString());
    }

    public synchronized void removeFromList(String key, String value) {
        JSONArray list = readArray(key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!TextUtils.equals(list.optString(i), value)) {
                kept.put(list.optString(i));
            }
        }
        KeyValueStore.putString(key, kept.toString());
    }

    /** Keeps the pair under the key (a name holds one value). */
    public synchronized void addKeyedListener(String key, NameValue pair) {
        JSONObject pairs = readObject(key);
        try {
            pairs.put(pair.getName(), pair.getValue());
        } catch (JSONException e) {
            return;
        }
        KeyValueStore.putString(key, pairs.toString());
    }

    /** The pair with the name under the key, or null. */
    public synchronized NameValue findListener(String key, String name) {
        JSONObject pairs = readObject(key);
        return name == null || !pairs.has(name) ? null : new NameValue(name, pairs.optString(name));
    }

    /** Drops the pairs whose value is the value. */
    public synchronized void removeKeyedListener(String key, String value) {
        JSONObject pairs = readObject(key);
        JSONArray names = pairs.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            if (TextUtils.equals(pairs.optString(names.optString(i)), value)) {
                pairs.remove(names.optString(i));
            }
        }
        KeyValueStore.putString(key, pairs.toString());
    }
}
