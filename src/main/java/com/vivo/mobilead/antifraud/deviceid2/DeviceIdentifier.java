/*
 * Picks one identifier reader when the object is built, based on the device manufacturer name, and
 * forwards identifier requests to it with a fixed timeout. The reader is chosen once and kept in a
 * field, so getDeviceId does not look at the manufacturer again. A static method also takes a
 * snapshot of battery state from the sticky broadcast that matches a fixed filter. Neither path
 * returns null: a missing identifier is an empty string and missing battery data is an empty or
 * partial map.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdentifier {

    /**
     * This value is passed to the chosen reader's timed lookup on every getDeviceId call.
     */
    private static final long timeoutMillis = 150;

    private Context context;

    /**
     * Stays null in three cases: the no-argument constructor was used, the context was null, or no
     * manufacturer test matched. getDeviceId treats null as having no identifier.
     */
    private IdReader provider;

    public DeviceIdentifier() {
    }

    /**
     * Picks an identifier reader that matches the device manufacturer.
     */
    public DeviceIdentifier(Context context) {
        this.context = context;
        IdReader provider = null;
        // With no context no reader can be built, so the provider stays null.
        if (context != null) {
            // Lower-casing makes each test a case-insensitive substring match. The first match in
            // this chain wins, so the order matters when a name contains more than one of the
            // keys.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 241))) {
                provider = new ServiceIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 103))) {
                provider = new OemIdentifierProviderTwo(context);
            } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 98))) {
                provider = new OemIdentifierProviderThree(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 101))) {
                provider = new ContentIdReader(context);
            } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 174))) {
                provider = new ProviderIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 141))) {
                provider = new OemIdentifierProviderSix(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 107))) {
                provider = new OemIdentifierProviderSeven(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 114))) {
                provider = new OemIdentifierProviderEight(context);
            } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 152))) {
                provider = new ContentProviderIdentifier(context);
            } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 63))) {
                provider = new ReflectiveIdentifier(context);
            } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 112))) {
                provider = new ServiceBinderIdentifier(context);
            }
        }
        this.provider = provider;
    }

    private IdReader selectProvider() {
        if (this.context == null) {
            return null;
        }
        IdReader provider = null;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 39))) {
            provider = new ServiceIdReader(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 252))) {
            provider = new OemIdentifierProviderTwo(context);
        } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 98))) {
            provider = new OemIdentifierProviderThree(context);
        } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 47))) {
            provider = new ContentIdReader(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 225))) {
            provider = new ProviderIdReader(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 8))) {
            provider = new OemIdentifierProviderSix(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 33))) {
            provider = new OemIdentifierProviderSeven(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 83))) {
            provider = new OemIdentifierProviderEight(context);
        } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 114))) {
            provider = new ContentProviderIdentifier(context);
        } else if (manufacturer.contains(XorDecoder.decodeXor(new byte[]{}, 41))) {
            provider = new ReflectiveIdentifier(context);
        } else if (manufacturer.contains(StringDecoder.decodeString(new byte[]{}, 189))) {
            provider = new ServiceBinderIdentifier(context);
        }
        return provider;
    }

    /**
     * Returns the identifier from the selected reader.
     *
     * @return the reader's identifier, or an empty string if no reader matches the manufacturer
     */
    public final String getDeviceId() {
        if (provider == null) {
            return "";
        }
        // The fixed timeout travels with each request, so every caller gets the same bound.
        return provider.getIdentifier(timeoutMillis);
    }

    /**
     * Builds a map of five integer battery readings: status, level, scale, plug state and
     * temperature. Each reading is stored under its own fixed key.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> batteryMap = new HashMap<>();
        // Uses the shared application context rather than an instance field, so no instance of
        // this class is needed. If that context is unset, an empty map is returned.
        if (AppContextHolder.context == null) {
            return batteryMap;
        }
        Intent intent;
        int battery_status;
        int battery_level;
        int battery_scale;
        int battery_plugged;
        int battery_temperature;
        try {
            // Registering a null receiver subscribes to nothing. Android returns the current
            // sticky broadcast that matches the filter, or null if there is none.
            intent = AppContextHolder.context.registerReceiver(null, new IntentFilter(XorDecoder.decodeXor(new byte[]{}, 207)));
            if (intent == null) {
                return batteryMap;
            }
            battery_status = intent.getIntExtra(XorDecoder.decodeXor(new byte[]{}, 191), 0);
            battery_level = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 109), 0);
            // Scale defaults to 100 while the other readings default to 0. So a level of 57 with
            // no scale extra reads as 57 out of 100, not a division by zero.
            battery_scale = intent.getIntExtra(XorDecoder.decodeXor(new byte[]{}, 243), 100);
            battery_plugged = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 110), 0);
            battery_temperature = intent.getIntExtra(XorDecoder.decodeXor(new byte[]{}, 23), 0);
        } catch (Exception e) {
            return batteryMap;
        }
        // Each entry goes in under its own try, in the order status, level, scale, plugged,
        // temperature. If one throws, the entries already added are returned without the rest.
        String statusKey = StringDecoder.decodeString(new byte[]{}, 200);
        try {
            batteryMap.put(statusKey, battery_status);
        } catch (Exception e) {
            return batteryMap;
        }
        String levelKey = StringDecoder.decodeString(new byte[]{}, 240);
        try {
            batteryMap.put(levelKey, battery_level);
        } catch (Exception e) {
            return batteryMap;
        }
        String scaleKey = StringDecoder.decodeString(new byte[]{}, 234);
        try {
            batteryMap.put(scaleKey, battery_scale);
        } catch (Exception e) {
            return batteryMap;
        }
        String pluggedKey = StringDecoder.decodeString(new byte[]{}, 35);
        try {
            batteryMap.put(pluggedKey, battery_plugged);
        } catch (Exception e) {
            return batteryMap;
        }
        String temperatureKey = XorDecoder.decodeXor(new byte[]{}, 238);
        try {
            batteryMap.put(temperatureKey, battery_temperature);
        } catch (Exception e) {
            return batteryMap;
        }
        // Reaching here means all five entries are present.
        return batteryMap;
    }
}
