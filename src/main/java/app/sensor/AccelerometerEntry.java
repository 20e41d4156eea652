package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import sdk.ui.anim.AnimationConfig;

/**
 * The accelerometer: x, y, z are low-pass filtered (each new reading counts for a fifth) before
 * they are published, so a shaking hand doesn't jitter the scene.
 */
public class AccelerometerEntry extends SensorEntry {
    public float[] filtered;

    public AccelerometerEntry(AnimationConfig listener, String name, int type, Sensor sensor, String[] variables) {
        super(listener, name, type, sensor, variables);
    }

    @Override
    public void prepare() {
        filtered = null;
    }

    @Override
    public void handleEvent(SensorEvent event) {
        float[] v = event.values;
        if (filtered == null) {
            filtered = v.clone();
        } else {
            for (int i = 0; i < filtered.length && i < v.length; i++) {
                filtered[i] += (v[i] - filtered[i]) * 0.2f;
            }
        }
        publish(filtered);
    }
}
