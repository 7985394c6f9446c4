package com.obraren.jdd.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;

/**
 * A plain web page screen: loads the "common_h5_url" extra under a title bar.
 */
public class CommonH5Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("common_h5_title");
        return title != null ? title : "";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.common_h5_webview);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("common_h5_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
