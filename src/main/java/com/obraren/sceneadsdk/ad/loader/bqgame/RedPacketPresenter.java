/*
 * Drives the in-game red-packet widget. It queries the server state, animates a progress bar while
 * a game runs, collects a packet automatically when progress reaches 100, and claims a ready
 * packet to show the winning dialog. Progress is read and written through the shared
 * RedPacketRepository rather than held here. Counts and the has-packet flag are cached by
 * updateState from each server response. The flags mIsClaiming, mIsCollecting and mIsAnimating
 * stop requests or animations from overlapping, and detachView drops the view so late callbacks
 * skip it.
 */
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.Toast;

import com.obraren.sceneadsdk.WinningDialog.WinningDialogHelper;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.sceneadsdk.net.NetCallback;

import unnamed.RedPacketReward;
import unnamed.RedPacketRepository;
import unnamed.ToastUtils;

/**
 * 红包的presenter
 *
 */
public class RedPacketPresenter implements RedPacketContract {

    // 动画持续时间5秒
    public static final int ANIMATION_DURATION = 5000;

    // 红包相关
    private RedPacketRepository mRepository;

    // 开启游戏后红包进度条开始转动
    private ValueAnimator mProgressAnimator;

    // 当前进度条动画的值
    private float mLastAnimatedValue;
    /**
     * Set to null by detachView. Every view call checks for null because network callbacks can
     * arrive after detach.
     */
    private RedPacketView mView;
    private final Context mContext;
    /**
     * True while a claim request is in flight, so repeated taps send only one request.
     */
    private boolean mIsClaiming;
    /**
     * True while a collect request is in flight, so only one collect is sent until the server
     * answers.
     */
    private boolean mIsCollecting;
    private boolean mHasRedPacket;
    /**
     * Packets still obtainable by playing. Zero or less stops the animation from starting and
     * shows a full bar.
     */
    private int mObtainableCount;
    /**
     * Packets ready to claim now. Zero or less makes claimRedPacket show a toast instead of
     * sending a request.
     */
    private int mEnableCount;
    /**
     * Set when the animation starts and cleared on cancel or end, so a running animation is not
     * restarted.
     */
    private boolean mIsAnimating;

    /**
     * Requests state at once. Until the first response arrives the counts stay zero and
     * startProgress does nothing.
     */
    public RedPacketPresenter(RedPacketView view) {
        mView = view;
        mRepository = RedPacketRepository.getInstance();
        mContext = SceneAdManager.getContext();
        refresh();
    }

