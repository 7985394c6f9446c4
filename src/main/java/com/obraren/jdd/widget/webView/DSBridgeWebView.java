/*
 * Sets up a DSBridge DWebView once at construction and adds helpers around it. A chrome client
 * forwards each page title to an optional consumer, and attachToParent makes the view fill a
 * parent. release detaches and destroys the view, and onKeyDown can turn the back key into
 * page-history navigation.
 */
package com.obraren.jdd.widget.webView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.functions.Consumer;
import wendu.dsbridge.DWebView;

/**
 * The app's web view on DSBridge: it fills its parent, hands page titles to a consumer, takes the
 * app's JS API and, when asked, goes back in the page's history on the back key before the screen
 * closes.
 */
public class DSBridgeWebView extends DWebView {
    private boolean enableBackPressed;
    private Consumer<Object> titleCallBack;

    public DSBridgeWebView(Context context) {
        super(context);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallBack != null) {
                    // Consumer.accept may throw a checked exception, so it is caught and logged
                    // here instead of escaping the chrome client.
                    try {
                        titleCallBack.accept(title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setEnableBackPressed(boolean enableBackPressed) {
        this.enableBackPressed = enableBackPressed;
    }

    public void attachToParent(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setiTitleCallBack(Consumer<Object> titleCallBack) {
        this.titleCallBack = titleCallBack;
    }

    public void setJavascriptInterface(Object api) {
        // Pages reach the object's methods under the jdd namespace.
        addJavascriptObject(api, "jdd");
    }

    public void evaluateJs(String script) {
        evaluateJavascript(script, null);
    }

    public void release() {
        // The consumer is dropped and the view is removed from its parent before destroy, which
        // must be the last call on this view.
        titleCallBack = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the previous page only when this is enabled and history exists;
        // otherwise the key gets default handling.
        if (enableBackPressed && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
