/*
 * Login screen with WeChat, QQ and phone login, plus a panel of more login options that can be
 * expanded. Third-party login asks UMShareAPI for the platform profile and sends it to the server
 * through JddApi.login. A good response stores user fields with SpUtils and updates the ObjectBox
 * user record; when the user has changed, it also clears the sync time and other users' bills. It
 * then identifies the user to analytics, binds a push alias and finishes with RESULT_OK.
 * onActivityResult must forward results to UMShareAPI so that authorization can reach its
 * listener.
 */
package com.obraren.jdd.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.jdd.R;
import com.obraren.jdd.manager.UserDataCleaner;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.AmountFormatter;
import com.obraren.jdd.utils.GenderUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginActivity extends BaseActivity {
    /**
     * Join point descriptor for onClick, set once in the static block before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickPoint = null;

    /**
     * The panel's bottom margin from the layout; toggleMoreLogin animates relative to this value.
     */
    private int moreBottomMargin;

    @BindView(R.id.ll_login_item_more)
    LinearLayout llLoginItemMore;
    @BindView(R.id.rl_login_item_wechat)
    RelativeLayout rlLoginItemWechat;

    static {
        initJoinPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        captureMoreBottomMargin();
    }

    private void captureMoreBottomMargin() {
        setStatusBarColor(-1);
        // Read in initView, before any animation changes the margin. The cast expects
        // llLoginItemMore to sit in a RelativeLayout.
        moreBottomMargin = ((RelativeLayout.LayoutParams) llLoginItemMore.getLayoutParams()).bottomMargin;
    }

    @OnClick({R.id.tv_login_cancel, R.id.ib_login_exit, R.id.btn_login_more, R.id.btn_qq, R.id.btn_login_wechat, R.id.btn_phone})
    public void onClick(View view) {
        try {
            // Built before the switch, so the analytics aspect in finally receives the clicked
            // view even if a branch throws.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_login_cancel:
                        // 取消更多登录方式
                        toggleMoreLogin(false);
                        break;
                    case R.id.ib_login_exit:
                        // 退出登录界面
                        finish();
                        // The transition is set right after finish(); the same pair is used on
                        // login success and on the back key.
                        overridePendingTransition(R.anim.activity_login_stay_anim, R.anim.activity_login_exit_anim);
                        break;
                    case R.id.btn_login_more:
                        // 更多登录
                        toggleMoreLogin(true);
                        // Each button reports its own event name to trackEvent after it starts its
                        // action.
                        trackEvent("MoreLogin_WeChat");
                        break;
                    case R.id.btn_qq:
                        // QQ 登录
                        thirdPartyLogin(3, SHARE_MEDIA.QQ);
                        trackEvent("QQLogin_WeChat");
                        break;
                    case R.id.btn_login_wechat:
                        // 微信登录
                        thirdPartyLogin(2, SHARE_MEDIA.WEIXIN);
                        trackEvent("WeChatLogin");
                        break;
                    case R.id.btn_phone:
                        // 电话登录
                        startActivity(new Intent(LoginActivity.this, LoginPhoneActivity.class));
                        trackEvent("PhoneLogin_Wechat");
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 三方登录
     *
     * @param loginType 登录种类
     * @param type      登录的第三方信息
     */
    private void thirdPartyLogin(final int loginType, SHARE_MEDIA type) {
        // One listener per login attempt; the loginType it captures is the one the server call
        // uses.
        final UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The loading dialog appears only after authorization succeeds; the server
                // request's onFinish hides it again.
                showLoadingDialog(getString(R.string.text_logining), true, false);

                // Profile fields are read by key from the platform map; a missing key gives null,
                // which is sent to the server unchanged.
                String uid = map.get("uid");
                String openId = map.get("openid");

                String userName = map.get("name");
                String sex = map.get("gender");
                String headPhoto = map.get("iconurl");

                loginWithServer(loginType, uid, openId, userName, sex, headPhoto);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // onStart and onCancel do nothing, so a cancelled authorization leaves the screen
                // as it was, with no message.
                showToast(getString(R.string.toast_authorization_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };

        UMShareAPI.get(this).getPlatformInfo(this, type, listener);
    }

    /**
     * 服务器登录
     *
     * @param loginType   登录类型
     * @param uid
     * @param openId
     * @param userName
     * @param sex
     * @param headPhotoUrl
     */
    private void loginWithServer(final int loginType, String uid, String openId, String userName, String sex, String headPhotoUrl) {
        // The gender string is converted with GenderUtils.toGenderCode before it is sent; the
        // other profile values are sent as received.
        JddApi.getInst().login(10001, loginType, uid, openId, userName, GenderUtils.toGenderCode(sex), headPhotoUrl, new OnResponseListener<LoginResponse>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<LoginResponse> response) {
                // Success needs isResponseSuccess plus non-null data and userInfo; any other reply
                // shows the server's message instead.
                if (isResponseSuccess(response) && response.get().getData() != null
                        && response.get().getData().getUserInfo() != null) {
                    // 登录成功
                    final UserInfo userInfo = response.get().getData().getUserInfo();

                    // 若是新用户注册，则发送新用户注册信息
                    if (userInfo.getIsNew() == 1) {
                        // A registration statistic is sent only when the server marks the user as
                        // new (isNew == 1).
                        JddApi.getInst().registerStatistic(1, null);
                    }

                    String currentUid = userInfo.getId();

                    // 保存当前用户标志
                    SpUtils.putString("current_user_id", currentUid);
                    // The budget is formatted with AmountFormatter and stored as a string; score
                    // and sign-in values are stored as numbers and booleans.
                    SpUtils.putString("budget", AmountFormatter.format(userInfo.getBudget()));
                    SpUtils.putString("medalCount", userInfo.getMedalCount());
                    SpUtils.putBoolean("medalRedDot", userInfo.getIsMedalRemind());

                    // 积分
                    SpUtils.putLong("currentScore", userInfo.getCurrentScore());
                    // 签到的天数
                    SpUtils.putLong("signInDay", userInfo.getSignInDay());
                    // 是否签到
                    SpUtils.putBoolean("isSignIn", userInfo.getIsSignIn());

                    // The user stored in ObjectBox decides whether the local bills belong to the
                    // user who just logged in.
                    String previousUserId = ObjectBoxHelper.getCurrentUserId();

                    if (previousUserId.equals(currentUid)) {
                        // 如果本次登录与上次登录用户为同一个用户，则直接更新用户信息
                        ObjectBoxHelper.insertToUser(userInfo, true);
                    } else {
                        // 否则，清空同步时间，重新保存用户信息，并删除其他用户的账单数据
                        SpUtils.remove("bill_sync_time");
                        LogUtils.log("*** 已经清空 billSyncTime");
                        ObjectBoxHelper.insertToUser(userInfo, true);
                        // After the new user is saved, every bill not owned by currentUid is
                        // removed, so local data holds only this user's bills.
                        ObjectBoxHelper.removeOtherUserBillDetail(currentUid);
                    }

                    // Analytics events from now on are tied to the server user id.
                    SensorsDataAPI.sharedInstance().identify(currentUid);

                    /* 绑定别名 */
                    boolean bindStatus = PushManager.getInstance().bindAlias(getContext(), currentUid);
                    // The alias is the user id; the bind result is only logged, and login goes on
                    // either way.
                    LogUtils.log("PushManager", "别名 : " + currentUid + "绑定情况：" + bindStatus);

                    // The login state is announced first, then UserDataCleaner runs, and only
                    // after that does the activity finish.
                    onLoginStateChanged();

                    UserDataCleaner.getInstance().clean();

                    hideLoadingDialog();

                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.activity_login_stay_anim, R.anim.activity_login_exit_anim);
                } else {
                    // The toast shows the message from the response body whenever the success
                    // checks fail.
                    showToast(response.get().getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<LoginResponse> response) {
                // A failed request shows a generic toast; onFinish still runs and hides the
                // dialog.
                showToast(getString(R.string.text_login_fail));
            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 切换更多登录的展示状态
     *
     * @param expand 展开
     */
    private void toggleMoreLogin(boolean expand) {
        ValueAnimator layoutAnimator;
        ObjectAnimator alphaAnimator;

        if (expand) {
            // Expanding animates from 0 to -m, and the update listener sets the margin to m plus
            // the value. With m = 120, the margin goes from 120 to 0 while the WeChat row fades
            // out; collapsing runs it back from 0 to 120 and fades the row in.
            layoutAnimator = ValueAnimator.ofFloat(0, -moreBottomMargin);
            // 隐藏原来的微信登陆方式的布局
            alphaAnimator = ObjectAnimator.ofFloat(rlLoginItemWechat, "alpha", 1f, 0f);
        } else {
            layoutAnimator = ValueAnimator.ofFloat(-moreBottomMargin, 0);
            alphaAnimator = ObjectAnimator.ofFloat(rlLoginItemWechat, "alpha", 0f, 1f);
        }

        layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // The cast to int truncates the fractional part on each frame.
                int currentMargin = (int) (moreBottomMargin + animatedValue);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llLoginItemMore.getLayoutParams();
                layoutParams.bottomMargin = currentMargin;
                // The layout params are set again, which makes the changed bottom margin take
                // effect on every frame.
                llLoginItemMore.setLayoutParams(layoutParams);
                llLoginItemMore.requestLayout();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(layoutAnimator, alphaAnimator);
        // Both animators run together for 300 ms, so the slide and the fade finish at the same
        // time.
        animatorSet.setDuration(300);
        animatorSet.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the authorization started by getPlatformInfo can finish and
        // call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes the screen with the login exit transition;
        // super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_login_stay_anim, R.anim.activity_login_exit_anim);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the original throwable unchanged through an erased cast, so onClick needs no
        // throws clause.
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        // Builds the onClick descriptor from its method signature; this runs once, from the static
        // block.
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        onClickPoint = factory.makeSJP("method-execution",
        					  factory.makeMethodSig("1", "onClick", "com.obraren.jdd.activity.LoginActivity", "android.view.View", "view", "", "void"), 75);
    }
}
