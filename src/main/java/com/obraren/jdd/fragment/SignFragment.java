/*
 * Hosts SceneSdkSignFragment in fl_fragment. Each lazyLoad call logs a page_view event named for
 * the cash sign-in page, and hiding or showing this fragment is passed to the child as its
 * user-visible hint.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.sign_fuli.fragment.SceneSdkSignFragment;

import java.util.Map;

/**
 * 现金签到
 *
 */
public class SignFragment extends BaseFragment {

    private Fragment signFragment;

    public static SignFragment newInstance() {
        Bundle args = new Bundle();
        SignFragment fragment = new SignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView adds the sign child. lazyLoad adds one only while this field is null, which
        // keeps the container to a single child.
        signFragment = SceneSdkSignFragment.newInstance();
        // The container is not searched for a restored child here, so each initView call adds a
        // new one.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, signFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sdk_sign;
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
        // initView has normally set the field, so this branch is skipped, and the event below is
        // logged on every call.
        if (signFragment == null) {
            signFragment = SceneSdkSignFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, signFragment).commitAllowingStateLoss();
        }
        StatisticsUtils.trackEvent("page_view", SignFragment::putPageName);

    }

    /**
     * 打点统计
     */
    private static void putPageName(Map map) {
        map.put("page_name", "现金签到");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hint is the inverse of hidden, so the child is marked visible only while this
        // fragment is shown.
        if (signFragment != null) {
            signFragment.setUserVisibleHint(!hidden);
        }
    }
}
