/*
 * Keeps a running total of amounts from successful events in shared preferences, clears it when
 * the calendar month changes, and uses a cached level to decide whether a new amount goes over a
 * limit, showing a message dialog when it does. init must run first because every other method
 * reads prefs. onUsageEvent calls resetIfNewMonth and then recordUsage. Both the event path and
 * the limit check can replace the in-memory total with the status value of the registry's SdkApi
 * when one is set.
 */
package app.carrier.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.DeviceInfo;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.config.xml.PayManager;
import app.assetcache.MainThreadRunner;
import app.config.ServiceRegistry;
import app.reporting.AppController;
import app.sdk.bridge.plugin.SdkApi;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.settings.JsonSettings;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class UsageQuota {

    /**
     * In-memory running total: loaded in init, zeroed on a month change, and overwritten by
     * getStatus() whenever an SdkApi is registered.
     */
    public int accumulated;
    /**
     * -1 means not loaded yet; showLimitDialogIfNeeded reads it from the key-value store once and
     * caches it.
     */
    public int level;
    public SharedPreferences prefs;

    public UsageQuota() {
        prefs = null;
        level = -1;
        accumulated = 0;
    }

    /**
     * The field is increased first, so getAccumulated() already includes duration: from 100 with
     * duration 50 the field becomes 150 and 200 is written. The second key is advanced from its
     * own stored value.
     */
    public void recordUsage(int duration) {
        SharedPreferences.Editor editor;
        accumulated += duration;
        editor = prefs.edit();
        int newAccumulated = getAccumulated() + duration;
        editor.putInt(StringDecoder.decodeString(new byte[]{}, 189), newAccumulated)
                .apply();
        editor = prefs.edit();
        int newSession = getStoredTotal() + duration;
        editor.putInt(StringDecoder.decodeString(new byte[]{}, 122), newSession)
                .apply();
    }

    /**
     * Returns true only when a dialog has been scheduled. Callers get false for a passing amount,
     * for level 18 or above, or when the settings flag is absent or matches the constant and no
     * forced update is set.
     */
    public boolean showLimitDialogIfNeeded(int value) {
        String flagKey = StringDecoder.decodeString(new byte[]{}, 253);
        String flag = JsonSettings.getValue(flagKey);
        if (flag == null ||
                flag.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 176))) {
            if (!AppConfig.getInstance().isForceUpdate()) {
                return false;
            }
        }
        // Any Throwable from the SDK is swallowed, so the check goes on with the previously known
        // total.
        try {
            SdkApi api = ServiceRegistry.requestAsync;
            if (api != null) {
                accumulated = api.getStatus();
            }
        } catch (Throwable ignored) {
        }
        // The level is read from stored settings once and then cached.
        if (level == -1) {
            // An empty first lookup selects which stored key and default supply the level.
            // parseInt sits outside any try, so a non-numeric stored value throws to the caller.
            String key = KeyValueStore.getString(XorDecoder.decodeXor(new byte[]{}, 248), "");
            if (TextUtils.isEmpty(key)) {
                key = StringDecoder.decodeString(new byte[]{}, 11);
                level = Integer.parseInt(KeyValueStore.getString(key, XorDecoder.decodeXor(new byte[]{}, 107)));
            } else {
                key = StringDecoder.decodeString(new byte[]{}, 105);
                level = Integer.parseInt(KeyValueStore.getString(key, StringDecoder.decodeString(new byte[]{}, 192)));
            }
        }
        String message = StringDecoder.decodeString(new byte[]{}, 100) +
                accumulated +
                StringDecoder.decodeString(new byte[]{}, 167) +
                level +
                StringDecoder.decodeString(new byte[]{}, 14) +
                (accumulated + value);
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 178), message);
        String dialogText;
        // A negative level or one below 8 always shows a dialog without looking at the amounts.
        if (level < 0) {
            dialogText = StringDecoder.decodeString(new byte[]{}, 52);
        } else {
            if (level < 8) {
                dialogText = StringDecoder.decodeString(new byte[]{}, 193);
            } else if (level < 16) {
                // Levels 8 to 15 pass when the single value is at most 5000 and the new total is
                // at most 20000. With a total of 15000 and value 3000 the sum is 18000, so this
                // returns false. With value 6000 the remaining 5000 is shown as 5000 / 100 = 50.
                if (value <= 5000 && accumulated + value <= 20000) {
                    return false;
                }
                int remaining = 20000 - accumulated;
                // Clamped so a total already over the limit shows zero rather than a negative
                // amount.
                if (remaining < 0) {
                    remaining = 0;
                }
                NumberFormat format = new DecimalFormat(StringDecoder.decodeString(new byte[]{}, 86));
                float amount = (float) remaining;
                float divisor = 100.0F;
                dialogText = XorDecoder.decodeXor(new byte[]{}, 84) + format.format(amount / divisor) + StringDecoder.decodeString(new byte[]{}, 204);
            } else if (level < 18) {
                // Levels 16 and 17 use the same test with limits of 10000 per value and 40000 in
                // total.
                if (value <= 10000 && accumulated + value <= 40000) {
                    return false;
                }
                int remaining = 40000 - accumulated;
                if (remaining < 0) {
                    remaining = 0;
                }
                NumberFormat format = new DecimalFormat(XorDecoder.decodeXor(new byte[]{}, 132));
                float amount = (float) remaining;
                float divisor = 100.0F;
                dialogText = StringDecoder.decodeString(new byte[]{}, 87) + format.format(amount / divisor) + XorDecoder.decodeXor(new byte[]{}, 113);
            } else {
                return false;
            }
        }
        showDialog(dialogText);
        return true;
    }

    /**
     * Field 2 is Calendar.MONTH. The stored timestamp defaults to now, so a missing timestamp
     * never triggers a reset. Only the month field is compared.
     */
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int month = calendar.get(2);
        calendar.setTimeInMillis(prefs.getLong(StringDecoder.decodeString(new byte[]{}, 91), now));
        if (month != calendar.get(2)) {
            // Both the stored total and the in-memory field are cleared so that they stay in step.
            prefs.edit().putInt(XorDecoder.decodeXor(new byte[]{}, 48), 0).apply();
            accumulated = 0;
        }
    }

    /**
     * The dialog is built inside a Runnable handed to MainThreadRunner, so views are created there
     * and not on the calling thread. Back cancels it, but touches outside it do not.
     */
    public final void showDialog(String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(
                        AppController.getController().getContext(),
                        R.style.ug4);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        // 17 is Gravity.CENTER.
                        params.gravity = 17;
                    }
                    window.setAttributes(params);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(
                                AppController.getController().getContext())
                        .inflate(R.layout.qwl, null);
                TextView content = (TextView) layout.findViewById(R.id.tv_content);
                TextView ok = (TextView) layout.findViewById(R.id.tv_OK);
                int width = DeviceInfo.getScreenSize(AppController.getController().getContext()).getWidth();
                // The content is 4/5 of the screen width; a 1080-pixel screen gives 864.
                dialog.setContentView(layout, new LinearLayout.LayoutParams((width * 4) / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                content.setText(message);
                dialog.show();
            }
        });
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The total is loaded before resetIfNewMonth so that a month
     * change can clear it.
     */
    public void init(String prefsName) {
        prefs = PayManager.getInstance5().getApplication()
                .getApplicationContext().getSharedPreferences(prefsName, 0);
        accumulated = prefs.getInt(StringDecoder.decodeString(new byte[]{}, 43), 0);
        resetIfNewMonth();
    }

    /**
     * Only result code 0 counts. The quantity is recorded, a timestamp is stored, and the quantity
     * is forwarded to the SDK, whose status then replaces the in-memory total.
     */
    public void onUsageEvent(PayParams params) {
        resetIfNewMonth();
        if (params.getResultCode() == 0) {
            recordUsage(params.getQuantity());
            prefs.edit().putLong(XorDecoder.decodeXor(new byte[]{}, 178), System.currentTimeMillis()).apply();
            try {
                SdkApi api = ServiceRegistry.requestAsync;
                if (api != null) {
                    api.setLogLevel(params.getQuantity());
                    accumulated = ServiceRegistry.requestAsync.getStatus();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public int getStoredTotal() {
        return prefs.getInt(StringDecoder.decodeString(new byte[]{}, 109), 0);
    }

    public int getAccumulated() {
        return accumulated;
    }
}
