/*
 * Shows a points page in an AgentWeb view that the base activity hosts, and mirrors the page title
 * into the toolbar. The base class gets the URL, the container and both web clients through the
 * overridden hooks. onResume then registers a JsBridge under the name "jdd", so page script can
 * open MainActivity in tally or budget mode, read the request payload as JSON, close the page or
 * share a medal. Link taps go three ways: tel: links open the dialer, same-host links load in the
 * WebView and all other links go to an external app. The home item and the mall button each build
 * a join point and hand it to an analytics aspect in a finally block.
 */
package com.obraren.jdd.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.sensorsdata.analytics.android.runtime.MenuItemSelectedAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseAgentWebActivity;
import com.obraren.jdd.http.HttpUrls;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IntegralScoreActivity extends BaseAgentWebActivity {

    /**
     * Static join point descriptors, filled once by initJoinPoints from the static initializer;
     * Factory.makeJP reads them on every click, so they must be set first.
     */
    private static JoinPoint.StaticPart onOptionsItemSelectedPoint = null;
    private static JoinPoint.StaticPart toIntegralMallPoint = null;

    /**
     * Package-private so IntegralScoreActivity_ViewBinding can assign these directly; they are
     * null again after unbind.
     */
    @BindView(R.id.tb_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_integral_score)
    FrameLayout mContentLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    static {
        initJoinPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_score;
    }

    @Override
    protected String getToolbarTitle() {
        // No fixed title is supplied; tvTitle is filled from the page instead, through
        // onReceivedTitle.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The toolbar's own title is emptied so that only tvTitle shows text.
        mToolbar.setTitle("");
        setupToolbar(mToolbar);
        setStatusBarColor(Color.parseColor("#fafafa"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            // The bridge is registered again on every resume, under the name page script uses. The
            // WebView application cache is turned off at the same point.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("jdd", new JsBridge(mAgentWeb, getContext()));
            mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The join point is created before the handler body runs, so the aspect receives this
            // activity and the item even if the body throws.
            JoinPoint joinPoint = Factory.makeJP(onOptionsItemSelectedPoint, this, this, item);
            try {
                if (item.getItemId() == android.R.id.home) {
                    // Up navigation reports RESULT_OK before finishing, the same result the back
                    // key sets in onKeyDown.
                    setResult(RESULT_OK);
                    finish();
                }
            } finally {
                MenuItemSelectedAspectj.aspectOf().onOptionsItemSelectedAOP(joinPoint);
            }
            // True is returned for every item id, not only for home.
            return true;
        } catch (Throwable throwable) {
            // rethrow passes any throwable from the handler or the aspect up unchanged, with no
            // throws clause needed.
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the result is recorded here; super.onKeyDown still gets the key and does the actual
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Nullable
    protected String getWebUrl() {

        // isWebUrlHost also reads this URL as the base for its same-host check.
        return HttpUrls.getIntegralScoreUrl();

    }

    @Override
    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every title the WebView reports replaces the toolbar text, including titles of
                // pages reached later.
                tvTitle.setText(title);
            }
        };
    }

    @Nullable
    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A "tel:" URL opens the dialer instead of being loaded.
                if (url.startsWith("tel:")) {
                    // Dial only fills in the number in the dialer app; NEW_TASK lets the intent
                    // start from this callback's context.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (isWebUrlHost(url)) {
                    // Same-host links are loaded explicitly, because this method returns true for
                    // every URL and the WebView never loads one by itself.
                    view.loadUrl(url);
                } else {
                    try {
                        // Foreign hosts and other schemes go to whatever app handles ACTION_VIEW;
                        // if no app does, the tap is silently ignored.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no application can handle this link
                    }
                }
                return true;
            }
        };
    }

    /**
     * Compares the host of url with the host of getWebUrl(), ignoring letter case. It returns
     * false when either URL is null or the base has no host. A URL without a host gives null from
     * getHost, and equalsIgnoreCase(null) is false, so such URLs also fall to the external branch.
     */
    private boolean isWebUrlHost(String url) {
        String baseUrl = getWebUrl();
        if (baseUrl == null || url == null) {
            return false;
        }
        String baseHost = Uri.parse(baseUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @NonNull
    @Override
    protected ViewGroup getWebContainer() {
        // The base activity places its WebView into this FrameLayout.
        return mContentLayout;
    }

    @OnClick({R.id.tv_toolbar_integral_mall})
    public void toIntegralMall(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(toIntegralMallPoint, this, this, view);
            try {
                // Opens CommonH5Activity and passes the mall URL under the extra key
                // "common_h5_url".
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                String url = HttpUrls.getIntegralMallUrl();
                intent.putExtra("common_h5_url", url);
                startActivity(intent);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * An inner class, so its methods can call the activity's getContext and startActivity
     * directly; page script reaches it through the "jdd" name.
     */
    public class JsBridge {
        public JsBridge(AgentWeb agentWeb, Context context) {
        }

        // 开始记账
        @JavascriptInterface
        public void startBillAction() {
            // Both bill actions start MainActivity with one boolean extra: toTally here, toBudget
            // in setBudgetAction.
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("toTally", true);
            startActivity(intent);
        }

        // 设置预算
        @JavascriptInterface
        public void setBudgetAction() {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("toBudget", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getRequestPayload() {
            // The page gets a JSON string built with a new Gson on each call, not the payload
            // object itself.
            return new Gson().toJson(AppContext.getInstance().getRequestPayload());
        }

        @JavascriptInterface
        public void navigateBack() {
            // Closes the page without calling setResult, unlike the back key and the home item.
            IntegralScoreActivity.this.finish();
        }

        @JavascriptInterface
        public void setBackgroundDefault() {
        }
        
        @JavascriptInterface
        public void setBackgroundGray() {
        }

        @JavascriptInterface
        public void shareBadge(String name, String link, String introduction, int medalId) {
            // Medal data from the page goes unchanged to ShareMedalActivity.start, with false as
            // the last argument.
            ShareMedalActivity.start(IntegralScoreActivity.this, medalId, name, link, introduction, false);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees
        // the method end.
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        // Builds the static join point descriptors from the two method signatures; this runs once,
        // from the static block.
        Factory factory = new Factory("IntegralScoreActivity.java", IntegralScoreActivity.class);
        onOptionsItemSelectedPoint = factory.makeSJP("method-execution", 
        					factory.makeMethodSig("1", "onOptionsItemSelected", "com.obraren.jdd.activity.IntegralScoreActivity", 
        					"android.view.MenuItem", "item", "", "boolean"), 81);
        toIntegralMallPoint = factory.makeSJP("method-execution", 
        							factory.makeMethodSig("1", "toIntegralMall", "com.obraren.jdd.activity.IntegralScoreActivity", "android.view.View", "view", "", "void"), 155);
    }

}
