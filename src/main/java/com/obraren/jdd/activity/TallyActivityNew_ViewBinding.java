package com.obraren.jdd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;

/**
 * Copies the views of a TallyActivityNew into its fields and clears them again in unbind(). One
 * instance covers exactly one bind and unbind cycle.
 */
public class TallyActivityNew_ViewBinding implements Unbinder {
    private TallyActivityNew activity;

    @UiThread
    public TallyActivityNew_ViewBinding(TallyActivityNew tan) {
        // Uses the window's decor view as the root, so each id is searched for in the whole window
        // hierarchy.
        this(tan, tan.getWindow().getDecorView());
    }

    @UiThread
    public TallyActivityNew_ViewBinding(TallyActivityNew activity, View view) {
        this.activity = activity;
        // Every lookup is required. A missing id, or a view of a different class, throws here, so
        // the layout must contain all of these views.
        activity.mTallyGestureRelativeLayout = Utils.findRequiredViewAsType(view, R.id.select_dialog_listview, "field 'mTallyGestureRelativeLayout'", TallyGestureRelativeLayout.class);
        activity.rgTallyCategoryTab = Utils.findRequiredViewAsType(view, R.id.notification_main_column, "field 'rgTallyCategoryTab'", RadioGroup.class);
        activity.mCategoryPager = Utils.findRequiredViewAsType(view, R.id.tv_mine_username, "field 'mCategoryPager'", ViewPager.class);
        activity.llTallyCategoryLayout = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_back, "field 'llTallyCategoryLayout'", LinearLayout.class);
        activity.llIndicatorLayout = Utils.findRequiredViewAsType(view, R.id.ll_main_tab_chart, "field 'llIndicatorLayout'", LinearLayout.class);
        // The two indicators, mTallyTopBar and mTallyList are bound as plain View with no type
        // check.
        activity.mIndicatorLeft = Utils.findRequiredView(view, R.id.iv_share_medal, "field 'mIndicatorLeft'");
        activity.mIndicatorRight = Utils.findRequiredView(view, R.id.iv_share_medal_head, "field 'mIndicatorRight'");
        activity.llTallyTotalLayout = Utils.findRequiredViewAsType(view, R.id.ll_main_tab_discovery, "field 'llTallyTotalLayout'", LinearLayout.class);
        activity.ivTallyCategoryIcon = Utils.findRequiredViewAsType(view, R.id.iv_mine_qq_right, "field 'ivTallyCategoryIcon'", ImageView.class);
        activity.tvTallyCategory = Utils.findRequiredViewAsType(view, R.id.tv_info_cancel, "field 'tvTallyCategory'", TextView.class);
        activity.tvExpressions = Utils.findRequiredViewAsType(view, R.id.tv_info_phone_num, "field 'tvExpressions'", TextView.class);
        activity.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_item_bill_expenses, "field 'tvTotal'", TextView.class);
        activity.tvTallyDate = Utils.findRequiredViewAsType(view, R.id.tv_info_nickname, "field 'tvTallyDate'", TextView.class);
        activity.tvFinish = Utils.findRequiredViewAsType(view, R.id.tb_toolbar, "field 'tvFinish'", TextView.class);
        activity.etRemark = Utils.findRequiredViewAsType(view, R.id.et_feedback_contact, "field 'etRemark'", EditText.class);
        activity.mTallyTopBar = Utils.findRequiredView(view, R.id.iv_mine_tab_about, "field 'mTallyTopBar'");
        activity.mTallyList = Utils.findRequiredView(view, R.id.ll_main_tab_bill, "field 'mTallyList'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is cleared before the fields, so a second unbind() finds null and
        // throws. Call it exactly once.
        TallyActivityNew activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After this, the activity holds no reference to any of the views bound above.
            this.activity = null;
            activity.mTallyGestureRelativeLayout = null;
            activity.rgTallyCategoryTab = null;
            activity.mCategoryPager = null;
            activity.llTallyCategoryLayout = null;
            activity.llIndicatorLayout = null;
            activity.mIndicatorLeft = null;
            activity.mIndicatorRight = null;
            activity.llTallyTotalLayout = null;
            activity.ivTallyCategoryIcon = null;
            activity.tvTallyCategory = null;
            activity.tvExpressions = null;
            activity.tvTotal = null;
            activity.tvTallyDate = null;
            activity.tvFinish = null;
            activity.etRemark = null;
            activity.mTallyTopBar = null;
            activity.mTallyList = null;
        }
    }
}
