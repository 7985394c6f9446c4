/*
 * Hosts BqGameFragment as a child in fl_fragment. initView reuses a restored child or adds a new
 * one, and lazyLoad adds one only if the field is still null. Each lazyLoad call logs a page_view
 * event tagged with this page's name. Hiding or showing this fragment is passed to the child as
 * its user-visible hint.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.ad.loader.bqgame.BqGameFragment;

import java.util.Map;

/**
 * 豹趣小游戏
 */
public class QBGameSdkFragment extends BaseFragment {

    private Fragment sdkFragment;

    public static QBGameSdkFragment newInstance() {
        Bundle args = new Bundle();
        QBGameSdkFragment fragment = new QBGameSdkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView adds the child unless fl_fragment already holds one (restored with saved
        // state); lazyLoad adds one only while this field is still null, so fl_fragment holds one
        // child.
        sdkFragment = getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        if (sdkFragment == null) {
            sdkFragment = BqGameFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, sdkFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bqgame;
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
        // initView normally sets the field first, so this branch is skipped, and the event below
        // is logged on every call.
        if (sdkFragment == null) {
            sdkFragment = BqGameFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, sdkFragment).commitAllowingStateLoss();
        }

        StatisticsUtils.trackEvent("page_view",
                QBGameSdkFragment::putPageName);
    }

    /**
     * Fills the event's map with the page_name entry that identifies this tab.
     */
    private static void putPageName(Map map) {
        map.put("page_name", "豹趣小游戏");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The field is null until a child exists. The hint is the inverse of hidden, so hiding
        // this fragment marks the child as not visible to the user.
        if (sdkFragment != null) {
            sdkFragment.setUserVisibleHint(!hidden);
        }

    }
}
