/*
 * Looks up four views of the welcome screen and stores them in the activity's fields, then nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class WelcomeGuideActivity_ViewBinding implements Unbinder {
    private WelcomeGuideActivity target;

    @UiThread
    public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target) {
        // The decor view holds the whole window, so setContentView must already have run or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout, and the quoted text
        // names the field in that error.
        target.mWelcomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'mWelcomeViewPager'", ViewPager.class);
        target.mBtn = Utils.findRequiredView(source, R.id.btn_welcome, "field 'mBtn'");
        target.mTag = Utils.findRequiredView(source, R.id.view_tag, "field 'mTag'");
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeGuideActivity target = this.target;
        if (target == null) {
            // The first unbind nulls target, so a second call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWelcomeViewPager = null;
        target.mBtn = null;
        target.mTag = null;
        target.mFrameLayout = null;
    }
}
