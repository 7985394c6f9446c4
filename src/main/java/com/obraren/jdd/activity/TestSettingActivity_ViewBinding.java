/*
 * Binds TestSettingActivity's views and clicks. The constructor looks up the two EditText fields
 * and the save and clear buttons in the source view and assigns them to the activity's
 * package-private fields, and unbind undoes that. Both buttons forward to the same onViewClicked,
 * which tells them apart by view id.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class TestSettingActivity_ViewBinding implements Unbinder {

    private TestSettingActivity target;

    private View saveView;
    private View clearView;

    @UiThread
    public TestSettingActivity_ViewBinding(TestSettingActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
        this.target = target;
        target.mEtSettingChannel = Utils.findRequiredViewAsType(source, R.id.et_setting_channel, "field 'mEtSettingChannel'", EditText.class);
        target.mEtSettingDevice = Utils.findRequiredViewAsType(source, R.id.et_setting_device, "field 'mEtSettingDevice'", EditText.class);
        View saveView = Utils.findRequiredView(source, R.id.btn_test_info_save, "method 'onViewClicked'");
        this.saveView = saveView;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View clearView = Utils.findRequiredView(source, R.id.btn_test_info_clear, "method 'onViewClicked'");
        this.clearView = clearView;
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestSettingActivity target = this.target;
        // A second unbind call throws because target is cleared on the first one. Removing the
        // listeners means the views no longer reference the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtSettingChannel = null;
        target.mEtSettingDevice = null;

        saveView.setOnClickListener(null);
        saveView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }

}
