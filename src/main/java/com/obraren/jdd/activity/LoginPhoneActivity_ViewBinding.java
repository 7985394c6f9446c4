/*
 * Binds the views of the phone login screen into fields of a LoginPhoneActivity and sends clicks
 * on six of them to its single onViewClicked(View). The constructor does every lookup in one pass.
 * Any id missing from the layout, or holding a view of another class, makes it throw, so the
 * layout must contain every one. unbind() reverses the work: it nulls each field, detaches each
 * listener and clears the saved views. It may run only once per binding.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  /**
   * The six saved views are kept only so that unbind() can remove their click listeners. Each is
   * the same object that the matching target field receives.
   */
  private View viewTvLoginGetCheckcode;

  private View viewBtnLoginBind;

  private View viewTvLoginPhoneQq;

  private View viewTvLoginPhoneWechat;

  private View viewIvLoginCheckcodeClear;

  private View viewIbLoginExit;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // The decor view is the root, so each id is searched for in the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click source, one findRequiredView result is cast into
    // the field and then reused for the listener. This keeps the field and the listener on the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_login_get_checkcode, "field 'tvLoginGetCheckcode' and method 'onViewClicked'");
    target.tvLoginGetCheckcode = Utils.castView(view, R.id.tv_login_get_checkcode, "field 'tvLoginGetCheckcode'", TextView.class);
    viewTvLoginGetCheckcode = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread runs
    // the reset it posts after a click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so onViewClicked must branch on the clicked
        // view, such as its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_bind, "field 'btnLoginBind' and method 'onViewClicked'");
    target.btnLoginBind = Utils.castView(view, R.id.btn_login_bind, "field 'btnLoginBind'", Button.class);
    viewBtnLoginBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone_qq, "field 'tvLoginPhoneQq' and method 'onViewClicked'");
    target.tvLoginPhoneQq = Utils.castView(view, R.id.tv_login_phone_qq, "field 'tvLoginPhoneQq'", TextView.class);
    viewTvLoginPhoneQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone_wechat, "field 'tvLoginPhoneWechat' and method 'onViewClicked'");
    target.tvLoginPhoneWechat = Utils.castView(view, R.id.tv_login_phone_wechat, "field 'tvLoginPhoneWechat'", TextView.class);
    viewTvLoginPhoneWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_checkcode_clear, "field 'ivLoginCheckcodeClear' and method 'onViewClicked'");
    target.ivLoginCheckcodeClear = Utils.castView(view, R.id.iv_login_checkcode_clear, "field 'ivLoginCheckcodeClear'", ImageView.class);
    viewIvLoginCheckcodeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_exit, "field 'ibLoginExit' and method 'onViewClicked'");
    target.ibLoginExit = Utils.castView(view, R.id.ib_login_exit, "field 'ibLoginExit'", ImageButton.class);
    viewIbLoginExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These eight views are plain fields with no listener. The ivPreQq and ivPreWechat fields are
    // bound as TextView, so the layout must place a TextView or a subclass at those ids.
    target.etLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_login_phone_num, "field 'etLoginPhoneNum'", EditText.class);
    target.etLoginPhoneCheckcode = Utils.findRequiredViewAsType(source, R.id.et_login_phone_checkcode, "field 'etLoginPhoneCheckcode'", EditText.class);
    target.tvLoginCheckcodeTime = Utils.findRequiredViewAsType(source, R.id.tv_login_checkcode_time, "field 'tvLoginCheckcodeTime'", TextView.class);
    target.llLoginItemMore = Utils.findRequiredViewAsType(source, R.id.ll_login_item_more, "field 'llLoginItemMore'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_tips, "field 'tvTips'", TextView.class);
    target.rlLoginPhoneInput = Utils.findRequiredViewAsType(source, R.id.rl_login_phone_input, "field 'rlLoginPhoneInput'", RelativeLayout.class);
    target.ivPreQq = Utils.findRequiredViewAsType(source, R.id.iv_pre_qq, "field 'ivPreQq'", TextView.class);
    target.ivPreWechat = Utils.findRequiredViewAsType(source, R.id.iv_pre_wechat, "field 'ivPreWechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after unbind() will see null in every one of these fields.
    target.etLoginPhoneNum = null;
    target.etLoginPhoneCheckcode = null;
    target.btnLoginBind = null;
    target.tvLoginGetCheckcode = null;
    target.tvLoginCheckcodeTime = null;
    target.ivLoginCheckcodeClear = null;
    target.tvLoginPhoneQq = null;
    target.tvLoginPhoneWechat = null;
    target.llLoginItemMore = null;
    target.ibLoginExit = null;
    target.tvTips = null;
    target.rlLoginPhoneInput = null;
    target.ivPreQq = null;
    target.ivPreWechat = null;

    // Each anonymous listener captures target, so the listeners are removed before the saved views
    // are dropped.
    viewTvLoginGetCheckcode.setOnClickListener(null);
    viewTvLoginGetCheckcode = null;
    viewBtnLoginBind.setOnClickListener(null);
    viewBtnLoginBind = null;
    viewTvLoginPhoneQq.setOnClickListener(null);
    viewTvLoginPhoneQq = null;
    viewTvLoginPhoneWechat.setOnClickListener(null);
    viewTvLoginPhoneWechat = null;
    viewIvLoginCheckcodeClear.setOnClickListener(null);
    viewIvLoginCheckcodeClear = null;
    viewIbLoginExit.setOnClickListener(null);
    viewIbLoginExit = null;
  }
}
