package app.config.xml;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The orders' events that outlive the process: each event type keeps the ids of the orders it was recorded
 * for (a delivered order is not delivered twice). It also marks a pay that went to the market's app, and
 * counts the returns from it while that pay is open.
 */
public class PayEventManager {
    private static final String FILE = "pay_events";
    private static final String MARKET_RETURNS = "market_returns";
    private static final PayEventManager INSTANCE = new PayEventManager();

    private SharedPreferences prefs;
    private boolean marketPayOpen;
    private boolean paused;

    public static PayEventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean contains(String type, String orderId) {
        return prefs != null && orderId != null && prefs.getStringSet(type, new HashSet<String>()).contains(orderId);
    }

    public void record(String type, String orderId) {
        if (prefs == null || orderId == null) {
            return;
        }
        Set<String> ids = new HashSet<>(prefs.getStringSet(type, new HashSet<String>()));
        ids.add(orderId);
        prefs.edit().putStringSet(type, ids).apply();
    }

    /** A pay went to the market's app (pay types 10 and 11). */
    public void onMarketPayType() {
        marketPayOpen = true;
    }

    public void onPause() {
        paused = true;
    }

    /** Back from the market's app: the return is counted and the pay is no longer open. */
    public void onResume() {
        if (paused && marketPayOpen && prefs != null) {
            prefs.edit().putInt(MARKET_RETURNS, prefs.getInt(MARKET_RETURNS, 0) + 1).apply();
            marketPayOpen = false;
        }
        paused = false;
    }
}
