package com.obraren.jdd.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.obraren.sceneadsdk.core.SceneAdManager;

import unnamed.StepCounterFlags;
import unnamed.StepRecord;
import unnamed.StepStore;
import unnamed.StepSyncPresenter;
import unnamed.StepTracker;

/**
 * Counts steps with the device's step counter sensor into StepStore; each start hands the
 * stored steps to StepTracker, and the steps it passes on are synced for a logged-in user.
 */
public class StepManager implements SensorEventListener {

    private static StepManager instance;

    private final Context context;
    private final SensorManager sensorManager;
    private final StepSyncPresenter syncPresenter;
    private boolean listening;

    private StepManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        syncPresenter = new StepSyncPresenter(context, null);
    }

    public static synchronized StepManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepManager(context.getApplicationContext());
        }
        return instance;
    }

    public void startStepCounter() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Tells the SDK's pages, once they asked, whether the device counts steps.
        StepCounterFlags.setStepFlags(true, sensor != null);
        if (sensor == null) {
            return;
        }
        if (!listening) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        StepTracker.setup(context, new StepTracker.StepCallback() {
            @Override
            public void onSignStateChanged(boolean isSignIn) {
            }

            @Override
            public void onRecordReceived(StepRecord stepRecord) {
                // The step service keeps steps per user: only a logged-in SDK uploads.
                if (SceneAdManager.hasLogin()) {
                    syncPresenter.syncStep(stepRecord.getStepCount());
                }
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The event's timestamp counts nanoseconds since boot; turned into wall-clock time.
        long time = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - event.timestamp) / 1000000L;
        StepStore.getInstance(context).updateSteps((int) event.values[0], time);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
