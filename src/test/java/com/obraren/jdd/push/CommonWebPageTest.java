/*
 * Opens JddCommonWebViewActivity with intent extras and checks three things. The WebView placed in
 * fl_common_h5 loads the URL it was given. The close button sets RESULT_OK and finishes when
 * common_h5_need_result is true. Without a title extra, the title view shows the title the page
 * reports.
 */
package com.obraren.jdd.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.JddCommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The common web page (/com/CommWebActivity) loads its URL; its close returns RESULT_OK when asked. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebPageTest {

    @After
    public void closeStore() {
        // Closes the store the activity opened through AppContext, so the next test opens its own.
        AppContext.getInstance().getBoxStore().close();
    }

    @Test
    public void loadsUrlAndClosesWithResult() {
        // htmlUrl is the page to load, title is the header text, and common_h5_need_result asks
        // for a result code when the page is closed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JddCommonWebViewActivity.class)
                .putExtra("htmlUrl", "http://127.0.0.1:1/wallet")
                .putExtra("title", "我的钱包")
                .putExtra("common_h5_need_result", true);
        ActivityController<JddCommonWebViewActivity> controller = Robolectric.buildActivity(JddCommonWebViewActivity.class, intent).setup();
        JddCommonWebViewActivity activity = controller.get();

        // The WebView is the frame's first child, and the shadow records the last URL it was asked
        // to load.
        WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_common_h5)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/wallet", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.tv_common_h5_close).performClick();
        // Because the intent asked for a result, closing sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void withoutATitleExtraThePagesTitleShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JddCommonWebViewActivity.class)
                .putExtra("htmlUrl", "http://127.0.0.1:1/help");
        JddCommonWebViewActivity activity = Robolectric.buildActivity(JddCommonWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_common_h5)).getChildAt(0);
        // Robolectric's WebView loads nothing, so the test calls the installed chrome client
        // itself, as a page would when its title arrives.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.tv_common_h5_title)).getText().toString());
    }
}
