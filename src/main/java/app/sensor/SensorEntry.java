package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import sdk.ui.anim.AnimationConfig;

/**
 * One bound sensor: each of its event values, up to four, is written to the scene variable named at
 * the same index of the binding (a null name skips that value).
 */
public class SensorEntry {
    public AnimationConfig listener;
    public String name;
    public int type;
    public Sensor sensor;
    public String[] variables;
    public boolean registered;

    public SensorEntry(AnimationConfig listener, String name, int type, Sensor sensor, String[] variables) {
        this.listener = listener;
        this.name = name;
        this.type = type;
        this.sensor = sensor;
        this.variables = variables;
    }

    /** Called before the entry is registered with the SensorManager. */
    public void prepare() {
    }

    public void handleEvent(SensorEvent event) {
        publish(event.values);
    }

    public final void publish(float[] values) {
        if (variables == null || listener == null) {
            return;
        }
        for (int i = 0; i < variables.length && i < values.length; i++) {
            if (variables[i] != null) {
                listener.setVariable(variables[i], "" + values[i]);
            }
        }
    }
}
