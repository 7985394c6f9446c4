/*
 * Runs a JDK HttpServer on a free loopback port and, in the constructor, points the SDK at it by
 * saving its address with EnvironmentConfig. A test must therefore create it before any code that
 * sends requests. Each request is logged as its path, a space and its body, and the answer is the
 * JSON set for that exact path, or {} with status 404. waitFor drives the main looper while
 * polling, and tests close the server with try-with-resources.
 */
package com.obraren.sceneadsdk;

import org.robolectric.RuntimeEnvironment;

import unnamed.EnvironmentConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** A small local HTTP server for the SDK services' paths, answering set JSON and keeping what it got. */
class SdkServer implements AutoCloseable {
    /**
     * A thread-safe list, since the handler adds to it on the server's thread while tests read it
     * on the test thread.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    SdkServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the saved
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the body until read returns -1 (or 0), then logs it decoded as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + body.toString("UTF-8"));
            // Only the path is matched, not the query; a path with no answer gets {} with status
            // 404.
            String answer = answers.getOrDefault(path, "{}");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 404, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        EnvironmentConfig.saveApiServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Runs the main looper until the condition holds (Volley answers arrive through it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. It returns without failing either way,
        // so the test's own assertion reports a timeout, and a last idle runs callbacks that
        // arrived after the final check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
