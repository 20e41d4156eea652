/*
 * Reads the Sensor class's TYPE_ constants into a name-to-value table and builds one entry per
 * requested sensor type, kept in sensorEntries under that name. The hub itself is the single
 * SensorEventListener for all entries. registerSensor creates an entry on a new thread and may
 * register it at once. registerAll and unregisterSensors later switch every stored entry on or
 * off, using its registered flag. onSensorChanged forwards each event to every entry whose type
 * matches, and both it and the worker thread lock the sensorEntries map itself, so the map must
 * keep its identity.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import sdk.ui.anim.AnimationConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SensorHub implements SensorEventListener {
    /**
     * Keyed by the type name passed to registerSensor, so a later call with the same name replaces
     * the stored entry.
     */
    public HashMap<String, SensorEntry> sensorEntries = new HashMap<>();
    public AnimationConfig listener;
    public SensorManager sensorManager;
    public Context context;
    /**
     * Filled lazily by loadSensorTypes; getTypeValue dereferences it, so it must be loaded before
     * that call.
     */
    public HashMap<String, Integer> sensorTypes;

    public SensorHub(Context context, AnimationConfig listener) {
        this.listener = listener;
        this.context = context;
        // "sensor" is the value of Context.SENSOR_SERVICE; registerSensor repeats this lookup if
        // it gave null here.
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
    }

    // Maps Sensor.TYPE_* constant names, lowercased and without the prefix, to their values.
    public final void loadSensorTypes() {
        // A non-empty table is reused, while an empty one is rebuilt, so a load that found nothing
        // is tried again on the next call.
        if (sensorTypes != null && sensorTypes.size() > 0) {
            return;
        }
        sensorTypes = new HashMap();
        try {
            for (Field field : Sensor.class.getFields()) {
                String typeName = field.getName();
                if (!typeName.startsWith("TYPE_")) continue;
                try {
                    // Drops the five-character "TYPE_" prefix and lowercases with a fixed locale
                    // so keys don't vary with the device language; for example TYPE_GYROSCOPE
                    // becomes "gyroscope", the name registerSensor checks for.
                    typeName = typeName.substring(5).toLowerCase(Locale.US);
                    // Static fields are read with a null receiver. A field that can't be read as
                    // an int is logged and skipped, and the loop goes on.
                    sensorTypes.put(typeName, field.getInt(null));
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * An unknown name yields 0 instead of null, and registerSensor passes that 0 to
     * getDefaultSensor as the type value.
     */
    public final int getTypeValue(String sensorTypeName) {
        Integer n = sensorTypes.get(sensorTypeName);
        if (n == null) {
            return 0;
        }
        return n;
    }

    public void registerAll() {
        try {
            if (this.sensorEntries != null && this.sensorEntries.size() > 0) {
                for (Map.Entry<String, SensorEntry> SensorEntryEntry : this.sensorEntries.entrySet()) {
                    SensorEntry entry;
                    entry = SensorEntryEntry.getValue();
                    // Entries without a sensor can't be registered, so they are skipped, as they
                    // are when the manager is missing.
                    if (this.sensorManager == null || entry == null || entry.sensor == null) continue;
                    if (!entry.registered) {
                        // The flag is set before registering, so a repeated registerAll skips
                        // entries already on and unregisterSensors knows which ones to remove.
                        entry.registered = true;
                        entry.prepare();
                        // The delay value 2 is SensorManager.SENSOR_DELAY_UI; each sensor is
                        // registered with this hub as its listener, so all events arrive in
                        // onSensorChanged.
                        this.sensorManager.registerListener(this, entry.sensor, 2);
                    }
                }
            }
        }
        catch (Throwable ignored) {}
    }

    public void unregisterSensors() {
        try {
            if (this.sensorEntries != null && this.sensorEntries.size() > 0) {
                for (Map.Entry<String, SensorEntry> SensorEntryEntry : this.sensorEntries.entrySet()) {
                    SensorEntry entry;
                    entry = SensorEntryEntry.getValue();
                    if (this.sensorManager == null || entry == null || entry.sensor == null) continue;
                    if (entry.registered) {
                        entry.registered = false;
                        // Only this sensor's registration is removed, so other entries that share
                        // the hub as listener keep receiving events.
                        this.sensorManager.unregisterListener(this, entry.sensor);
                    }
                }
            }
        }
        catch (Throwable ignored) {}
    }

    public void registerSensor(String type, String[] settings, boolean enable) {
        try {
            this.loadSensorTypes();
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager)this.context.getSystemService("sensor");
            }
            if (this.sensorManager == null) {
                return;
            }
            // Lookup, construction and registration run off the caller's thread; registerSensor
            // returns before the entry is stored, so callers can't assume it is present right
            // away.
            new Thread(){

                public void run() {
                    try {
                        HashMap hashMap = sensorEntries;
                        synchronized (hashMap) {
                            SensorEntry entry;
                            int sensorTypeValue = SensorHub.this.getTypeValue(type);
                            Sensor defaultSensor = SensorHub.this.sensorManager.getDefaultSensor(sensorTypeValue);
                            // Gyroscope and accelerometer names get specialized entry types, and
                            // the gyroscope one also receives the manager. Any other name gets a
                            // plain SensorEntry.
                            if (type.equals("gyroscope")) {
                                entry = new GyroscopeEntry(SensorHub.this.listener, type, sensorTypeValue, defaultSensor, settings, SensorHub.this.sensorManager);
                            } else if (type.equals("accelerometer")) {
                                entry = new AccelerometerEntry(SensorHub.this.listener, type, sensorTypeValue, defaultSensor, settings);
                            } else {
                                entry = new SensorEntry(SensorHub.this.listener, type, sensorTypeValue, defaultSensor, settings);
                            }
                            // When there is no default sensor for that type, the new entry is
                            // discarded and nothing is stored.
                            if (SensorHub.this.sensorManager == null || entry.sensor == null || entry.registered) {
                                return;
                            }
                            // With enable false the entry is stored unregistered, and only a later
                            // registerAll switches it on.
                            if (enable) {
                                entry.registered = true;
                                entry.prepare();
                                SensorHub.this.sensorManager.registerListener(SensorHub.this, entry.sensor, 2);
                            }
                            SensorHub.this.sensorEntries.put(type, entry);
                        }
                        return;
                    }
                    catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
            }.start();
            return;
        }
        catch (Throwable th) {
            th.printStackTrace();
            return;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (this.listener == null) {
            return;
        }
        try {
            HashMap<String, SensorEntry> entries = this.sensorEntries;
            if (entries != null && entries.size() > 0) {
                synchronized (entries) {
                for (Map.Entry<String, SensorEntry> SensorEntryEntry : entries.entrySet()) {
                    SensorEntry entry = SensorEntryEntry.getValue();
                    // Matching is by numeric type, so every stored entry of the event's type
                    // receives the event.
                    if (entry == null || sensorEvent.sensor.getType() != entry.type) continue;
                    entry.handleEvent(sensorEvent);
                }
                }
            }
            return;
        }
        catch (Throwable th) {
            th.printStackTrace();
            return;
        }
    }

    /**
     * A non-empty map is cleared in place. The map itself stays, so registerSensor's worker thread
     * and onSensorChanged keep locking and using the same map.
     */
    public void clearEntries() {
        try {
            if (this.sensorEntries != null && this.sensorEntries.size() > 0) {
                this.sensorEntries.clear();
            }
            return;
        }
        catch (Throwable ignored) {
            return;
        }
    }

}
