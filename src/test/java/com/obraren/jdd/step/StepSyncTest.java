package com.obraren.jdd.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import jddserver.JddServer;
import unnamed.EnvironmentConfig;
import unnamed.StepSyncListener;
import unnamed.StepSyncPresenter;

@RunWith(RobolectricTestRunner.class)
public class StepSyncTest {
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private JddServer server;

    @Before
    public void startServer() throws Exception {
        server = new JddServer(JddServer.DEFAULT_CONFIG, new PrintStream(serverLog, true, "UTF-8"));
        int port = server.start(0);
        EnvironmentConfig.saveApiServer(AppContext.getInstance(), "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** Runs the main looper (where Volley and NoHttp answer) until the condition holds, at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static <T> OnResponseListener<T> listener(AtomicReference<Response<T>> result) {
        return new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    /** Logs in by phone code and hands the token to the SDK, as the login screen does. */
    private UserInfo login(String phone) throws Exception {
        AtomicReference<Response<JddCommonResponse>> sent = new AtomicReference<>();
        JddApi.getInst().getSmsCode(10003, phone, 1, listener(sent));
        waitFor(() -> sent.get() != null);
        Matcher matcher = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(serverLog.toString("UTF-8"));
        assertTrue(matcher.find());
        AtomicReference<Response<LoginResponse>> loggedIn = new AtomicReference<>();
        JddApi.getInst().login(10001, 1, phone, matcher.group(1), listener(loggedIn));
        waitFor(() -> loggedIn.get() != null);
        UserInfo userInfo = loggedIn.get().get().getData().getUserInfo();
        ObjectBoxHelper.insertToUser(userInfo, true);
        SceneAdManager.login(userInfo.getAccessToken());
        return userInfo;
    }

    private static void sendSteps(SensorManager sensorManager, float stepsSinceBoot) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{stepsSinceBoot})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void countedStepsAreUploadedForTheUserAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = login("13800000010");
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        StepManager.getInstance(app).startStepCounter();
        sendSteps(sensorManager, 1000);
        sendSteps(sensorManager, 1250);
        // The web tab comes back: the counter starts again and syncs the steps held.
        StepManager.getInstance(app).startStepCounter();
        waitFor(() -> serverLog.toString().contains("steps of user " + user.getId() + ": 250"));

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
        waitFor(() -> loaded.get() != null);
        assertEquals(250, (int) loaded.get());
    }
}
