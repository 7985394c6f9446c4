package com.obraren.jdd.activity;

import static org.junit.Assert.assertTrue;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.http.ServerUrls;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jddserver.JddServer;
import unnamed.ApiPaths;
import unnamed.BaseRequest;
import unnamed.EnvironmentConfig;

/**
 * The replacement server for the account tests, with the app's server setting pointed at it.
 */
public class AccountServer {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final JddServer server;

    public AccountServer() throws Exception {
        this(JddServer.DEFAULT_CONFIG);
    }

    public AccountServer(File config) throws Exception {
        server = new JddServer(config, new PrintStream(log, true, "UTF-8"));
        int port = server.start(0);
        EnvironmentConfig.saveApiServer(AppContext.getInstance(), "http://127.0.0.1:" + port + "/");
        // ARouter keeps the first test's Application in a static: point it at this test's one.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, AppContext.getInstance());
    }

    /** The replacement server's config with one setting's text replaced. */
    public static File config(String setting, String replacement) throws Exception {
        File config = File.createTempFile("jdd-config", ".json");
        config.deleteOnExit();
        String text = new String(Files.readAllBytes(JddServer.DEFAULT_CONFIG.toPath()), StandardCharsets.UTF_8)
                .replace(setting, replacement);
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return config;
    }

    public void stop() {
        server.stop();
    }

    /** The last SMS code the server sent to the phone, or null. */
    public String smsCode(String phone) {
        Matcher matcher = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(log());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** The server's log so far. */
    public String log() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /** Sends a request through JddApi and waits for its answer. */
    public static <T> Response<T> call(Consumer<OnResponseListener<T>> request) throws Exception {
        AtomicReference<Response<T>> result = new AtomicReference<>();
        request.accept(new OnResponseListener<T>() {
            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<T> response) {
                result.set(response);
            }

            public void onFailed(int what, Response<T> response) {
                result.set(response);
            }

            public void onFinish(int what) {
            }
        });
        await("no answer from the server", () -> result.get() != null);
        return result.get();
    }

    /** Logs in by phone with the code the server sent and keeps the user, as the login screen does. */
    public UserInfo loginByPhone(String phone) throws Exception {
        AccountServer.<JddCommonResponse>call(l -> JddApi.getInst().getSmsCode(ServerUrls.CODE_10003, phone, 1, l));
        String code = smsCode(phone);
        Response<LoginResponse> response = AccountServer.<LoginResponse>call(l -> JddApi.getInst().login(ServerUrls.CODE_10001, 1, phone, code, l));
        UserInfo userInfo = response.get().getData().getUserInfo();
        ObjectBoxHelper.insertToUser(userInfo, true);
        return userInfo;
    }

    /** Signs in on the SDK's service (the app's sign-in path) and returns the answer's data. */
    static JSONObject signIn() throws InterruptedException {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        new BaseRequest(AppContext.getInstance()) {
        }.addRequest(ApiPaths.SignApi.SIGN_IN, BaseRequest.METHOD_POST, new JSONObject(), answer::set, error -> {
            throw new AssertionError(error);
        });
        await("no answer to the sign-in", () -> answer.get() != null);
        return answer.get().optJSONObject("data");
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s). It runs at least once, as
     * between a user's taps: ButterKnife takes the next click only after its posted re-enable ran.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
