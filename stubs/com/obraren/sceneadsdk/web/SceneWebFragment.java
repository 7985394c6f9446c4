// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the SDK's web page fragment.
// setUrl loads the page in a WebView; SceneAdManager.notifyEvent reaches the open pages. A page's
// launch messages (window.sceneAdSdk.launch(json)) go to the app's launch handlers, the classes
// marked @SceneSdkDoLaunch2 that the SDK's processor lists, until one handles the message.
package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import unnamed.WebMessageHandler;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

public class SceneWebFragment extends BaseWebViewFragment {
    private static final Set<SceneWebFragment> sOpen = Collections.newSetFromMap(new WeakHashMap<>());
    private String url;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sOpen.add(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void launch(final String message) {
                webView.post(() -> onPageMessage(message));
            }
        }, "sceneAdSdk");
        return view;
    }

    /** Hands a page's launch message to the app's handler; true once it handled it. */
    public boolean onPageMessage(String message) {
        return new WebMessageHandler().handleMessage(getActivity(), message);
    }

    @Override
    public void onDestroyView() {
        sOpen.remove(this);
        super.onDestroyView();
    }

    /** Hands an event to the open pages' script, as the SDK's pages listen for it. */
    public static void notifyPages(String key, String value) {
        for (SceneWebFragment fragment : sOpen.toArray(new SceneWebFragment[0])) {
            if (fragment.webView != null) {
                fragment.webView.loadUrl("javascript:window.notifyEvent&&window.notifyEvent("
                        + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")");
            }
        }
    }
}
