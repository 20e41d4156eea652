package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import sdk.ui.anim.AnimationConfig;

/**
 * The gyroscope: the angular speeds (rad/s) are integrated over the event times into angles since
 * the entry was registered, and those angles are published.
 */
public class GyroscopeEntry extends SensorEntry {
    public SensorManager sensorManager;
    public float[] angles = new float[3];
    public long lastTimestamp;

    public GyroscopeEntry(AnimationConfig listener, String name, int type, Sensor sensor, String[] variables,
                          SensorManager sensorManager) {
        super(listener, name, type, sensor, variables);
        this.sensorManager = sensorManager;
    }

    @Override
    public void prepare() {
        angles = new float[3];
        lastTimestamp = 0;
    }

    @Override
    public void handleEvent(SensorEvent event) {
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1e9f;
            for (int i = 0; i < 3 && i < event.values.length; i++) {
                angles[i] += event.values[i] * dt;
            }
        }
        lastTimestamp = event.timestamp;
        publish(angles);
    }
}
