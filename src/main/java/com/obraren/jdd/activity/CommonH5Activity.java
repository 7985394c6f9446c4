/*
 * Loads a web page in a WebView under a title bar; the page address and the title both come from
 * intent extras. The back key walks back through the page history before it closes the screen.
 * JavaScript is on only for pages not flagged as ads. When the caller asks for a result, every way
 * of finishing reports RESULT_OK.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;

import butterknife.BindView;

/**
 * A plain web page with a title bar. Extras: common_h5_url (the page), common_h5_title,
 * common_h5_is_ad (an ad page), common_h5_need_result (the caller gets RESULT_OK back).
 */
public class CommonH5Activity extends BaseActivity {
    @BindView(R.id.web_common_h5)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("common_h5_title");
        // A missing title shows an empty title bar instead of null.
        return title == null ? "" : title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An ad page loads with JavaScript off; any other page has it on, including one whose
        // intent lacks the extra.
        webView.getSettings().setJavaScriptEnabled(!getIntent().getBooleanExtra("common_h5_is_ad", false));
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("common_h5_url");
        // Without a URL the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The result is set here, ahead of super.finish, because Android delivers the result to
        // the caller when the activity finishes.
        if (getIntent().getBooleanExtra("common_h5_need_result", false)) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
