// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (NoHttp is not on the registry):
// sends each request with HttpURLConnection on its worker threads and calls the listener back on
// the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        post(() -> {
            if (listener != null) listener.onStart(what);
        });
        executor.execute(() -> {
            T result = null;
            boolean succeed = false;
            try {
                // Each request opens a bare HttpURLConnection with fixed ten-second timeouts.
                // Unlike NoHttp, it applies no response cache, no cookie store and no request
                // headers beyond the JSON content type.
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(request.getRequestMethod().name());
                String body = request.getJsonBody();
                if (request.getRequestMethod() == RequestMethod.POST && body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                }
                Headers headers = new Headers(connection.getHeaderFields());
                connection.disconnect();
                if (code < 400) {
                    result = request.parseResponse(headers, bytes.toByteArray());
                    succeed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Response<T> response = new Response<>(result);
            boolean ok = succeed;
            post(() -> {
                if (listener == null) return;
                if (ok) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