    /**
     * 开始转动红包进度条
     */
    @Override
    public void startProgress() {
        if (!mHasRedPacket || mObtainableCount <= 0) {
            return;
        }

        if (mProgressAnimator == null) {
            // Animates from 0 to 20 over 5 seconds, so one full run adds 20 points of progress.
            // Five runs take the bar from 0 to 100.
            mProgressAnimator = ObjectAnimator.ofFloat(0, 20);
            mProgressAnimator.setDuration(RedPacketPresenter.ANIMATION_DURATION);
            mProgressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsAnimating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsAnimating = false;
                }
            });
            mProgressAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));
        }

        if (!mIsAnimating) {
            mIsAnimating = true;
            // Reset so the first update's delta is measured from 0, not from the end of the
            // previous run.
            mLastAnimatedValue = 0;
            mProgressAnimator.start();
        }
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // 当前的值
        float animatedValue = (float) animation.getAnimatedValue();

        // Reads the stored progress on every frame and adds only the change since the last frame.
        // For example, stored 95, last value 3.0 and current 3.5 gives 95.5.
        float progress = mRepository.getProgress();

        // 加上当前的值-上次的值，即可得到动画带来的增量
        progress += animatedValue - mLastAnimatedValue;

        if (mView != null) {
            mView.setProgress(progress);
        }

        // 记录下当前的值
        mLastAnimatedValue = animatedValue;

        // 转动满一次进度条，就自动领取奖励
        if (progress >= 100.0F) {
            // Clamped and stored before the collect response arrives. The response then resets the
            // stored value to 0 or 100.
            progress = 100.0F;
            mProgressAnimator.cancel();
            collectReward();
        }
        mRepository.setProgress(progress);
    }

    @Override
    public void claimRedPacket() {
        // Claiming needs at least one ready packet, and a pending claim makes further taps return
        // silently.
        if (mEnableCount <= 0) {
            ToastUtils.make(mContext, "红包还在打包，请继续玩游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsClaiming) {
            return;
        }
        mIsClaiming = true;
        mRepository.claim(new NetCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                mIsClaiming = false;
                updateState(response);
                // The dialog is shown after the cached state has been updated from the same
                // response.
                showWinningDialog(response);
            }

            @Override
            public void onFailure(String msg) {
                mIsClaiming = false;
            }
        });
    }

    private void showWinningDialog(BaoQuGameResponse response) {
        int value = response.getRedPacketCoin();
        int rate = response.getRedPacketMultiple();
        GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
        dialogBean.setReward(value);
        dialogBean.setIsShowDoubleBtn(1);
        dialogBean.setPosition("203");
        dialogBean.setIsShowMoreBtn(1);
        dialogBean.setStartFrom("豹趣游戏");
        dialogBean.setCoinFrom("豹趣游戏");
        dialogBean.setMoreBtnJumpType(-1);
        dialogBean.setMultiple(String.valueOf(rate));
        dialogBean.setMoreBtnText("继续玩玩");

        // The recorded reward is coin times multiple. For example, 50 coins at multiple 2 records
        // 100.
        RedPacketReward reward = new RedPacketReward(response.getRedPacketBusinessId(),
                response.getRedPacketId(), value * rate);

        // 添加奖励信息
        WinningDialogHelper.addReward(reward);

        // 显示奖励弹窗
        SceneAdManager.showWinningDialog(dialogBean);
    }

    @Override
    public void detachView() {
        mView = null;
        // Cancelling fires onAnimationCancel, which clears mIsAnimating so a later startProgress
        // can run again.
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.cancel();
        }
    }

    @Override
    public void refresh() {
        // Failures are ignored, so the cached state and the view keep their last values.
        mRepository.queryState(new NetCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                updateState(response);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void collectReward() {
        if (mIsCollecting) {
            return;
        }
        mIsCollecting = true;
        mRepository.collect(new NetCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {

                // After a collect the bar restarts at 0 while more packets remain obtainable, and
                // stays full at 100 when none are left.
                float progress = 0;
                if (response.getObtainableRedPacketCount() <= 0) {
                    progress = 100.0F;
                }
                mRepository.setProgress(progress);
                updateState(response);
                mIsCollecting = false;
            }

            @Override
            public void onFailure(String msg) {
                mIsCollecting = false;
            }
        });
    }

    /**
     * True only when the switch is on and at least one packet is ready or obtainable. A null
     * response counts as no packet.
     */
    private boolean hasRedPacket(BaoQuGameResponse response) {
        if (response != null) {
            return response.isRedPacketSwitch() && (response.getEnableRedPacketCount() > 0
                    || response.getObtainableRedPacketCount() > 0);
        }

        return false;
    }

    /**
     * Refreshes the counts that startProgress and claimRedPacket read. The cache still changes
     * after detach; only the view updates are skipped.
     */
    private void updateState(BaoQuGameResponse response) {
        mHasRedPacket = hasRedPacket(response);
        mObtainableCount = response.getObtainableRedPacketCount();
        mEnableCount = response.getEnableRedPacketCount();
        if (mView != null) {
            mView.setEnable(mHasRedPacket);
            mView.setEnableCount(response.getEnableRedPacketCount());
            float progress = mRepository.getProgress();
            if (mObtainableCount <= 0) {
                // 没有可获得的红包时，进度条显示为满
                progress = 100.0F;
            }
            mView.setProgress(progress);
        }
    }
}
