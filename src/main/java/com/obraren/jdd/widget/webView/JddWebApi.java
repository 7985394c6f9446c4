package com.obraren.jdd.widget.webView;

import android.webkit.JavascriptInterface;

/**
 * The app's JS API for its web pages (DSBridge namespace "jdd"): a page asks to be told of the
 * screen's onResume/onPause.
 */
public class JddWebApi {
    private final JsLifecycleHost host;
    private final DSBridgeWebView webView;

    public JddWebApi(JsLifecycleHost host, DSBridgeWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @JavascriptInterface
    public Object setResumed(Object enable) {
        final boolean resumed = Boolean.TRUE.equals(enable) || "true".equals(String.valueOf(enable));
        webView.post(new Runnable() {
            @Override
            public void run() {
                host.setResumed(resumed);
            }
        });
        return resumed;
    }
}
