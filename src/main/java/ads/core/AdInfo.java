package ads.core;

import app.reporting.StatsReporter;
import app.ui.ads.AdItem;
import app.ui.card.Card;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad that the game asked for: its parameters (position id, app id, type, name, size and place
 * on the screen), its id, its state and the loaded material. The loaders report each step of it
 * (report*) and hand the outcome back to whoever asked (notify*, through its Callback).
 */
public class AdInfo implements AdItem {
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";

    public static final String KEY_KEY = "key";
    public static final String KEY_LAYOUT_TYPE = "layoutType";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SCREEN_TYPE = "screenType";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_ECPM = "ecpm";

    /** An ad that cannot be asked for: it has no position. */
    public static final int STATE_INVALID = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum AdEventType {
        LOADED, SHOW, CLICK, CLOSE, DISMISS, FINISH, FAILED, ERROR
    }

    /** Receives the outcome of the ad. */
    public interface Callback {
        void onAdEvent(AdInfo adInfo, AdEventType type, String code, String message);
    }

    /** Runs once the ad's view is dismissed. */
    public interface DismissCallback {
        void onDismiss();
    }

    private final HashMap<String, String> params;
    private final int id = NEXT_ID.getAndIncrement();
    private int state = STATE_NONE;
    private String url = "";
    private String resolvedUrl = "";
    private Card card;
    private Callback callback;
    private DismissCallback dismissCallback;

    public AdInfo(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    /** Reports one step of the ad at position posId. */
    public static void trackEvent(String name, AdEventType type, String posId) {
        Map<String, String> event = new HashMap<>();
        event.put("event", type.name());
        event.put(KEY_POS_ID, posId);
        StatsReporter.report(name, event);
    }

    /** Reports one step of the ad at position posId. */
    public static void report(String name, AdEventType type, String posId) {
        trackEvent(name, type, posId);
    }

    /** Reports one step of an ad that has no id, with its parameters. */
    public static void reportEvent(String name, AdEventType type, Map<String, String> params) {
        Map<String, String> event = new HashMap<>(params);
        event.put("event", type.name());
        StatsReporter.report(name, event);
    }

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    /** The parameter, or "" when the game gave none. */
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getParam(key);
    }

