/*
 * A wallet strip on the mine page with one selectable item per withdraw amount. bindWithdrawData
 * rebuilds the items from the response, using the balance at bind time. Each item click goes to
 * onWithdrawItemClick, which does one of three things. It opens the recharge web page, or sends
 * the user to log in through MineFragment, or shows MineWithdrawTipDialog, whose callback restarts
 * MainActivity. selectedMoney is kept between binds so the last chosen amount stays highlighted.
 * The rule text and icon open a rules page.
 */
package com.obraren.jdd.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.dialog.MineWithdrawTipDialog;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.MineUserCoinInfo;
import com.obraren.jdd.entity.response.MineWithdrawInfo;
import com.obraren.jdd.fragment.mine.MineFragment;
import com.obraren.jdd.http.ServerUrls;

import java.util.ArrayList;

import unnamed.DensityUtil;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能描述：  钱包布局
 */
public class MineWithdrawLayoutView extends RelativeLayout implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initView. It is package-private so the generated binding class
     * can assign it.
     */
    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    @BindView(R.id.ll_withdraw_layout)
    LinearLayout llWithdrawLayout;
    /**
     * The amount of the item clicked last. It stays 0 until the first click and is used to
     * re-highlight the matching item after a rebind.
     */
    private int selectedMoney;
    /**
     * If this is never set, ensureLoggedIn cannot start the login flow but still reports the user
     * as not logged in, so the click opens nothing.
     */
    private MineFragment mMineFragment;

    public MineWithdrawLayoutView(Context context) {
        super(context);
        initView();
    }

    public MineWithdrawLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineWithdrawLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.item_mine_withdraw_layout, this, true);
        // With attachToRoot set to true, inflate returns this view, so the binding targets this
        // view itself.
        ButterKnife.bind(inflate);
        inflate.findViewById(R.id.tv_withdraw_rule_tip).setOnClickListener(this);
        inflate.findViewById(R.id.iv_withdraw_rule_tip).setOnClickListener(this);
    }

    public void setMineFragment(MineFragment mineFragment) {
        mMineFragment = mineFragment;
    }

    /**
     * 绑定钱包布局数据
     */
    public void bindWithdrawData(MineInfoResponse.Data data, FragmentActivity activity) {
        MineUserCoinInfo userCoin = data.getUserCoin();
        ArrayList<MineWithdrawInfo> withdrawList = data.getWithdrawList();

        // A null or empty list returns early and leaves the items from the previous bind in place.
        if (withdrawList == null || withdrawList.size() == 0) {
            return;
        }

        // Clearing first keeps a rebind from adding duplicate items.
        llWithdrawLayout.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {

            final MineWithdrawInfo info = withdrawList.get(i);
            // The item is inflated without a parent. addView then gives it
            // LinearLayout.LayoutParams, so the cast below depends on addView coming first.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_withdraw_item, null);
            llWithdrawLayout.addView(itemView);
            TextView tvMoney = itemView.findViewById(R.id.tv_money);
            // For example, an amount of 5 is shown as "5元".
            tvMoney.setText(String.format("%d元", info.getMoney()));
            // Only the 1元 item shows the tip icon. The same amount is treated as the new-user red
            // packet in onWithdrawItemClick.
            if (info.getMoney() == 1) {
                ImageView ivTip = itemView.findViewById(R.id.iv_tip);
                ivTip.setVisibility(View.VISIBLE);
            }

            if (selectedMoney == info.getMoney()) {
                setTipSelected(tvMoney, true);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            // Every item except the first gets a 7dp left margin, which puts a gap between
            // neighbouring items.
            if (i != 0) {
                layoutParams.setMargins(DensityUtil.dp2px(7), 0, 0, 0);
            }
            layoutParams.width = DensityUtil.dp2px(104);
            layoutParams.height = DensityUtil.dp2px(63);
            layoutParams.weight = 1;
            // The balance is taken at bind time, so clicks compare against this value until the
            // next bind.
            final float balance = userCoin.getBalance();
            // The lambda needs an effectively final copy of the index. The index is used to
            // re-select the item.
            final int finalI = i;
            itemView.setOnClickListener((View v) -> onWithdrawItemClick(info, finalI, balance, activity, v));
        }
    }

    /**
     * There are two ways in: the 1元 item, and every other amount. The 1元 item first needs status
     * true, otherwise it shows tip type 1. After that, both need balance at least the amount,
     * otherwise tip type 2. Both then need a login. For example, a balance of 0.5 on the 1元 item
     * with status true shows type 2. A balance of 12 on a 10元 item opens the page once the user is
     * logged in.
     */
    private void onWithdrawItemClick(MineWithdrawInfo info, int i, float balance, FragmentActivity activity, View v) {
        int money = info.getMoney();
        setItemSelect(i);
        selectedMoney = money;

        // The comparison is float against int. For example, a balance of 0.99 is not enough for
        // 1元.
        boolean enough = balance >= info.getMoney();
        boolean isNewRedpack = money == 1;

        if (isNewRedpack) {
            if (info.isStatus()) {
                if (enough) {
                    // ensureLoggedIn returns true when the user is not logged in, so the page
                    // opens only for a logged-in user.
                    if (!ensureLoggedIn()) {
                        openWithdrawPage(activity, money);
                    }
                } else {
                    showWithdrawTip(activity, 2);
                }
            } else {
                showWithdrawTip(activity, 1);
            }
        } else {
            if (enough) {
                if (!ensureLoggedIn()) {
                    openWithdrawPage(activity, money);
                }
            } else {
                showWithdrawTip(activity, 2);
            }
        }
    }

    private void showWithdrawTip(FragmentActivity activity, int type) {
        // Whatever the dialog does, its callback sends the user back to MainActivity.
        MineWithdrawTipDialog.open(activity, type, () -> returnToMain(activity));
    }

    private void returnToMain(FragmentActivity activity) {
        openMainActivity(activity);
    }

    /**
     * Returns true when the user is not logged in. In that case, if a fragment is attached, it
     * also starts the login flow with the login enter animation.
     */
    private boolean ensureLoggedIn() {
        boolean notLoggedIn = !AppContext.getInstance().isLoggedIn();
        if (notLoggedIn && mMineFragment != null) {
            mMineFragment.goToLogin();
            mMineFragment.getActivity().overridePendingTransition(R.anim.activity_login_enter_anim, R.anim.activity_login_stay_anim);
        }
        return notLoggedIn;
    }

    private void openWithdrawPage(FragmentActivity activity, int money) {
        // The web page is started for a result on the given activity, with request code 9007 and
        // the amount put into the URL.
        ARouter.getInstance().build("/com/CommWebActivity")
                .withString("htmlUrl", ServerUrls.getWalletRechargeUrl(money))
                .withString("title", "提现")
                .navigation(activity, 9007);
    }

    /**
     * This relies on child 0 of each item being the money TextView. Only the item at pos is marked
     * selected, and the others are cleared.
     */
    private void setItemSelect(int pos) {
        if (llWithdrawLayout == null) {
            return;
        }

        for (int i = 0; i < llWithdrawLayout.getChildCount(); i++) {
            View view = llWithdrawLayout.getChildAt(i);
            if (view instanceof ViewGroup) {
                TextView tvMoney = (TextView) ((ViewGroup) view).getChildAt(0);
                setTipSelected(tvMoney, pos == i);
            }
        }
    }

    private void setTipSelected(TextView tvMoney, boolean selected) {
        // Sets the text colour and the selected state together, so selector resources and colour
        // agree.
        tvMoney.setTextColor(Color.parseColor(selected ? "#202020" : "#575757"));
        tvMoney.setSelected(selected);
    }

    private void openMainActivity(Context context) {
        // The intent is built from this view's context but started from the context passed in.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("KEY_TO_SDK_SIGN", true);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The rule text and the rule icon share one case and open the same rules page.
        switch (v.getId()) {
            case R.id.tv_withdraw_rule_tip:
            case R.id.iv_withdraw_rule_tip:
                ARouter.getInstance().build("/com/CommWebActivity")
                        .withString("htmlUrl", ServerUrls.getSceneadPrdType3Url())
                        .withString("title", "提现规则")
                        .navigation();
                break;
            default:
                break;
        }
    }

}
