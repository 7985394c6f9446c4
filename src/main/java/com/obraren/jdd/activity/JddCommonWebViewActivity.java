/*
 * Hosts a web page in a bridge WebView, reached through the ARouter path /com/CommWebActivity.
 * initView injects the route fields, shows a loading title, then builds the WebView in code, adds
 * it to the frame, installs JddWebApi and loads htmlUrl. The header title comes from the injected
 * title, or else the page title, or else the app name. As a JsLifecycleHost the page can call
 * setResumed(true) to ask for JavaScript onResume and onPause calls.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.widget.webView.DSBridgeWebView;
import com.obraren.jdd.widget.webView.JddWebApi;
import com.obraren.jdd.widget.webView.JsLifecycleHost;

import io.reactivex.functions.Consumer;

@Route(path = "/com/CommWebActivity")
public class JddCommonWebViewActivity extends BaseActivity implements JsLifecycleHost {

    /**
     * URL loaded into the WebView; injected from the route.
     */
    @Autowired
    String htmlUrl;
    /**
     * When non-empty it overrides every title the page reports.
     */
    @Autowired
    String title;
    @Autowired
    boolean withHead;

    @BindView(R.id.fl_common_h5)
    FrameLayout mFrameLayout;

    @BindView(R.id.tv_common_h5_title)
    TextView tvTitle;

    @BindView(R.id.ll_right_layout)
    LinearLayout mRightActionLayout;

    @BindView(R.id.tv_common_h5_close)
    TextView tvClose;

    /**
     * Built in initWebView, not bound from the layout; onDestroy releases it.
     */
    DSBridgeWebView webView;

    /**
     * False until the page opts in through setResumed; it gates the JavaScript lifecycle calls.
     */
    boolean resumed;

    /**
     * Exposes the right side of the header so other code can place actions there.
     */
    public LinearLayout getRightActionLayout() {
        return mRightActionLayout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_h5);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_h5);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come before initWebView, which reads htmlUrl and title.
        ARouter.getInstance().inject(this);
        setStatusBarColor(Color.parseColor("#fafafa"));
        // Placeholder shown until the page reports its first title.
        tvTitle.setText(getString(R.string.loading));
        initWebView();
    }

    @OnClick({R.id.iv_common_h5_back, R.id.tv_common_h5_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_h5_back:
                finish();
                break;
            case R.id.tv_common_h5_close:
                // Only the close button returns RESULT_OK, and only when the caller set
                // common_h5_need_result. The back button finishes without setting a result.
                if (getIntent().getBooleanExtra("common_h5_need_result", false)) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
    }

    public void initWebView() {
        webView = new DSBridgeWebView(this);
        webView.setEnableBackPressed(true);
        webView.attachToParent(mFrameLayout);
        webView.setiTitleCallBack(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The callback receives an Object; it is cast to String here.
                updateTitle((String) o);
            }

            public void updateTitle(String newTitle) {
                // With title null and the page title "Help", the header shows "Help". With both
                // empty, it shows the app name.
                tvTitle.setText(!TextUtils.isEmpty(title) ? title : !TextUtils.isEmpty(newTitle) ? newTitle : getString(R.string.app_name));
            }
        });
        // Lets the page call into native code through JddWebApi, which gets both the activity and
        // the WebView.
        webView.setJavascriptInterface(new JddWebApi(this, webView));
        webView.loadUrl(htmlUrl);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView first, then clears the container so the released view is
            // removed.
            webView.release();
        }
        mFrameLayout.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Calls the page's global onResume function only after the page has opted in.
        if (webView != null && resumed) {
            webView.evaluateJs("javascript:onResume()");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null && resumed) {
            webView.evaluateJs("javascript:onPause()");
        }
        super.onPause();
    }

    /**
     * 是否在onResume/onPause时通知H5页面
     */
    @Override
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_h5_2;
    }

}
