package com.obraren.jdd.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.idiom_answer.IdiomAnswerFragment;

import java.util.Map;

/**
 * 成语答题
 */
public class IdiomGameSdkFragment extends BaseFragment {

    private Fragment idiomFragment;

    public static IdiomGameSdkFragment newInstance() {
        Bundle args = new Bundle();
        IdiomGameSdkFragment fragment = new IdiomGameSdkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView adds the child unless the container already holds one (restored with saved
        // state); lazyLoad adds one only while this field is still null, so the container gets a
        // single child.
        idiomFragment = getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        if (idiomFragment == null) {
            idiomFragment = IdiomAnswerFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, idiomFragment).commitAllowingStateLoss();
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
        // This guard stops a second child from being added after initView. A page_view event is
        // still logged on every lazyLoad call.
        if (idiomFragment == null) {
            idiomFragment = IdiomAnswerFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, idiomFragment).commitAllowingStateLoss();
        }
        StatisticsUtils.trackEvent("page_view",
                IdiomGameSdkFragment::putPageName);

    }

    private static void putPageName(Map map) {
        map.put("page_name", "成语答题");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child learns of show and hide only through this hint. The field is null before a
        // child has been added.
        if (idiomFragment != null) {
            idiomFragment.setUserVisibleHint(!hidden);
        }

    }
}
