/*
 * Shows NewsHomeFragment in fl_fragment and stretches that container up under the status bar.
 * initView reuses a restored child or adds a new one, then shifts the container. lazyLoad adds a
 * child and shifts the container only when the field is still null, and it logs a page_view event
 * on every call. The shift is posted so it runs after layout, when the view's measured height is
 * known.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

import java.util.Map;

import unnamed.StatusBarUtils;

/**
 * 阅读赚钱
 */
public class SceneSdkNewsFragment extends BaseFragment {

    private Fragment newsFragment;

    public static SceneSdkNewsFragment newInstance() {
        Bundle args = new Bundle();
        SceneSdkNewsFragment fragment = new SceneSdkNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A child restored with saved state stays; a new one is added only when there is none.
        newsFragment = getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        if (newsFragment == null) {
            newsFragment = NewsHomeFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, newsFragment).commitAllowingStateLoss();
        }
        // The margin is adjusted once for each new view. Each call shifts the view up by one more
        // status bar height.
        adjustLayoutMargin();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSubTitleText() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        // initView normally sets the field first, so this branch is skipped and the container is
        // not shifted a second time for the same view.
        if (newsFragment == null) {
            newsFragment = NewsHomeFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, newsFragment).commitAllowingStateLoss();
            adjustLayoutMargin();
        }
        StatisticsUtils.trackEvent("page_view",
                SceneSdkNewsFragment::putPageName);
    }

    private static void putPageName(Map map) {
        map.put("page_name", "阅读赚钱");
    }

    /**
     * 将FrameLayout向上扩展状态栏的高度，使其占满全屏。
     */
    private void adjustLayoutMargin() {
        // The layout params are cast to RelativeLayout's, so fl_fragment must be a direct child of
        // a RelativeLayout or the posted code throws.
        final View view = findView(R.id.fl_fragment);
        view.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getResources());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Example: with a top margin of 0, a status bar of 75px and a measured height of
                // 1000px, the margin becomes -75 and the height 1075. The top edge moves under the
                // bar while the bottom edge stays in place.
                params.topMargin -= statusBarHeight;
                params.height = view.getHeight() + statusBarHeight;
                view.setLayoutParams(params);
            }
        });
    }
}
