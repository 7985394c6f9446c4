/*
 * Binds seventeen view fields of a TallyActivity from a root view, and fails at once if any id is
 * missing or has the wrong type. The one-argument constructor passes the window's decor view to
 * the two-argument one, which does the lookups. unbind() nulls the same fields, so it must follow
 * a bind and may run only once.
 */
package com.obraren.jdd.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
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
 * Copies the views of a TallyActivity into its fields and clears them again in unbind(). One
 * instance covers exactly one bind and unbind cycle.
 */
public class TallyActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private TallyActivity activity;

    @UiThread
    public TallyActivity_ViewBinding(TallyActivity tan) {
        // The decor view is the root, so ids are looked up across the whole window, including what
        // setContentView placed there. The layout must therefore be set before this constructor
        // runs.
        this(tan, tan.getWindow().getDecorView());
    }

    @UiThread
    public TallyActivity_ViewBinding(TallyActivity activity, View view) {
        this.activity = activity;
        // Each findRequired call throws when the id is absent under the root, and its message
        // names the field. The AsType variant also throws when the found view is not of the given
        // class.
        activity.mTallyGestureRelativeLayout = Utils.findRequiredViewAsType(view, R.id.rl_tally_root, "field 'mTallyGestureRelativeLayout'", TallyGestureRelativeLayout.class);
        activity.rgTallyCategoryTab = Utils.findRequiredViewAsType(view, R.id.rg_tally_type, "field 'rgTallyCategoryTab'", RadioGroup.class);
        activity.mCategoryPager = Utils.findRequiredViewAsType(view, R.id.vp_tally_category, "field 'mCategoryPager'", ViewPager.class);
        activity.llTallyCategoryLayout = Utils.findRequiredViewAsType(view, R.id.ll_tally_category, "field 'llTallyCategoryLayout'", LinearLayout.class);
        activity.llIndicatorLayout = Utils.findRequiredViewAsType(view, R.id.ll_tally_indicator, "field 'llIndicatorLayout'", LinearLayout.class);
        // The indicator, top bar and list fields are bound as plain View, so a view of any type
        // with these ids is accepted.
        activity.mIndicatorLeft = Utils.findRequiredView(view, R.id.v_tally_indicator_left, "field 'mIndicatorLeft'");
        activity.mIndicatorRight = Utils.findRequiredView(view, R.id.v_tally_indicator_right, "field 'mIndicatorRight'");
        activity.llTallyTotalLayout = Utils.findRequiredViewAsType(view, R.id.ll_tally_total, "field 'llTallyTotalLayout'", LinearLayout.class);
        activity.ivTallyCategoryIcon = Utils.findRequiredViewAsType(view, R.id.iv_tally_category_icon, "field 'ivTallyCategoryIcon'", ImageView.class);
        activity.tvTallyCategory = Utils.findRequiredViewAsType(view, R.id.tv_tally_category, "field 'tvTallyCategory'", TextView.class);
        activity.tvExpressions = Utils.findRequiredViewAsType(view, R.id.tv_tally_expressions, "field 'tvExpressions'", TextView.class);
        activity.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_tally_total, "field 'tvTotal'", TextView.class);
        activity.tvTallyDate = Utils.findRequiredViewAsType(view, R.id.tv_tally_date, "field 'tvTallyDate'", TextView.class);
        activity.tvFinish = Utils.findRequiredViewAsType(view, R.id.tv_tally_finish, "field 'tvFinish'", TextView.class);
        activity.etRemark = Utils.findRequiredViewAsType(view, R.id.et_tally_remark, "field 'etRemark'", EditText.class);
        activity.mTallyTopBar = Utils.findRequiredView(view, R.id.ll_tally_top_bar, "field 'mTallyTopBar'");
        activity.mTallyList = Utils.findRequiredView(view, R.id.ll_tally_list, "field 'mTallyList'");
    }

    /**
     * CallSuper marks that an override of unbind must call this version, so the fields still get
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets the field be cleared first, so a repeated call finds
        // null and throws instead of clearing again.
        TallyActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the reference and then nulling every bound field leaves the activity
            // holding none of the views after unbind.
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
