/*
 * Shows a queue of promotional dialogs described by a JSON response. parseConfig turns the first
 * response it sees into itemMap entries and a list of integer ids sorted largest first. loadConfig
 * then pops the largest id and picks the item whose report interval equals it. On the main thread
 * it checks that item's log-level rule against stored prefs, and either shows the item through
 * showDialog after one second or calls itself again for the next id. The dialog button either ends
 * the app through exitApp or calls loadConfig to continue, so the same config string is passed
 * through every step and all state sits in the shared singleton's public fields.
 */
package app.report.data;

import app.sdk.bridge.plugin.JsBridge;
import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;
import app.assetcache.HandlerHelper;
import app.assetcache.MainThreadRunner;
import app.config.ServiceRegistry;
import app.reporting.AppController;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoDialogManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every field below is shared
     * by all callers.
     */
    public static PromoDialogManager instance;
    public static String tag = StringDecoder.decodeString(new byte[0], 229);
    public Button confirmButton;
    /**
     * Parsed items keyed by a string field of each JSON item; loadConfig removes a chosen item by
     * its app key, and isValidResponse reports false once this map is empty.
     */
    public HashMap<String, AnalyticsParams> itemMap = new HashMap<>();
    /**
     * Holds ids in parse order after parsing; each loadConfig round rebuilds it from sortedIds and
     * drops its head.
     */
    public List<Integer> idList = new ArrayList();
    public Object[] idArray;
    /**
     * Set after the first parseConfig call that gets past parsing, including empty input and
     * malformed JSON, so later responses are never parsed.
     */
    public boolean parsed;
    /**
     * Item chosen by the latest loadConfig round; the delayed show callbacks read this field when
     * they fire rather than a value captured earlier.
     */
    public AnalyticsParams selectedItem;
    /**
     * Remaining ids, largest first; stays null until a response containing the expected marker has
     * been parsed.
     */
    public Integer[] sortedIds;
    public TextView titleView;
    /**
     * Most recent dialog; loadConfig dismisses it before picking the next item, and the button
     * handler cancels it.
     */
    public Dialog dialog;
    public TextView contentView;

    /**
     * Casts element by element into a same-length array, so any non-Integer element throws
     * ClassCastException.
     */
    public Integer[] toIntegers(Object[] values) {
        Integer[] integers = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            integers[i] = (Integer) values[i];
        }
        return integers;
    }

    public static PromoDialogManager getInstance() {
        if (instance == null) {
            instance = new PromoDialogManager();
        }
        return instance;
    }

    /**
     * Runs its body only once because parsed is set at the end, and does nothing when the response
     * is empty or lacks the marker string.
     */
    public final void parseConfig(String response) {
        if (!this.parsed) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject config = new JSONObject(response);
                    // The check runs against the re-serialized JSON text, so the marker can match
                    // anywhere in the document, not only as a key.
                    if (config.toString().contains(StringDecoder.decodeString(new byte[]{121, 97, 98, 66, 113, 77, 97, 73, 53, 53, 80, 54, 109, 102, 119, 61, 10}, 165))) {
                        JSONArray items = config.optJSONObject(StringDecoder.decodeString(new byte[0], 189)).optJSONArray(StringDecoder.decodeString(new byte[0], 27));
                        LogUtil.logInfo(tag, XorDecoder.decodeXor(new byte[0], 77) + items.length());
                        for (int i = 0; i < items.length(); i++) {
                            AnalyticsParams analyticsParams = new AnalyticsParams();
                            JSONObject item = items.optJSONObject(i);
                            analyticsParams.setAppKey(item.optString(XorDecoder.decodeXor(new byte[0], 245), XorDecoder.decodeXor(new byte[0], 57)));
                            analyticsParams.setChannel(item.optString(XorDecoder.decodeXor(new byte[0], 61), ""));
                            analyticsParams.setUserId(item.optString(XorDecoder.decodeXor(new byte[0], 76), StringDecoder.decodeString(new byte[0], 229)));
                            // optString returns the fallback when the key is absent, but a
                            // non-numeric value makes parseInt throw NumberFormatException, which
                            // the JSONException handler does not catch, so parsed stays false and
                            // already-added entries remain.
                            analyticsParams.setReportInterval(Integer.parseInt(item.optString(StringDecoder.decodeString(new byte[0], 87), StringDecoder.decodeString(new byte[0], 200))));
                            int logLevel = Integer.parseInt(item.optString(StringDecoder.decodeString(new byte[0], 31), XorDecoder.decodeXor(new byte[0], 179)));
                            analyticsParams.setLogLevel(logLevel);
                            // The platform id is read only for level 1003, where loadConfig uses
                            // it as the limit for how many times the item is shown.
                            if (logLevel == 1003) {
                                analyticsParams.setPlatformId(Integer.parseInt(item.optString(XorDecoder.decodeXor(new byte[0], 203), XorDecoder.decodeXor(new byte[0], 29))));
                            }
                            analyticsParams.setVersionCode(Integer.parseInt(item.optString(StringDecoder.decodeString(new byte[0], 178), XorDecoder.decodeXor(new byte[0], 92))));
                            // Items that share a key overwrite each other in the map, while each
                            // one still adds an id below, so the two collections can differ in
                            // size.
                            this.itemMap.put(item.optString(StringDecoder.decodeString(new byte[0], 161), XorDecoder.decodeXor(new byte[0], 44)), analyticsParams);
                            this.idList.add(Integer.valueOf(Integer.parseInt(item.optString(StringDecoder.decodeString(new byte[0], 156), XorDecoder.decodeXor(new byte[0], 130)))));
                        }
                        Object[] array = this.idList.toArray();
                        this.idArray = array;
                        this.sortedIds = toIntegers(array);
                        LogUtil.logInfo(tag, StringDecoder.decodeString(new byte[0], 243) + this.idArray.length + StringDecoder.decodeString(new byte[0], 201) + this.sortedIds.length);
                        // sort ids in descending order
                        for (int i = 0; i < this.sortedIds.length; i++) {
                            for (int j = i + 1; j < this.sortedIds.length; j++) {
                                if (this.sortedIds[i].intValue() < this.sortedIds[j].intValue()) {
                                    int smaller = this.sortedIds[i].intValue();
                                    this.sortedIds[i] = this.sortedIds[j];
                                    this.sortedIds[j] = Integer.valueOf(smaller);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Placed outside the try, so a JSONException still marks the config as parsed.
            this.parsed = true;
        }
    }

    /**
     * Returns true only when the response is non-empty, parses as JSON, contains the marker, and
     * itemMap still holds items, so it becomes false once every item has been taken.
     */
    public boolean isValidResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            LogUtil.logDebug(tag, StringDecoder.decodeString(new byte[0], 143));
            return false;
        }
        try {
            if (new JSONObject(response).toString().contains(StringDecoder.decodeString(new byte[0], 138))) {
                // The check depends on items not yet consumed rather than on the response itself,
                // which is what ends the recursive loadConfig chain.
                return !this.itemMap.isEmpty();
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each call consumes one id; it re-enters itself for skipped items and is also the button's
     * continue action, so it walks sortedIds from largest to smallest until an item is shown or
     * the ids run out.
     */
    public void loadConfig(final String config) {
        Dialog dialog = this.dialog;
        // Dismissing first means that when the continue button calls this method, the old dialog
        // is closed before any new one is scheduled.
        if (dialog != null) {
            dialog.dismiss();
        }
        parseConfig(config);
        // isValidResponse runs first, so when no items were ever parsed (itemMap empty, sortedIds
        // still null) the length check is never reached.
        if (isValidResponse(config) && this.sortedIds.length > 0) {
            this.idList = new ArrayList(Arrays.asList(this.sortedIds));
            this.selectedItem = null;
            // No break, so if several items share the head id as their report interval, the last
            // one the map iterates wins.
            for (Map.Entry<String, AnalyticsParams> entry : this.itemMap.entrySet()) {
                if (entry.getValue().getReportInterval() == this.idList.get(0).intValue()) {
                    this.selectedItem = entry.getValue();
                }
            }
            LogUtil.logInfo(tag, StringDecoder.decodeString(new byte[0], 8) + this.idList);
            // The head id is removed whether or not an item matched it, so an unmatched id is
            // skipped for good.
            this.idList.remove(0);
            this.sortedIds = toIntegers(this.idList.toArray());
            LogUtil.logInfo(tag, XorDecoder.decodeXor(new byte[0], 131) + this.sortedIds);
            // With no match, nothing is scheduled and the chain stops for this call even if
            // smaller ids remain.
            if (this.selectedItem != null) {
                this.itemMap.remove(this.selectedItem.getAppKey());
                LogUtil.logInfo(tag, XorDecoder.decodeXor(new byte[0], 187) + this.selectedItem.getAppKey() + StringDecoder.decodeString(new byte[0], 155) + this.selectedItem.getLogLevel());
                // Posting to the main thread lets the prefs checks, the recursion and the dialog
                // creation all run on the UI thread.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final int logLevel = PromoDialogManager.this.selectedItem.getLogLevel();
                        // each level decides from stored prefs whether to show this item or move on to the next one
                        switch (logLevel) {
                            case 1001:
                                // Level 1001: if the stored boolean for this app key is unset,
                                // stores a boolean flag and shows the item after 1000 ms;
                                // otherwise moves on to the next id.
                                if (!PrefsUtil.getBoolean(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 118) + PromoDialogManager.this.selectedItem.getAppKey(), false)) {
                                    PrefsUtil.putBoolean(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 155) + PromoDialogManager.this.selectedItem.getAppKey(), true);
                                    HandlerHelper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromoDialogManager.this.showDialog(PromoDialogManager.this.selectedItem, config);
                                        }
                                    }, 1000L);
                                    return;
                                } else {
                                    PromoDialogManager.this.loadConfig(config);
                                    return;
                                }
                            case 1002:
                                // Level 1002: Calendar field 6 is DAY_OF_YEAR; the item is skipped
                                // when the stored day equals today, and otherwise today is stored
                                // and the item shown, so -1 (never stored) always leads to a show.
                                int shownDay = PrefsUtil.getInt(PromoDialogManager.tag, XorDecoder.decodeXor(new byte[0], 56) + PromoDialogManager.this.selectedItem.getAppKey(), -1);
                                int today = Calendar.getInstance().get(6);
                                if (shownDay != -1 && shownDay == today) {
                                    PromoDialogManager.this.loadConfig(config);
                                    return;
                                }
                                PrefsUtil.putInt(PromoDialogManager.tag, XorDecoder.decodeXor(new byte[0], 62) + PromoDialogManager.this.selectedItem.getAppKey(), today);
                                LogUtil.logInfo(PromoDialogManager.tag, XorDecoder.decodeXor(new byte[0], 226) + PrefsUtil.getInt(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 194), 0));
                                HandlerHelper.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PromoDialogManager.this.showDialog(PromoDialogManager.this.selectedItem, config);
                                    }
                                }, 1000L);
                                return;
                            case 1003:
                                int shownCount = PrefsUtil.getInt(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 210) + PromoDialogManager.this.selectedItem.getAppKey(), 0);
                                // Level 1003: with a limit of 3, stored counts 0, 1 and 2 each
                                // show the item and increment the count; at 3 the item is skipped
                                // in favour of the next id.
                                if (shownCount < PromoDialogManager.this.selectedItem.getPlatformId()) {
                                    PrefsUtil.putInt(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 63) + PromoDialogManager.this.selectedItem.getAppKey(), shownCount + 1);
                                    LogUtil.logInfo(PromoDialogManager.tag, XorDecoder.decodeXor(new byte[0], 83) + PrefsUtil.getInt(PromoDialogManager.tag, StringDecoder.decodeString(new byte[0], 67) + PromoDialogManager.this.selectedItem.getAppKey(), 0));
                                    HandlerHelper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromoDialogManager.this.showDialog(PromoDialogManager.this.selectedItem, config);
                                        }
                                    }, 1000L);
                                    return;
                                } else {
                                    PromoDialogManager.this.loadConfig(config);
                                    return;
                                }
                            // Unknown levels neither show nor recurse, so the chain ends at this
                            // item.
                            default:
                                return;
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no bridge is registered in ServiceRegistry.application.
     */
    public static void reportEvent(Context context, HashMap<String, String> hashMap) {
        JsBridge jsBridge = ServiceRegistry.application;
        if (jsBridge != null) {
            jsBridge.trackPage(context, XorDecoder.decodeXor(new byte[0], 138), hashMap);
        }
    }

    public void showDialog(final AnalyticsParams analyticsParams, final String config) {
        Activity currentActivity = AppController.getController().getCurrentActivity();
        // isDestroyed needs API 17, hence the version check; when there is no live activity,
        // nothing is reported or shown and the queue does not advance.
        if (currentActivity != null && Build.VERSION.SDK_INT >= 17 && currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(XorDecoder.decodeXor(new byte[0], 158), analyticsParams.getAppKey());
            hashMap.put(StringDecoder.decodeString(new byte[0], 130), XorDecoder.decodeXor(new byte[0], 99));
            reportEvent(currentActivity, hashMap);
            AppConfig.getInstance().hideSystemUi(currentActivity);
            this.dialog = new Dialog(currentActivity, R.style.promo_dialog_theme);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            // A splash duration of zero selects the first layout; any other value selects the
            // alternate one, which must contain the same view ids.
            RelativeLayout relativeLayout = AppConfig.getInstance().getSplashDuration() == 0 ? (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.promo_dialog, null) : (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.promo_dialog_alt, null);
            this.titleView = (TextView) relativeLayout.findViewById(R.id.promo_title);
            this.contentView = (TextView) relativeLayout.findViewById(R.id.promo_content);
            this.confirmButton = (Button) relativeLayout.findViewById(R.id.promo_button);
            this.titleView.setText(analyticsParams.getChannel());
            this.contentView.setText(analyticsParams.getUserId());
            this.titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Version code 1 labels the button as exit and 2 as next; any other value keeps the
            // layout's own label, and a click then only cancels the dialog.
            if (analyticsParams.getVersionCode() == 1) {
                this.confirmButton.setText(R.string.promo_exit);
            } else if (analyticsParams.getVersionCode() == 2) {
                this.confirmButton.setText(R.string.promo_next);
            }
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow-up runs before cancel; loadConfig schedules any next dialog 1000
                    // ms later, so this.dialog still refers to this dialog when cancel runs.
                    if (analyticsParams.getVersionCode() == 1) {
                        PromoDialogManager.this.exitApp();
                    } else if (analyticsParams.getVersionCode() == 2) {
                        PromoDialogManager.this.loadConfig(config);
                    }
                    PromoDialogManager.this.dialog.cancel();
                }
            });
            this.dialog.setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // 13 is RelativeLayout.CENTER_IN_PARENT, which centres the wrap-content container
            // inside the full-screen dialog.
            layoutParams.addRule(13);
            linearLayout.setLayoutParams(layoutParams);
            this.dialog.show();
        }
    }

    /**
     * Finishes and removes every app task on API 21 and above, finishes the current activity if it
     * is not already finishing, then ends the process.
     */
    public final void exitApp() {
        Activity currentActivity = AppController.getController().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(XorDecoder.decodeXor(new byte[0], 22));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    LogUtil.logInfo(tag, XorDecoder.decodeXor(new byte[0], 237) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        // Terminates the process after the finish calls, so no further lifecycle callbacks are
        // guaranteed to run.
        System.exit(0);
    }
}
