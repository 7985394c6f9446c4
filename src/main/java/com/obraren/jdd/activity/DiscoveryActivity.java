/*
 * Offers three entries. Each one opens a server web page in CommonH5Activity with a matching
 * title, and records the tap as an event named by that same title.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.http.ServerUrls;

/**
 * The discovery page: entries to the app's own web pages (clock-in, points, survey).
 */
public class DiscoveryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_find);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The clock-in URL is requested with false; the other two URLs take no argument.
        findViewById(R.id.tv_discovery_clockin).setOnClickListener(v -> openPage(ServerUrls.getClockinUrl(false), R.string.discovery_clockin));
        findViewById(R.id.tv_discovery_integral).setOnClickListener(v -> openPage(ServerUrls.getIntegralUrl(), R.string.discovery_integral));
        findViewById(R.id.tv_discovery_survey).setOnClickListener(v -> openPage(ServerUrls.getSurveyUrl(), R.string.discovery_survey));
    }

    private void openPage(String url, int titleId) {
        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("common_h5_url", url);
        // The same string resource is both the page title and the event name passed to trackEvent,
        // so changing it changes both.
        intent.putExtra("common_h5_title", getString(titleId));
        // No is_ad or need_result extras are set, so the page runs with JavaScript on and returns
        // no result.
        startActivity(intent);
        trackEvent(getString(titleId));
    }
}
