/*
 * Checks, under Robolectric, that today's step total counts from the first step-counter reading
 * seen after the counter starts. A shadow sensor manager gets a step-counter sensor and
 * StepManager starts listening. sendSteps then feeds cumulative since-boot readings through the
 * shadow to the registered listeners, and StepStore is read after each one.
 */
package com.obraren.jdd.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.obraren.jdd.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import unnamed.StepStore;

@RunWith(RobolectricTestRunner.class)
public class StepManagerTest {

    @After
    public void closeStore() {
        // The box store from AppContext is closed after each test so it is not left open into the
        // next one.
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Builds a step-counter event holding the cumulative count since boot, stamped with the
     * elapsed-realtime clock, and hands it to the listeners registered on the shadow manager;
     * StepSyncTest reuses it.
     */
    static void sendSteps(SensorManager sensorManager, float stepsSinceBoot) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{stepsSinceBoot})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void todaysStepsRiseFromTheDaysBaseline() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor getDefaultSensor has nothing to give, either to StepManager or to
        // sendSteps.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        StepManager.getInstance(app).startStepCounter();
        StepStore store = StepStore.getInstance(app);

        // The first reading becomes the day's baseline, so nothing is counted yet; later readings
        // count from it: 5241 − 5230 = 11 and 5300 − 5230 = 70.
        sendSteps(sensorManager, 5230);
        assertEquals(0, store.getStepCount());
        sendSteps(sensorManager, 5241);
        assertEquals(11, store.getStepCount());
        sendSteps(sensorManager, 5300);
        assertEquals(70, store.getStepCount());
    }
}
