// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the base of its web fragments,
// a WebView that loads getUrl() and reports loading to the subclass.
package com.obraren.sceneadsdk.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public abstract class BaseWebViewFragment extends Fragment {
    protected WebView webView;

    public abstract String getUrl();

    public abstract void onLoadingChanged(boolean isLoading);

    public abstract void onContentReady();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onLoadingChanged(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onLoadingChanged(false);
                onContentReady();
            }
        });
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
