/*
 * Drives the "mine" tab: profile header, coin and cash balances, the first bill entry of the
 * current month, message and medal dots, and a set of click targets that open other screens. Data
 * comes from three places: ObjectBox query subscriptions for the user and messages (set up in
 * subscribeData), a MinePresenter that calls back onMineInfoLoaded and onUserInfoLoaded, and a
 * shared Observable whose notifications reach update. refreshData runs from initView and lazyLoad,
 * and onResume reloads mine info and the bill card. The user field is shared by these paths, and
 * isUserLoggedIn reads it. onDestroyView cancels the subscriptions and sets isViewDestroyed so
 * that late presenter results are dropped.
 */
package com.obraren.jdd.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.BillActivity;
import com.obraren.jdd.activity.CommonH5Activity;
import com.obraren.jdd.activity.DiscoveryActivity;
import com.obraren.jdd.activity.InfoActivity;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.activity.MessageCenterActivity;
import com.obraren.jdd.activity.SettingActivity;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.DayBillData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.MineUserCoinInfo;
import com.obraren.jdd.entity.response.MineWithdrawInfo;
import com.obraren.jdd.entity.response.PushCategoryResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.BillUtils;
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.utils.ImageLoader;
import com.obraren.jdd.utils.NetworkUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.ClipboardUtils;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.jdd.view.MineWithdrawLayoutView;
import com.obraren.jdd.view.SigninView;
import com.obraren.jdd.view.UserTicketView;
import com.obraren.jdd.widget.FloatHoverView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.objectbox.android.AndroidScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImManager;
import unnamed.LoginEvent;
import unnamed.ObservableManager;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;
import io.objectbox.reactive.DataObserver;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import io.objectbox.reactive.DataSubscription;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 我的主页
 */

public class MineFragment extends BaseFragment implements MineDataCallback, Observer {
    /**
     * Its touch states drive the floating gold-bean view through handleScrollState.
     */
    @BindView(R.id.sv_mine)
    MimeScrollView scrollViewMine;
    @BindView(R.id.view_mine_withdraw_layout)
    MineWithdrawLayoutView viewMineWithdrawLayout;

    /**
     * Kept so subscribeData can cancel the previous subscription before making a new one, because
     * refreshData runs more than once. onDestroyView cancels it as well.
     */
    private DataSubscription userSubscription;
    /**
     * Replaced by each subscribeData call and cancelled in onDestroyView, the same way as
     * userSubscription.
     */
    private DataSubscription messageSubscription;
    /**
     * Set by subscribeData, by the user query observer and by update. It may be null, and
     * isUserLoggedIn treats null as logged out.
     */
    private User user;
    /**
     * Created in onCreate with this fragment as its MineDataCallback, so its results come back
     * through onMineInfoLoaded and onUserInfoLoaded.
     */
    private MinePresenter dataLoader;
    /**
     * True when the last non-empty withdraw list had an entry with money 1. It is passed to the
     * exchange screen as hasOneRmbExchange.
     */
    private boolean hasCashWithdrawal;
    /**
     * Cleared in initScrollListener and set in onDestroyView, so onMineInfoLoaded binds data only
     * while a view exists.
     */
    private boolean isViewDestroyed;

