package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.sound.view.SoundView;
import renbezo.effect.particle.TextNode;
import sdk.ui.anim.AnimationConfig;

/** A scene's sensor binder writes the sensor's values into variables that its elements show. */
@RunWith(RobolectricTestRunner.class)
public class SensorHubTest {

    @Test
    public void sensorBinderFeedsSceneVariables() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(manager).addSensor(gravity);
        SoundView host = new SoundView(context, 1, 1080, 1920);
        host.createView("<Scene><Binders><SensorBinder type='gravity'>"
                + "<Variable index='1' name='gy'/></SensorBinder></Binders>"
                + "<Text name='t' text='@gy'/></Scene>", null);
        AnimationConfig scene = host.getHelper().getEngine();
        long end = System.currentTimeMillis() + 5000;
        while (!scene.sensorBinders.sensorEntries.containsKey("gravity") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        scene.sensorBinders.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gravity)
                .setValues(new float[]{1f, 9.5f, 0f}).setTimestamp(1).build());
        assertEquals("9.5", ((TextNode) scene.findView("t")).getText());
    }

    @Test
    public void accelerometerSmoothsItsReadings() {
        AnimationConfig scene = new AnimationConfig(RuntimeEnvironment.getApplication(), null);
        AccelerometerEntry entry = new AccelerometerEntry(scene, "accelerometer", Sensor.TYPE_ACCELEROMETER,
                null, new String[]{"ax"});
        entry.prepare();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        entry.handleEvent(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0f, 0f, 0f}).build());
        entry.handleEvent(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{10f, 0f, 0f}).build());
        assertEquals("2.0", scene.getVariable("ax"));
    }
}
