/*
 * Base for the app's DialogFragments. onCreateView inflates the subclass layout, keeps it as the
 * root and passes it to initView. findView and addClickListener search that root, so they work
 * only from initView onward. addClickListener sends each click to onViewClick with the view's id.
 * Loading dialogs show through the host activity only when it is a BaseActivity; otherwise nothing
 * shows.
 */
package com.obraren.jdd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: inflates the layout, hands clicks on registered views to
 * onViewClick and shows loading through the hosting screen.
 */
public abstract class BaseDialog extends DialogFragment {

    private View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void onViewClick(int id) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * The cast is unchecked, so a wrong T for the id throws ClassCastException where the result is
     * used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void addClickListener(int id) {
        View view = rootView.findViewById(id);
        // An id that is missing from the layout is skipped silently.
        if (view != null) {
            view.setOnClickListener(v -> onViewClick(v.getId()));
        }
    }

    public void setDialogStyle(int style) {
        // Only the style changes and the current theme is kept; as with setStyle, this takes
        // effect only if called before the dialog is created.
        setStyle(style, getTheme());
    }

    public String getDialogTag() {
        // The tag is the class's simple name, so two dialogs of the same class share a tag.
        return getClass().getSimpleName();
    }

    public void showLoadingDialog(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(message, cancelable, cancelOnTouchOutside);
        }
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