    @BindView(R.id.iv_mine_headimg)
    ImageView ivHeadImg;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.iv_mine_message_center_point)
    ImageView ivMessagePoint;
    @BindView(R.id.iv_mine_login_please_tip)
    TextView tvPleaseTip;
    @BindView(R.id.tv_mine_sync_data_time)
    TextView tvSyncDataTime;
    @BindView(R.id.tv_mine_sync_data_text)
    TextView tvSyncDataText;

    @BindView(R.id.fl_mine_my_cash_award_with_withdraw)
    FrameLayout flMineMyCashAwardWithWithdraw;
    @BindView(R.id.ll_mine_my_cash_award)
    LinearLayout llMineMyCashAward;
    @BindView(R.id.tv_cash_award)
    TextView tvCashAward;
    @BindView(R.id.user_ticket_view)
    UserTicketView viewUserTicket;
    @BindView(R.id.tv_cash_award_with_withdraw)
    TextView tvCashAwardWithWithdraw;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_beans)
    TextView tvCashBeans;
    @BindView(R.id.tv_today_cash_beans)
    TextView tvTodayCashBeans;
    @BindView(R.id.tv_goto_withdraw_btn)
    TextView tvGotoWithdrawBtn;

    @BindView(R.id.tv_bill_tip)
    TextView tvBillTip;
    @BindView(R.id.ll_bill_detail_layout)
    LinearLayout llBillDetailLayout;
    @BindView(R.id.tv_bill_detail_money)
    TextView tvBillDetailMoney;
    @BindView(R.id.tv_bill_detail)
    TextView tvBillDetail;
    @BindView(R.id.iv_bill_detail)
    ImageView ivBillDetail;
    @BindView(R.id.tv_mine_my_medal_count)
    TextView tvMedalCount;
    @BindView(R.id.iv_mine_medal_point)
    ImageView ivMedalPoint;
    @BindView(R.id.fl_bill_layout)
    FrameLayout flBillLayout;
    @BindView(R.id.ll_tally_item_layout)
    LinearLayout llTallyItemLayout;

    @BindView(R.id.fv_gold_bean_layout)
    FloatHoverView rlGoldBeanFloat;

    /**
     * When true, the bill card is hidden. The value is read from the "tabTallyShowKey" preference
     * in onCreate, with a default of true.
     */
    private boolean tallyShowEnabled = true;

    /**
     * Uses an empty argument bundle, so the fragment needs no arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the application context rather than the activity.
        dataLoader = new MinePresenter(this, getContext().getApplicationContext());
        // Read once per fragment instance, so a later change to this preference is seen only when
        // the fragment is created again.
        tallyShowEnabled = SpUtils.getBoolean("tabTallyShowKey", true);
    }

    @Override
    protected void initView(Bundle bundle) {
        // Runs first, and this also resets isViewDestroyed, so a recreated view accepts presenter
        // results again.
        initScrollListener();
        ((SigninView) findView(R.id.view_mine_signin)).setMineFragment(this);

        // Paired with deleteObserver in onDestroyView, so update is called only while the view
        // exists.
        ObservableManager.getInstance().addObserver(this);
        // lazyLoad also calls refreshData, so the first display can load the data twice.
        refreshData();
    }

    private void initScrollListener() {
        isViewDestroyed = false;
        // Each new view gets a new listener on its newly bound scroll view.
        scrollViewMine.addOnScrollListener((mimeScrollView, newState) -> handleScrollState(mimeScrollView, newState));
    }

    private void handleScrollState(MimeScrollView mimeScrollView, int newState) {
        // MimeScrollView reports idle as soon as the finger lifts, so the float view comes back
        // even while a fling is still moving the content.
        if (newState == MimeScrollView.OnScrollListener.STATE_IDLE) {
            rlGoldBeanFloat.show();
        } else {
            rlGoldBeanFloat.hide();
        }
    }

    private void refreshBillLayout() {
        // With the tally setting on, the card is hidden and no bill data is read.
        if (tallyShowEnabled) {
            flBillLayout.setVisibility(View.GONE);
            return;
        }
        flBillLayout.setVisibility(View.VISIBLE);
        // Only element 0 of this list, and element 0 of its details, are ever shown.
        List<DayBillData> dayBillDataList = BillUtils.currentMonthBillList();

        // Both parts are hidden first, and exactly one of them is shown again below.
        tvBillTip.setVisibility(View.GONE);
        llBillDetailLayout.setVisibility(View.GONE);

        // The tip shows when any link in the chain to the first detail is missing or empty. For
        // example, a non-empty list whose first day has no details still counts as empty.
        boolean emptyBillList =
                dayBillDataList == null ||
                        dayBillDataList.size() <= 0 ||
                        dayBillDataList.get(0) == null ||
                        dayBillDataList.get(0).getBillDetails() == null ||
                        dayBillDataList.get(0).getBillDetails().size() <= 0 ||
                        dayBillDataList.get(0).getBillDetails().get(0) == null;

        if (emptyBillList) {
            tvBillTip.setVisibility(View.VISIBLE);
        } else {
            BillDetail billDetail = dayBillDataList.get(0).getBillDetails().get(0);
            llBillDetailLayout.setVisibility(View.VISIBLE);
            // An expense gets a "-" prefix and income gets a "+" prefix, placed before the amount
            // that DecimalUtils formats.
            tvBillDetailMoney.setText((billDetail.isExpenses() ? "-" : "+") + DecimalUtils.formatMoneyString(billDetail.getMoney()));
            // A non-empty remark takes priority. Without one, the category name is shown.
            tvBillDetail.setText(TextUtils.isEmpty(billDetail.getRemark()) ? billDetail.getCategoryName() : billDetail.getRemark());
            ivBillDetail.setImageResource(BillUtils.getBillIconId(getContext(), billDetail.getCategoryIcon()));
        }
    }

    @Override
    protected void lazyLoad() {
        refreshData();
        // Records a page view each time the tab is lazily loaded, with page_name set by
        // putPageName.
        StatisticsUtils.trackEvent("page_view", map -> {
            putPageName(map);
        });
    }

    private static void putPageName(Map map) {
        map.put("page_name", "我的");
    }

    private void refreshData() {
        // Runs first so that user is filled before isUserLoggedIn is checked on the next line.
        subscribeData();
        if (isUserLoggedIn()) {
            // User info is fetched only for a logged-in user, but mine info is loaded in every
            // case.
            dataLoader.loadUserInfo();
        }
        dataLoader.loadMineInfo();
        refreshBillLayout();
    }

    private boolean isUserLoggedIn() {
        return user != null && user.isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bill card and mine info are refreshed on every resume, because screens opened from
        // this tab can change them.
        refreshBillLayout();
        dataLoader.loadMineInfo();
        if (isUserLoggedIn()) {
            // This flag is consumed only when the user is logged in. It is cleared after the
            // reload, and a LoginEvent(0) is posted on the EventBus. When logged out, the flag
            // stays set.
            if (SpUtils.getBoolean("needToUpdateUserInfo", false)) {
                dataLoader.loadUserInfo();
                SpUtils.putBoolean("needToUpdateUserInfo", false);
                EventBus.getDefault().post(new LoginEvent(0));
            }
        }
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_mine);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_mine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result carrying category show and delete changes under "bill_sync_data".
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK && data != null) {
            CategorySyncData categorySyncData = (CategorySyncData) data.getSerializableExtra("bill_sync_data");
            // Nothing is pushed unless the app reports a login and the extra could be read.
            if (AppContext.getInstance().isLoggedIn() && categorySyncData != null) {
                // Each of the four lists defaults to an empty list, so the push always gets
                // non-null lists even when a group or a list is absent.
                List<CategorySyncData.CategoryRequestItem> outShow = new ArrayList<>();
                List<CategorySyncData.CategoryRequestItem> outDelete = new ArrayList<>();
                if (categorySyncData.getOutcome() != null) {
                    if (hasItems(categorySyncData.getOutcome().getShow())) outShow = categorySyncData.getOutcome().getShow();
                    if (hasItems(categorySyncData.getOutcome().getDelete()))
                        outDelete = categorySyncData.getOutcome().getDelete();
                }

                List<CategorySyncData.CategoryRequestItem> inShow = new ArrayList<>();
                List<CategorySyncData.CategoryRequestItem> inDelete = new ArrayList<>();
                if (categorySyncData.getIncome() != null) {
                    if (hasItems(categorySyncData.getIncome().getShow())) inShow = categorySyncData.getIncome().getShow();
                    if (hasItems(categorySyncData.getIncome().getDelete())) inDelete = categorySyncData.getIncome().getDelete();
                }
                // Local category data is updated before the push and does not wait for the server
                // reply.
                SyncDataHelper.updateServerCategoryDatas(categorySyncData, "");
                JddApi.getInst().pushCategory(ServerUrls.CODE_20005, outShow, outDelete, inShow, inDelete,
                        new OnResponseListener<PushCategoryResponse>() {

                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onSucceed(int what, Response<PushCategoryResponse> response) {
                                // Only a successful request whose body is an error response is
                                // handled. onFailed and the other callbacks do nothing.
                                if (isErrorResponse(response)) {
                                    handleErrorResponse(response, true, false);
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<PushCategoryResponse> response) {
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        });
            }
        } else if (requestCode == 9007 && resultCode == Activity.RESULT_OK) {
            // 9007 comes from the wallet, withdraw and integral mall pages. A success result
            // reloads user info without checking login.
            dataLoader.loadUserInfo();
        } else if (requestCode == 9008 && resultCode == Activity.RESULT_OK) {
            // 9008 comes from the settings screen started in onViewClicked.
            dataLoader.loadUserInfo();
        } else if (requestCode == 9003 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra reads as 0, and it is passed on to MainActivity unchanged.
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                ((MainActivity) getActivity()).updateBillMonth(year, month);
            }
        }
    }

    /**
     * 如果没有登录,就拦截并进行登录
     */
    private boolean interceptIfNotLoggedIn() {
        // Returns true when login was started, and callers then skip their action. The transition
        // is overridden after goToLogin so that it applies to the login screen.
        boolean needIntercept = !(AppContext.getInstance().isLoggedIn());
        // Login is started here, and the enter animation is applied right after.
        if (needIntercept) {
            goToLogin();
            getActivity().overridePendingTransition(R.anim.activity_login_enter_anim, R.anim.activity_login_stay_anim);
        }
        return needIntercept;
    }

    private void subscribeData() {
        // A synchronous read fills the views at once, because the user subscription below skips
        // the initial result.
        user = ObjectBoxHelper.getCurrentUser();
        updateUserViews();

        if (userSubscription != null) {
            // Without this cancel, each refresh would add another observer for the same query.
            userSubscription.cancel();
        }
        // onlyChanges means onData fires only on later changes to the user query, not for the
        // current result.
        userSubscription = ObjectBoxHelper.getCurrentUserQuery().subscribe()
                .on(AndroidScheduler.mainThread())
                .onlyChanges().observer(new DataObserver<List<User>>() {
                    @Override
                    public void onData(List<User> data) {
                        Log.e("MineFragment", "mUserSubscription");
                        // An empty result keeps the previous user, but the views are still
                        // refreshed.
                        if (hasItems(data)) {
                            user = data.get(0);
                        }
                        updateUserViews();
                    }
                });

        if (messageSubscription != null) {
            messageSubscription.cancel();
        }
        // This subscription has no onlyChanges, so it also delivers the current message list right
        // away.
        messageSubscription = ObjectBoxHelper.getMessageQuery().subscribe()
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<Message>>() {
                    @Override
                    public void onData(List<Message> data) {
                        // An empty message list leaves the red dot as it is.
                        if (hasItems(data)) {
                            boolean hasUnread = false;
                            // The dot shows if at least one message is unread. The loop stops at
                            // the first unread one.
                            for (Message message : data) {
                                if (message.isRead() == false) {
                                    hasUnread = true;
                                    break;
                                }
                            }
                            if (hasUnread) {
                                ivMessagePoint.setVisibility(View.VISIBLE);
                            } else {
                                ivMessagePoint.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void updateUserViews() {
        // Every branch below reads user, which isUserLoggedIn has just shown to be non-null.
        if (isUserLoggedIn()) {
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                ImageLoader.getInstance().loadImageWithBorder(getContext(), ivHeadImg, user.getAvatarUrl());
            } else {
                ivHeadImg.setImageResource(R.mipmap.icon_avatar);
            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                tvMineUsername.setText(user.getNickname());
            } else {
                tvMineUsername.setText(getString(R.string.text_default_username));
            }
            // This ID text is what a tap on the tip copies to the clipboard.
            setViewText(tvPleaseTip, String.format("用户ID:%s", user.getUserId()));
            // Checked directly here, so the dot is correct even before the message subscription
            // delivers.
            boolean hasUnread = ObjectBoxHelper.hasUnreadMessage();
            ivMessagePoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);

            // A stored sync time shows the time and its label. Without one, both are hidden.
            String mineSyncTime = SpUtils.getString("mine_sync_time");
            if (!TextUtils.isEmpty(mineSyncTime)) {
                setViewText(tvSyncDataTime, mineSyncTime);
                tvSyncDataText.setVisibility(View.VISIBLE);
            } else {
                tvSyncDataTime.setVisibility(View.GONE);
                tvSyncDataText.setVisibility(View.GONE);
            }

            // The dot shows only when the stored value is exactly 1. Opening the medal page resets
            // it to 0.
            if (SpUtils.getInt("medalRedDot", 0) == 1) {
                ivMedalPoint.setVisibility(View.VISIBLE);
            } else {
                ivMedalPoint.setVisibility(View.GONE);
            }
            String medalCount = SpUtils.getString("medalCount");
            if (!TextUtils.isEmpty(medalCount)) {
                // The count is placed into HTML inside a colored font tag. For example, "3"
                // renders as 已获3枚 with the 3 colored.
                tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">" + medalCount + "</font>枚"));
            } else {
                tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">0</font>枚"));
            }
        } else {
            // Glide needs a live activity here, so the avatar load is skipped while detached.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(R.mipmap.icon_avatar).into(ivHeadImg);
            }
            setViewText(tvMineUsername, getString(R.string.text_tap_login));
            setViewText(tvPleaseTip, getString(R.string.text_no_login_tip));
            tvSyncDataText.setVisibility(View.GONE);
            tvSyncDataTime.setVisibility(View.GONE);
            tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">0</font>枚"));
            ivMedalPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Opens MainActivity with KEY_TO_SDK_SIGN set to true.
     */
    public void openSdkSignMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("KEY_TO_SDK_SIGN", true);
        startActivity(intent);
    }

    @OnClick({R.id.rl_mine_info, R.id.rl_mine_find, R.id.rl_mine_message_center, R.id.rl_mine_setting_center,
            R.id.rl_mine_sync_data, R.id.tv_mine_wallet_detail, R.id.tv_mine_wallet_detail1,
            R.id.rl_mine_exchange, R.id.tv_goto_withdraw_btn, R.id.ll_mine_my_medal, R.id.ll_mine_integral_mall,
            R.id.fl_bill_detail_btn, R.id.ll_bill_detail_layout, R.id.iv_mine_login_please_tip, R.id.iv_mine_headimg,
            R.id.iv_add_bill})
    public void onViewClicked(final View view) {
        // Cases that call interceptIfNotLoggedIn run their action only when it returns false. Some
        // still record their statistics when login was started.
        switch (view.getId()) {
            case R.id.rl_mine_info:
                // When login is started instead, the click is logged as a login tap.
                if (!interceptIfNotLoggedIn()) {
                    startActivity(new Intent(getActivity(), InfoActivity.class));
                } else {
                    StatisticsUtils.trackClick("我的", "点击登录");
                }
                break;
            case R.id.rl_mine_find:
                startActivity(new Intent(getContext(), DiscoveryActivity.class));
                trackEvent("Discovery");
                StatisticsUtils.trackClick("我的", "发现");
                break;
            case R.id.rl_mine_message_center:
                StatisticsUtils.trackClick("我的", "消息中心");
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                // The dot is hidden right away, and the message subscription can show it again if
                // unread messages remain.
                ivMessagePoint.setVisibility(View.GONE);
                break;
            case R.id.rl_mine_setting_center:
                StatisticsUtils.trackClick("我的", "设置中心");
                // Its result (9008) triggers a user info reload in onActivityResult.
                startActivityForResult(new Intent(getContext(), SettingActivity.class), 9008);
                break;
            case R.id.rl_mine_sync_data:
                StatisticsUtils.trackClick("我的", "同步数据");
                trackEvent("SynchronousData");
                if (!interceptIfNotLoggedIn()) {
                    // The network is checked only after login passes. The break leaves the switch
                    // without syncing.
                    if (!NetworkUtils.isAvailable()) {
                        showToast(getString(R.string.toast_network_unavailable));
                        break;
                    }

                    ((MainActivity) getActivity()).syncBills(true, true);
                }
                break;
            case R.id.tv_mine_wallet_detail:
            case R.id.tv_mine_wallet_detail1:
                if (!interceptIfNotLoggedIn()) {
                    // Opened for result 9007, so returning from it reloads user info.
                    ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getWalletWithdrawUrl())
                            .withString("title", getString(R.string.text_mine_my_wallet_detail)).navigation(getActivity(), 9007);
                }
                break;
            case R.id.rl_mine_exchange:
                // Passes the flag that bindMineInfo computes from the last withdraw list.
                ARouter.getInstance().build("/com/MineExchangeDialogActivity")
                        .withBoolean("hasOneRmbExchange", hasCashWithdrawal).navigation();
                break;
            case R.id.tv_goto_withdraw_btn:
                if (!interceptIfNotLoggedIn()) {
                    openWithdrawPage();
                }
                // These events are recorded even when login was started instead.
                StatisticsUtils.trackClick("我的", "去提现");
                StatisticsUtils.trackEvent("去提现");
                break;
            case R.id.iv_mine_headimg:
                if (!interceptIfNotLoggedIn()) {
                    startActivity(new Intent(getActivity(), InfoActivity.class));
                }
                trackEvent("Image");
                break;
            case R.id.ll_mine_my_medal:
                if (!interceptIfNotLoggedIn()) {
                    // The stored medal dot is cleared before the page opens, so the next
                    // updateUserViews keeps it hidden.
                    SpUtils.putInt("medalRedDot", 0);
                    ivMedalPoint.setVisibility(View.GONE);
                    Intent mineMyMedalIntent = new Intent(getContext(), CommonH5Activity.class);
                    mineMyMedalIntent.putExtra("common_h5_title", getString(R.string.text_mine_my_medal));
                    mineMyMedalIntent.putExtra("common_h5_url", ServerUrls.getBadgeUrl());
                    startActivity(mineMyMedalIntent);
                }
                StatisticsUtils.trackClick("我的", "我的勋章");
                trackEvent("Medal");
                break;
            case R.id.ll_mine_integral_mall:
                if (!interceptIfNotLoggedIn()) {
                    Intent integralMallIntent = new Intent(getContext(), CommonH5Activity.class);
                    integralMallIntent.putExtra("common_h5_url", ServerUrls.getIntegralMallUrl());
                    integralMallIntent.putExtra("common_h5_title", getString(R.string.text_integral_mall));
                    // Asks the page to return a result. Request 9007 then reloads user info.
                    integralMallIntent.putExtra("common_h5_need_result", true);
                    startActivityForResult(integralMallIntent, 9007);
                }
                StatisticsUtils.trackClick("我的", "积分商城");
                break;

            case R.id.fl_bill_detail_btn:
            case R.id.ll_bill_detail_layout:
                BillActivity.start(getContext());
                break;
            case R.id.iv_add_bill:
                ARouter.getInstance().build("/web/TallyActivity").navigation();
                break;
            case R.id.iv_mine_login_please_tip:
                if (!interceptIfNotLoggedIn()) {
                    // For a logged-in user, this copies the "用户ID:<id>" text that updateUserViews
                    // set.
                    if (tvPleaseTip.getText() != null) {
                        ClipboardUtils.copy(getContext(), tvPleaseTip.getText().toString());
                        ToastUtils.show(getContext(), getString(R.string.copy_success));
                    }
                }
                break;
        }
    }

    private void openWithdrawPage() {
        // The recharge URL is built with argument 0. Like the wallet page, it returns through
        // request 9007.
        ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getWalletRechargeUrl(0)).withString("title", "提现").navigation(getActivity(), 9007);
    }

    /**
     * Refreshes the user views while the mine page is the current page.
     */
    @Override
    public void update(Observable o, Object data) {
        // Notifications can arrive while the fragment is detached, and the cast below needs an
        // activity.
        if (getActivity() == null) return;
        // Views are refreshed only when MainActivity reports 3 as its current page, and other
        // notifications are ignored.
        if (((MainActivity) getActivity()).getCurrentPage() == 3) {
            if (user == null) user = ObjectBoxHelper.getCurrentUser();
            updateUserViews();
        }
    }

    @Override
    public void onMineInfoLoaded(MineInfoResponse.Data data) {
        // Results that arrive after onDestroyView, or empty results, are discarded.
        if (data == null || isViewDestroyed) {
            return;
        }
        // runOnUiThread runs the binding at once if already on the UI thread, and otherwise posts
        // it there.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> bindMineInfo(data));
    }

    private void bindMineInfo(MineInfoResponse.Data data) {
        MineUserCoinInfo mineUserCoinInfo = data.getUserCoin();
        if (mineUserCoinInfo != null) {
            // The balance is written to both the old and new layouts, because only one of them is
            // shown further down.
            tvCashAwardWithWithdraw.setText(String.valueOf(mineUserCoinInfo.getBalance()));
            tvCashAward.setText(String.valueOf(mineUserCoinInfo.getBalance()));
            tvTodayCashBeans.setText(String.valueOf(mineUserCoinInfo.getTodayCoin()));
            tvCashBeans.setText(String.valueOf(mineUserCoinInfo.getCoin()));
            ImManager.updateCoin(mineUserCoinInfo.getCoin());
            if (TextUtils.isEmpty(mineUserCoinInfo.getCash())) {
                tvCashMoney.setVisibility(View.GONE);
            } else {
                tvCashMoney.setVisibility(View.VISIBLE);
                tvCashMoney.setText(mineUserCoinInfo.getCash());
            }
        } else {
            // Without coin info, the cash line is hidden and the other coin texts keep their
            // earlier values.
            tvCashMoney.setVisibility(View.GONE);
        }

        // Every optional section is hidden first, so only the set chosen by isNewVer stays
        // visible.
        viewUserTicket.setVisibility(View.GONE);
        tvGotoWithdrawBtn.setVisibility(View.GONE);
        viewMineWithdrawLayout.setVisibility(View.GONE);
        flMineMyCashAwardWithWithdraw.setVisibility(View.GONE);
        llMineMyCashAward.setVisibility(View.GONE);

        // The new version shows the simple award row, the ticket view and the withdraw layout. The
        // old version shows the combined award and withdraw card with its button.
        if (data.isNewVer()) {
            llMineMyCashAward.setVisibility(View.VISIBLE);
            viewUserTicket.setVisibility(View.VISIBLE);
            viewUserTicket.setData(data);
            viewMineWithdrawLayout.setVisibility(View.VISIBLE);
            viewMineWithdrawLayout.bindWithdrawData(data, getActivity());
            viewMineWithdrawLayout.setMineFragment(this);
        } else {
            flMineMyCashAwardWithWithdraw.setVisibility(View.VISIBLE);
            tvGotoWithdrawBtn.setVisibility(View.VISIBLE);
        }

        ArrayList<MineWithdrawInfo> mineWithdrawInfoList = data.getWithdrawList();
        // The flag is recomputed only for a non-empty list, so an empty or null list keeps the
        // previous value. For example, money values 5 and 1 give true.
        if (mineWithdrawInfoList != null && mineWithdrawInfoList.size() > 0) {
            hasCashWithdrawal = false;
            for (MineWithdrawInfo mineWithdrawInfo : mineWithdrawInfoList) {
                //1为1元
                if (mineWithdrawInfo.getMoney() == 1) {
                    hasCashWithdrawal = true;
                }
            }
        }
    }

    @Override
    public void onUserInfoLoaded(boolean isQuickLogin, Response<GetUserInfoResponse> response) {
        // With the user info stored, the host (a BaseActivity) takes the stored login as valid. A
        // refused request shows the server's message.
        if (isQuickLogin) {
            ((BaseActivity) getActivity()).handleQuickLogin();
        } else {
            if (isErrorResponse(response)) {
                handleErrorResponse(response, true, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the subscriptions are cancelled, so presenter results that are still on the
        // way are dropped by onMineInfoLoaded.
        isViewDestroyed = true;
        // Stops update calls from the shared Observable once the view is gone.
        ObservableManager.getInstance().deleteObserver(this);
        if (userSubscription != null) {
            userSubscription.cancel();
        }
        if (messageSubscription != null) {
            messageSubscription.cancel();
        }
    }

}
