/*
 * Connects a MineFragment to its inflated layout. The constructor finds each view by ID in source,
 * casts it and stores it in a field of the fragment. It gives sixteen views a debounced click
 * listener that forwards every click to target.onViewClicked, which has to tell them apart by view
 * ID. The private View fields keep those clickable views so unbind can detach their listeners
 * later. unbind reverses the constructor once: it clears the fragment's fields and listeners, and
 * a second call throws.
 */
package com.obraren.jdd.fragment.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;
import com.obraren.jdd.view.MineWithdrawLayoutView;
import com.obraren.jdd.view.UserTicketView;
import com.obraren.jdd.widget.FloatHoverView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null and treats null as already unbound.
     */
    private MineFragment target;

    /**
     * Each View field here holds one view that was given a click listener, so unbind can remove
     * that listener. The twelve from mineInfoView on have no matching field on the fragment and
     * are reachable only through this class.
     */
    private View headImgView;
    private View pleaseTipView;
    private View gotoWithdrawBtnView;
    private View billDetailLayoutView;
    private View mineInfoView;
    private View integralMallView;
    private View messageCenterView;
    private View myMedalView;
    private View syncDataView;
    private View settingCenterView;
    private View mineFindView;
    private View walletDetailView;
    private View exchangeView;
    private View walletDetail1View;
    private View addBillView;
    private View billDetailBtnView;

    /**
     * Must run on the main thread, and source must be the root view that contains every ID below.
     * findRequiredView and findRequiredViewAsType throw when an ID is absent, and the description
     * string names the field or method in that error. A layout missing any of these views
     * therefore fails at binding instead of leaving a null field for later.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // view is reused for each clickable lookup so the same instance can be cast into the
        // fragment field, stored for unbind and given its listener.
        View view;
        // A view that is both a field and a click source is found once with findRequiredView, then
        // castView checks its type; a view of another class in the layout throws here.
        view = Utils.findRequiredView(source, R.id.iv_mine_headimg, "field 'ivHeadImg' and method 'onViewClicked'");
        target.ivHeadImg = Utils.castView(view, R.id.iv_mine_headimg, "field 'ivHeadImg'", ImageView.class);
        headImgView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes it. The debouncing base class ignores a click that follows another too
        // quickly and calls doClick otherwise.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one call and get no listener.
        target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip' and method 'onViewClicked'");
        target.tvPleaseTip = Utils.castView(view, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip'", TextView.class);
        pleaseTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSyncDataText = Utils.findRequiredViewAsType(source, R.id.tv_mine_sync_data_text, "field 'tvSyncDataText'", TextView.class);
        target.tvSyncDataTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_sync_data_time, "field 'tvSyncDataTime'", TextView.class);
        target.tvMedalCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_my_medal_count, "field 'tvMedalCount'", TextView.class);
        target.ivMedalPoint = Utils.findRequiredViewAsType(source, R.id.iv_mine_medal_point, "field 'ivMedalPoint'", ImageView.class);
        target.ivMessagePoint = Utils.findRequiredViewAsType(source, R.id.iv_mine_message_center_point, "field 'ivMessagePoint'", ImageView.class);
        target.tvCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_cash_beans, "field 'tvCashBeans'", TextView.class);
        target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
        target.tvTodayCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_today_cash_beans, "field 'tvTodayCashBeans'", TextView.class);
        target.tvCashAward = Utils.findRequiredViewAsType(source, R.id.tv_cash_award, "field 'tvCashAward'", TextView.class);
        // The cast is checked, so the layout's view here must be a MineWithdrawLayoutView or
        // extend it.
        target.viewMineWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.view_mine_withdraw_layout, "field 'viewMineWithdrawLayout'", MineWithdrawLayoutView.class);
        target.llMineMyCashAward = Utils.findRequiredViewAsType(source, R.id.ll_mine_my_cash_award, "field 'llMineMyCashAward'", LinearLayout.class);
        target.flMineMyCashAwardWithWithdraw = Utils.findRequiredViewAsType(source, R.id.fl_mine_my_cash_award_with_withdraw, "field 'flMineMyCashAwardWithWithdraw'", FrameLayout.class);
        target.tvCashAwardWithWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_cash_award_with_withdraw, "field 'tvCashAwardWithWithdraw'", TextView.class);
        target.viewUserTicket = Utils.findRequiredViewAsType(source, R.id.user_ticket_view, "field 'viewUserTicket'", UserTicketView.class);
        view = Utils.findRequiredView(source, R.id.tv_goto_withdraw_btn, "field 'tvGotoWithdrawBtn' and method 'onViewClicked'");
        target.tvGotoWithdrawBtn = Utils.castView(view, R.id.tv_goto_withdraw_btn, "field 'tvGotoWithdrawBtn'", TextView.class);
        gotoWithdrawBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scroll view is cast to MimeScrollView, so the sv_mine element in the layout has to
        // be that class or extend it.
        target.scrollViewMine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'scrollViewMine'", MimeScrollView.class);
        target.llTallyItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_tally_item_layout, "field 'llTallyItemLayout'", LinearLayout.class);
        target.rlGoldBeanFloat = Utils.findRequiredViewAsType(source, R.id.fv_gold_bean_layout, "field 'rlGoldBeanFloat'", FloatHoverView.class);
        target.tvBillTip = Utils.findRequiredViewAsType(source, R.id.tv_bill_tip, "field 'tvBillTip'", TextView.class);
        // The bill detail row is both stored on the fragment and clickable. It shares
        // onViewClicked with the separate bill detail button bound further down, so any difference
        // in what they do must come from the ID check in the handler.
        view = Utils.findRequiredView(source, R.id.ll_bill_detail_layout, "field 'llBillDetailLayout' and method 'onViewClicked'");
        target.llBillDetailLayout = Utils.castView(view, R.id.ll_bill_detail_layout, "field 'llBillDetailLayout'", LinearLayout.class);
        billDetailLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBillDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_money, "field 'tvBillDetailMoney'", TextView.class);
        target.tvBillDetail = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail, "field 'tvBillDetail'", TextView.class);
        target.ivBillDetail = Utils.findRequiredViewAsType(source, R.id.iv_bill_detail, "field 'ivBillDetail'", ImageView.class);
        target.flBillLayout = Utils.findRequiredViewAsType(source, R.id.fl_bill_layout, "field 'flBillLayout'", FrameLayout.class);
        // From here on each view exists only as a click source. The description names just the
        // method, nothing is assigned on the fragment, and the stored field is the only reference
        // this class keeps.
        view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onViewClicked'");
        mineInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_integral_mall, "method 'onViewClicked'");
        integralMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_message_center, "method 'onViewClicked'");
        messageCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_my_medal, "method 'onViewClicked'");
        myMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_sync_data, "method 'onViewClicked'");
        syncDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_setting_center, "method 'onViewClicked'");
        settingCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_find, "method 'onViewClicked'");
        mineFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Two wallet-detail IDs, this one and tv_mine_wallet_detail1, are bound to the same
        // handler as separate click sources.
        view = Utils.findRequiredView(source, R.id.tv_mine_wallet_detail, "method 'onViewClicked'");
        walletDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_exchange, "method 'onViewClicked'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_wallet_detail1, "method 'onViewClicked'");
        walletDetail1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_bill, "method 'onViewClicked'");
        addBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last listener. unbind removes listeners in this same order and expects every
        // stored view to be set, which holds only when this constructor ran to completion.
        view = Utils.findRequiredView(source, R.id.fl_bill_detail_btn, "method 'onViewClicked'");
        billDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before the field is cleared, because the lines below
        // still need it.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call hit the check above and throw, instead of
        // clearing everything twice.
        this.target = null;

        // Nulling the fragment's view fields drops its references to this layout. Fragment code
        // that runs after unbind sees null rather than detached views.
        target.ivHeadImg = null;
        target.tvMineUsername = null;
        target.tvPleaseTip = null;
        target.tvSyncDataText = null;
        target.tvSyncDataTime = null;
        target.tvMedalCount = null;
        target.ivMedalPoint = null;
        target.ivMessagePoint = null;
        target.tvCashBeans = null;
        target.tvCashMoney = null;
        target.tvTodayCashBeans = null;
        target.tvCashAward = null;
        target.viewMineWithdrawLayout = null;
        target.llMineMyCashAward = null;
        target.flMineMyCashAwardWithWithdraw = null;
        target.tvCashAwardWithWithdraw = null;
        target.viewUserTicket = null;
        target.tvGotoWithdrawBtn = null;
        target.scrollViewMine = null;
        target.llTallyItemLayout = null;
        target.rlGoldBeanFloat = null;
        target.tvBillTip = null;
        target.llBillDetailLayout = null;
        target.tvBillDetailMoney = null;
        target.tvBillDetail = null;
        target.ivBillDetail = null;
        target.flBillLayout = null;

        // Removing each listener breaks the reference from the view to the fragment that the
        // captured target created. The view field is then nulled so this object holds no views
        // either.
        headImgView.setOnClickListener(null);
        headImgView = null;
        pleaseTipView.setOnClickListener(null);
        pleaseTipView = null;
        gotoWithdrawBtnView.setOnClickListener(null);
        gotoWithdrawBtnView = null;
        billDetailLayoutView.setOnClickListener(null);
        billDetailLayoutView = null;
        mineInfoView.setOnClickListener(null);
        mineInfoView = null;
        integralMallView.setOnClickListener(null);
        integralMallView = null;
        messageCenterView.setOnClickListener(null);
        messageCenterView = null;
        myMedalView.setOnClickListener(null);
        myMedalView = null;
        syncDataView.setOnClickListener(null);
        syncDataView = null;
        settingCenterView.setOnClickListener(null);
        settingCenterView = null;
        mineFindView.setOnClickListener(null);
        mineFindView = null;
        walletDetailView.setOnClickListener(null);
        walletDetailView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        walletDetail1View.setOnClickListener(null);
        walletDetail1View = null;
        addBillView.setOnClickListener(null);
        addBillView = null;
        billDetailBtnView.setOnClickListener(null);
        billDetailBtnView = null;
    }
}
