/*
 * Shows one web page in a translucent, title-less dialog over the current top activity. show
 * builds a fresh WebView and dialog each time, and the static fields hold them while the dialog is
 * up. refresh and close act on whatever those fields hold, and the dismiss listener empties both.
 */
package com.obraren.jdd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.jdd.http.ServerUrls;
import com.obraren.sceneadsdk.core.SceneAdManager;

/**
 * The reward web page shown as a dialog over the screen on top: shown, reloaded and closed.
 */
public class WebDialogUtil {
    private static Dialog sDialog;
    private static WebView sWebView;

    public static void show() {
        Activity activity = SceneAdManager.getTopActivity();
        // Nothing is created when there is no activity, when it is finishing, or when a dialog is
        // already showing.
        if (activity == null || activity.isFinishing() || (sDialog != null && sDialog.isShowing())) {
            return;
        }
        sWebView = new WebView(activity);
        sWebView.getSettings().setJavaScriptEnabled(true);
        sWebView.setWebViewClient(new WebViewClient());
        sWebView.loadUrl(ServerUrls.getSdPageUrl());
        sDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        sDialog.setContentView(sWebView);
        sDialog.setOnDismissListener(dialog -> {
            sDialog = null;
            sWebView = null;
        });
        sDialog.show();
    }

    public static void refresh() {
        if (sWebView != null) {
            sWebView.reload();
        }
    }

    public static void close() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
    }
}
