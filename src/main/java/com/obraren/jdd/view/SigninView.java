/*
 * A seven-day sign-in card on the mine page. Building the view inflates its layout and posts a
 * request for sign-in data. A reply with data goes to updateSigninState, and a reply without data
 * hides the card. While the card is attached, EventBus delivers LoginEvent, and type 0 reloads the
 * data. Clicks send the user either to MineFragment's openSdkSignMain or to the wallet web page,
 * and each click is logged through StatisticsUtils.
 */
package com.obraren.jdd.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.response.SigninResponse;
import com.obraren.jdd.fragment.mine.MineFragment;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.StatisticsUtils;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.LoginEvent;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 签到界面
 */
public class SigninView extends ConstraintLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView gotoSignView;
    private TextView subtitleView;
    private ImageView giftIcon;

    /**
     * Set by the host through setMineFragment. While it is null, the click handlers that need it
     * return without acting.
     */
    private MineFragment mineFragment;
    private ConstraintLayout tableLayout;


    public SigninView(Context context) {
        super(context);
        initViews();
    }

    public SigninView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SigninView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_layout_signin, this, true);


        titleView = findViewById(R.id.mine_layout_signin_title);
        gotoSignView = findViewById(R.id.mine_layout_signin_gotosign);
        tableLayout = findViewById(R.id.mine_layout_signin_tablelayout);
        subtitleView = findViewById(R.id.mine_layout_signin_subtitle);
        giftIcon = findViewById(R.id.ic_mine_signin_reward_complete_gift888);

        gotoSignView.setOnClickListener(this);

        // The request starts in the constructor, which can be before setMineFragment is called.
        loadSigninData();
    }

    /**
     * 绑定MineFragment
     */
    public void setMineFragment(MineFragment fragment) {
        mineFragment = fragment;
    }


    /**
     * 更新签到状态
     *
     * @param show  是否展示签到
     * @param count 签到次数
     * @param isnew 是否新用户
     */
    private void updateSigninState(boolean show, int count, boolean isnew) {
        // When show is false, this returns without touching visibility, so the card keeps its
        // current state.
        if (!show) {
            return;
        }

        setVisibility(VISIBLE);

        if (isnew) {
            subtitleView.setVisibility(VISIBLE);
            titleView.setText(Html.fromHtml("连续签到7天送<font color=\"#FF3219\" >5元</font>红包"));
        } else {
            titleView.setText("连续签到7天送大礼");
            subtitleView.setVisibility(GONE);
        }

        // The gift icon is hidden for new users and once the count reaches 7.
        if (isnew || count == 7) {
            giftIcon.setVisibility(INVISIBLE);
        } else {
            giftIcon.setVisibility(VISIBLE);
        }

        // Children 1 to 7 are the day items and child 0 is skipped, so the table needs at least
        // eight children.
        for (int i = 1; i <= 7; i++) {
            final View itemView = tableLayout.getChildAt(i);
            ImageView icon = itemView.findViewById(R.id.mine_layout_signin_item_icon);

            TextView dayname = itemView.findViewById(R.id.mine_layout_signin_item_name);
            dayname.setText(String.format(Locale.CHINA, "%d天", i));

            if (i == 1) {
                itemView.findViewById(R.id.line_left).setVisibility(INVISIBLE);
            }

            if (i == 7) {
                itemView.findViewById(R.id.line_right).setVisibility(INVISIBLE);
            }

            // Days 1 to 6 show signed or unsigned icons. For example, a count of 3 marks days 1 to
            // 3 as signed and days 4 to 6 as unsigned.
            if (i < 7) {
                icon.setImageResource(i <= count ? R.mipmap.ic_mine_signin_hassign : R.mipmap.ic_mine_signin_unsign);
                itemView.setOnClickListener((v) -> onSignClicked(v));
            } else {
                // The day-7 action is chosen on each bind. New users open the wallet, and everyone
                // else opens the sign main page.
                itemView.setOnClickListener(isnew ? (v) -> onFirstRewardClicked(v) : (v) -> onRewardClicked(v));

                // The day-7 icon shows as complete only when the count is exactly 7.
                if (i == count) {
                    icon.setImageResource(R.mipmap.ic_mine_signin_reward_complete);
                } else {
                    icon.setImageResource(isnew ? R.mipmap.ic_mine_signin_first_reward_uncomplete : R.mipmap.ic_mine_signin_reward_uncomplete);
                }
            }
        }

    }


    /**
     * 普通签到点击回调
     *
     * @param view 点击的按钮
     */
    private void onSignClicked(View view) {
        refreshMineFragment();
        StatisticsUtils.trackClick("我的", "签到天数");

    }

    /**
     * 首次签到点击回调
     *
     * @param view 点击的按钮
     */
    private void onFirstRewardClicked(View view) {
        openWallet();
        StatisticsUtils.trackClick("我的", "签到天数");
    }

    /**
     * 第7天奖励点击回调
     *
     * @param view 点击的按钮
     */
    private void onRewardClicked(View view) {
        refreshMineFragment();
        StatisticsUtils.trackClick("我的", "签到天数");
    }


    /**
     * 加载签到数据
     */
    private void loadSigninData() {
        // The request sends no extra parameters. A reply with data binds the card, and any other
        // reply hides it.
        JddApi.getInst().post(ServerUrls.getAccountUrl(99098), SigninResponse.class,
                SigninView::ignoreMap,
                result -> result.map(SigninResponse::getData)
                        .ifPresentOrElse((data) -> bindSigninData(data), () -> hideView()));
    }

    /**
     * 绑定签到数据
     *
     * @param data 签到数据
     */
    private void bindSigninData(SigninResponse.SigninResponseData data) {
        // A user counts as new when either the new-user flag or the first flag is set.
        updateSigninState(data.isShow(), data.getSignCount(), data.isNewUser() || data.isFirst());
    }

    /**
     * 隐藏签到提醒
     */
    private void hideView() {
        setVisibility(GONE);
    }

    /**
     * 打开钱包页面
     */
    private void openWallet() {
        if (mineFragment == null) {
            return;
        }

        // Opens the wallet page for a result on the fragment's activity, with request code 9007.
        ARouter.getInstance().build("/com/CommWebActivity")
                .withString("htmlUrl", ServerUrls.getWalletHomeUrl())
                .withString("title", getResources().getString(R.string.text_mine_my_wallet))
                .navigation(mineFragment.getActivity(), 9007);
    }

    protected void refreshMineFragment() {
        if (mineFragment == null) {
            return;
        }

        mineFragment.openSdkSignMain();
    }

    /**
     * Runs on the main thread because it may update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(LoginEvent event) {
        if (event.getType() == 0) {
            loadSigninData();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached: onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private static void ignoreMap(Map map) {
    }

    @Override
    public void onClick(View view) {
        // Only the go-to-sign view uses this listener. The day items use their own lambdas.
        if (view == gotoSignView) {
            refreshMineFragment();
            StatisticsUtils.trackClick("我的", "签到赚钱");
        }
    }
}
