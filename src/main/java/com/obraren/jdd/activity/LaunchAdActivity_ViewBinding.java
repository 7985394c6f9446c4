/*
 * Binds the launch-ad activity's ad container view to its field and clears it again on unbind. The
 * one-argument constructor looks the view up under the window's decor view.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class LaunchAdActivity_ViewBinding implements Unbinder {
    private LaunchAdActivity target;

    @UiThread
    public LaunchAdActivity_ViewBinding(LaunchAdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchAdActivity_ViewBinding(LaunchAdActivity target, View source) {
        this.target = target;

        target.flAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_start_ad_container, "field 'flAdContainerLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchAdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field, so a second unbind call hits the null check
        // above and throws instead of running twice.
        this.target = null;

        target.flAdContainerLayout = null;
    }
}
