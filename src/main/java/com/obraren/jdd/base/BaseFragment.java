package com.obraren.jdd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.StatisticsUtils;
import com.yanzhenjie.nohttp.rest.Response;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's tab pages: inflates the layout, binds the views and tells the page when it
 * becomes visible.
 */
public abstract class BaseFragment extends SupportFragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Runs once the views are bound.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Runs each time the page becomes visible.
     */
    protected void lazyLoad() {
    }

    protected String getTitleText() {
        return null;
    }

    protected String getSubTitleText() {
        return null;
    }

    protected String getSensorTitle() {
        return null;
    }

    protected String getSensorEventId() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /** A view of this fragment's layout. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** Whether the collection holds anything. */
    protected static boolean hasItems(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /** Shows the text in the view (and the view). */
    protected void setViewText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports a click on an element of this page.
     */
    public void trackEvent(String elementName) {
        StatisticsUtils.trackClick(getSensorTitle(), elementName);
    }

    public void goToLogin() {
        ARouter.getInstance().build("/web/LoginWeixinActivity").navigation(getActivity());
    }

    /**
     * An answer the server refused.
     */
    public boolean isErrorResponse(Response<? extends JddCommonResponse> response) {
        return response.get() != null && response.get().getCode() != ServerUrls.CODE_1;
    }

    /**
     * A refused answer: a login that is no longer valid leads to the login screen (with toLogin),
     * any other refusal shows the server's message (with showMessage).
     */
    public void handleErrorResponse(Response<? extends JddCommonResponse> response, boolean showMessage, boolean toLogin) {
        if (toLogin && response.get().getCode() == ServerUrls.CODE_40004) {
            goToLogin();
        } else if (showMessage) {
            showToast(response.get().getMsg());
        }
    }
}