    /** The parameter as a number, or -1 when it is missing or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getSetting(String key) {
        return getParam(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public String getStringValue(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public int getIntSetting(String key) {
        return getInt(key);
    }

    public void putSetting(String key, String value) {
        putExtra(key, value);
    }

    public void putValue(String key, String value) {
        putExtra(key, value);
    }

    /** The parameters and the id, as the game's callback carries them. */
    public String getCallbackJson() {
        JSONObject json = new JSONObject(params);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            // a number always goes in
        }
        return json.toString();
    }

    public Map<String, String> getParams() {
        return new HashMap<>(params);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public String getPosId() {
        return getParam(KEY_POS_ID);
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getAdUnitId() {
        return getPosId();
    }

    public String getUnitId() {
        return getPosId();
    }

    public String getPlacement() {
        return getPosId();
    }

    public String getAdKind() {
        return getType();
    }

    public String getAdLabel() {
        return getName();
    }

    public String getLayoutMode() {
        return getOpenType();
    }

    public int getLayoutType() {
        return getInt(KEY_LAYOUT_TYPE);
    }

    public int getOrientation() {
        return getInt(KEY_ORIENTATION);
    }

    public String getScreenType() {
        return getParam(KEY_SCREEN_TYPE);
    }

    public String getAdPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getPosition() {
        return getPosId();
    }

    public String getPlacementId() {
        return getPosId();
    }

    public String getAdKey() {
        return getParam(KEY_KEY);
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    /** The view style within the open type, or -1. */
    public int getSubType() {
        return getInt(KEY_SUB_TYPE);
    }

    /** Takes the newer request's parameters and state. */
    public void updateFrom(AdInfo newer) {
        params.putAll(newer.params);
        state = newer.state;
    }

    /** The name of the ad's event: its url followed by the event. */
    public String buildUrl(String event) {
        return url + event;
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getName() {
        return getParam(KEY_NAME);
    }

    public String getAdName() {
        return getName();
    }

    public int getState() {
        return state;
    }

    /** 1 when the ad of that id can be shown now (its material is in), else 0. */
    public int getChanceById(int id) {
        return id == this.id && (state == STATE_LOADED || state == STATE_READY) ? 1 : 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setResolvedUrl(String resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
    }

    public String getResolvedUrl() {
        return resolvedUrl;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /** A new request: the ad starts over with no material. */
    public void prepare() {
        state = STATE_NONE;
        card = null;
    }

    /** An ad without a position cannot be asked for. */
    public void refresh() {
        if (getPosId().isEmpty()) {
            state = STATE_INVALID;
        }
    }

    /** The request goes out: the ad is kept under its id until it closes. */
    public void commit() {
        AdManager.sharedInstance().addAdItem(this);
    }

    /** The ad is closed by its view: the game is told and the ad is forgotten. */
    public void close() {
        notifyClosed();
        AdManager.sharedInstance().removeAdItem(id);
    }

    public void destroy() {
        release();
        AdManager.sharedInstance().removeAdItem(id);
    }

    /** The ad needs no loading: it is ready at once. */
    public void start() {
        markReady();
        notifyReady();
    }

    public void markLoaded() {
        state = STATE_LOADED;
    }

    public void markReady() {
        state = STATE_READY;
    }

    public void markShown() {
        state = STATE_SHOWN;
    }

    public void release() {
        state = STATE_CLOSED;
        card = null;
    }

    public void reportReady() {
        report(AdEventType.LOADED, "", "");
    }

    public void reportShow() {
        report(AdEventType.SHOW, "", "");
    }

    public void reportClick() {
        report(AdEventType.CLICK, "", "");
    }

    public void reportLoadFailure(String code, String message) {
        report(AdEventType.FAILED, code, message);
    }

    public void reportShowFailed(String code, String message) {
        report(AdEventType.FAILED, code, message);
        notifyError(message, code, "", "");
    }

    /** A step that cannot go on: it is reported and the game is told. */
    public void reportError(String message, String code, String extra, String detail) {
        report(AdEventType.FAILED, code, message);
        notifyError(message, code, extra, detail);
    }

    public void reportError(String code, String message) {
        reportError(message, code, "", "");
    }

    public void track(String name, String code, String message, String detail) {
        reportEvent(name, code, message, detail);
    }

    public void reportEvent(String name, String code, String message, String detail) {
        Map<String, String> event = event(code, message);
        event.put("detail", detail);
        StatsReporter.report(name, event);
    }

    public void click() {
        reportClick();
        notify(AdEventType.CLICK, "", "");
    }

    public void notifyReady() {
        notify(AdEventType.LOADED, "", "");
    }

    public void notifyShow() {
        notify(AdEventType.SHOW, "", "");
    }

    public void notifyError(String message, String code, String extra, String detail) {
        notify(AdEventType.FAILED, code, message);
    }

    /** The ad has left the screen. */
    public void notifyClosed() {
        state = STATE_CLOSED;
        DismissCallback dismiss = dismissCallback;
        dismissCallback = null;
        if (dismiss != null) {
            dismiss.onDismiss();
        }
        notify(AdEventType.CLOSE, "", "");
    }

    /** A reward video was watched through: the game may give the reward. */
    public void notifyRewarded() {
        notify(AdEventType.FINISH, "", "");
    }

    /** The ad ran to its end (a splash that was skipped or timed out). */
    public void onFinish() {
        notifyClosed();
    }

    private void report(AdEventType type, String code, String message) {
        StatsReporter.report("ad_" + type.name().toLowerCase(), event(code, message));
    }

    private Map<String, String> event(String code, String message) {
        Map<String, String> event = new HashMap<>();
        event.put(KEY_POS_ID, getPosId());
        event.put(KEY_TYPE, getType());
        event.put("code", code);
        event.put("message", message);
        return event;
    }

    private void notify(AdEventType type, String code, String message) {
        if (callback != null) {
            callback.onAdEvent(this, type, code, message);
        }
    }
}
