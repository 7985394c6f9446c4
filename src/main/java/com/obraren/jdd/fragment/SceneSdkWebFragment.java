/*
 * Hosts a SceneWebFragment that loads the URL given to newInstance, stretches its container under
 * the status bar, and ties the step counter to this fragment's lifecycle. onCreate registers for
 * events and starts counting. onPause flags the step preferences for a reset, and onResume clears
 * that flag and restarts counting if a pause came before. onDestroy unregisters, flags a reset and
 * resets StepCounterFlags. A StepTypeEvent whose type differs from the stored one marks the type
 * as changed and restarts counting, and the event's type is stored either way.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.step.StepManager;
import com.obraren.jdd.step.StepPreferences;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StepCounterFlags;
import unnamed.StatusBarUtils;
import unnamed.StepTypeEvent;

/**
 * SDK的WebView
 */
public class SceneSdkWebFragment extends BaseFragment {

    /**
     * Key of the page URL in the fragment arguments.
     */
    private static final String URL_KEY = "urlKey";

    /**
     * Set in onPause, so onResume restarts the counter only after a pause and not on the first
     * resume after onCreate.
     */
    private boolean isPaused = false;

    @BindView(R.id.fl_fragment)
    FrameLayout frameLayout;

    private SceneWebFragment webFragment;

    private String url;

    public static SceneSdkWebFragment newInstance(String loadUrl) {
        Bundle args = new Bundle();
        SceneSdkWebFragment fragment = new SceneSdkWebFragment();
        // A null URL is stored as the empty string, so the argument read back is never null.
        args.putString(URL_KEY, loadUrl == null ? "" : loadUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so step-type events reach this fragment
        // for its whole life, even while it is paused or has no view.
        EventBus.getDefault().register(this);
        StepManager.getInstance(getActivity()).startStepCounter();
        StepPreferences.init(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the reset flag that onPause set, each time the fragment comes back to the
        // foreground.
        StepPreferences.setNeedReset(getActivity(), false);

        if (isPaused) {
            isPaused = false;
            StepManager.getInstance(getActivity()).startStepCounter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        StepPreferences.setNeedReset(getActivity(), true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webFragment = SceneWebFragment.newInstance();
        // Without arguments, url keeps its previous value, which is null before the first
        // assignment. newInstance always sets arguments, so url is at least the empty string.
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY, "");
        }
        webFragment.setUrl(url);
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, webFragment)
                .commitAllowingStateLoss();
        adjustLayoutMargin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sdk_web_tab;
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
        // initView normally assigns the field first, so this fallback runs only if it did not, and
        // the page_view event is logged on every call.
        if (webFragment == null) {
            webFragment = SceneWebFragment.newInstance();
            if (getArguments() != null) {
                url = getArguments().getString(URL_KEY, "");
            }
            webFragment.setUrl(url);
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, webFragment)
                    .commitAllowingStateLoss();
            adjustLayoutMargin();
        }
        StatisticsUtils.trackEvent("page_view",
                SceneSdkWebFragment::putPageName);
    }

    private static void putPageName(Map map) {
        map.put("page_name", "通用web");
    }


    /**
     * 将FrameLayout向上扩展状态栏的高度，使其占满全屏。
     */
    private void adjustLayoutMargin() {
        // This is the same posted shift as in the news tab: the top margin drops by the status bar
        // height and the height grows by the same amount, which keeps the bottom edge fixed.
        final View view = findView(R.id.fl_fragment);
        view.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getResources());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.topMargin -= statusBarHeight;
                params.height = view.getHeight() + statusBarHeight;
                view.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The reset flag is left set on destroy, as onPause does, and the step counter flags are
        // then reset.
        StepPreferences.setNeedReset(getActivity(), true);
        StepCounterFlags.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepTypeEvent(StepTypeEvent event) {
        // The subscription lasts until onDestroy, so events can arrive while no activity is
        // attached. Without an activity the preferences cannot be read, so such an event is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        int stepCounterType = StepPreferences.getStepType(getActivity());
        // Example: stored type 1 and event type 2 lead to a changed mark, a cleared reset flag, a
        // restarted counter, and then 2 being stored. When the types are equal, only the same
        // value is stored again.
        if (stepCounterType != event.getStepType()) {
            StepPreferences.setStepTypeChanged(getActivity(), true);
            StepPreferences.setNeedReset(getActivity(), false);

            // 计步类型变化后重新开始计步
            StepManager.getInstance(getActivity()).startStepCounter();
        }
        StepPreferences.setStepType(getActivity(), event.getStepType());
    }

}
