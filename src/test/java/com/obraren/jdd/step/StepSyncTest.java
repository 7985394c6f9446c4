/*
 * Runs steps from the sensor to the account service and back. A local AccountServer logs in a
 * phone number and the SDK gets that user's access token. Two step-counter readings give 250
 * steps, and a second startStepCounter call is expected to upload them, which the test sees in the
 * server's log. StepSyncPresenter then fetches the user's steps and hands them to a listener, and
 * the test reads the value once it is set.
 */
package com.obraren.jdd.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.AccountServer;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.sceneadsdk.core.SceneAdManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import unnamed.StepSyncListener;
import unnamed.StepSyncPresenter;

@RunWith(RobolectricTestRunner.class)
public class StepSyncTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test; stopServer stops it and closes the box store.
        server = new AccountServer();
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    @Test
    public void countedStepsAreUploadedForTheUserAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = server.loginByPhone("13800000010");
        // The server's log line for the upload is expected to name this user's id, so the SDK must
        // carry this user's token.
        SceneAdManager.login(user.getAccessToken());
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        StepManager.getInstance(app).startStepCounter();
        // With 1000 as the baseline, 1250 − 1000 = 250 steps are held for the upload.
        StepManagerTest.sendSteps(sensorManager, 1000);
        StepManagerTest.sendSteps(sensorManager, 1250);
        // The web tab comes back: the counter starts again and syncs the steps held.
        StepManager.getInstance(app).startStepCounter();
        // await polls until the server's log holds the line with this user's id and 250.
        AccountServer.await("the steps are uploaded", () -> server.log().contains("steps of user " + user.getId() + ": 250"));

        // Starts null so await can tell a callback has come; a failed load stores -1, which ends
        // the wait and then fails the assertion instead of timing out.
        AtomicReference<Integer> loaded = new AtomicReference<>();
        new StepSyncPresenter(app, new StepSyncListener() {
            @Override
            public void onStepLoaded(int stepCount) {
                loaded.set(stepCount);
            }

            @Override
            public void onStepLoadFailed() {
                loaded.set(-1);
            }
        }).fetchUserStep();
        AccountServer.await("the steps are read back", () -> loaded.get() != null);
        assertEquals(250, (int) loaded.get());
    }
}
