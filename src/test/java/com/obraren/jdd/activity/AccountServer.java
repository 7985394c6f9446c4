package com.obraren.jdd.activity;

import static org.junit.Assert.assertTrue;

import com.obraren.jdd.AppContext;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jddserver.JddServer;
import unnamed.EnvironmentConfig;

/**
 * The replacement server for the account tests, with the app's server setting pointed at it.
 */
class AccountServer {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final JddServer server;

    AccountServer() throws Exception {
        server = new JddServer(JddServer.DEFAULT_CONFIG, new PrintStream(log, true, "UTF-8"));
        int port = server.start(0);
        EnvironmentConfig.saveApiServer(AppContext.getInstance(), "http://127.0.0.1:" + port + "/");
    }

    void stop() {
        server.stop();
    }

    /** The last SMS code the server sent to the phone, or null. */
    String smsCode(String phone) throws Exception {
        Matcher matcher = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(log.toString("UTF-8"));
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
