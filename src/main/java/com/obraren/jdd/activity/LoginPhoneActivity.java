/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through QQ
 * or WeChat authorization. onViewClicked checks the input and then either requests a code, which
 * starts a 60-second countdown once the server accepts, or starts one of the two login requests.
 * Both login success paths write the returned user fields to SpUtils and reconcile local ObjectBox
 * data against the previously stored user id. They then sign the user in to analytics, ads and IM,
 * post a LoginEvent and finish. The countDownTimer field is shared by startCountdown and
 * onDestroy, and onActivityResult has to forward results to UMShareAPI for the third-party flow to
 * complete.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.NetworkUtils;
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.utils.PhoneUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.NicknameUtils;
import com.obraren.jdd.utils.EncryptUtils;
import com.obraren.jdd.utils.KeyboardUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImManager;
import unnamed.AccountSyncManager;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import unnamed.LoginEvent;
import unnamed.GestureStore;
import unnamed.ApiResult;

/**
 * ARouter path under which other screens can open this activity.
 */
@Route(path = "/web/LoginPhoneActivity")
public class LoginPhoneActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the layout ids, so they can only be used once the layout
     * has been bound.
     */
    @BindView(R.id.et_login_phone_num)
    EditText etLoginPhoneNum;
    @BindView(R.id.et_login_phone_checkcode)
    EditText etLoginPhoneCheckcode;
    @BindView(R.id.btn_login_bind)
    Button btnLoginBind;
    @BindView(R.id.tv_login_get_checkcode)
    TextView tvLoginGetCheckcode;
    @BindView(R.id.tv_login_checkcode_time)
    TextView tvLoginCheckcodeTime;
    @BindView(R.id.iv_login_checkcode_clear)
    ImageView ivLoginCheckcodeClear;
    @BindView(R.id.tv_login_phone_qq)
    TextView tvLoginPhoneQq;
    @BindView(R.id.tv_login_phone_wechat)
    TextView tvLoginPhoneWechat;
    @BindView(R.id.ll_login_item_more)
    LinearLayout llLoginItemMore;
    @BindView(R.id.ib_login_exit)
    ImageButton ibLoginExit;
    @BindView(R.id.tv_login_phone_tips)
    TextView tvTips;
    @BindView(R.id.rl_login_phone_input)
    RelativeLayout rlLoginPhoneInput;
    /**
     * Declared as a TextView; initView makes it visible only when the stored previous login type
     * is 3.
     */
    @BindView(R.id.iv_pre_qq)
    TextView ivPreQq;
    /**
     * Made visible only when the stored previous login type is 2.
     */
    @BindView(R.id.iv_pre_wechat)
    TextView ivPreWechat;

    /**
     * Analytics page title handed to the base activity.
     */
    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_login_phone);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_login_phone);
    }

    /**
     * Returns null, so the base class receives no title text for this screen.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        String protocolText = getString(R.string.text_login_phone_protocol);
        String privacyText = getString(R.string.text_login_phone_privacy);
        // Grey lead-in text followed by two anchors; their hrefs 'user_protocol' and 'privacy' are
        // the exact strings ProtocolLinkSpan.onClick matches, so renaming one here breaks its
        // link.
        String tips =
                "<font color=\"#bababa\">" + "点击登录即表示已阅读并同意" + "</font>" + "<a style=\"text-decoration:none;\" href='user_protocol'>" + "<font color=\"#222222\">" + protocolText + "</font>" + "</a>" + "<font color=\"#bababa\">" + "与" + "</font>" + "<a style=\"text-decoration:none;\" href='privacy'>" + "<font color=\"#222222\">" + privacyText;
        tvTips.setText(Html.fromHtml(tips));
        // A transparent highlight stops a tapped link from flashing a background colour.
        tvTips.setHighlightColor(Color.TRANSPARENT);
        //设置Textview点击方式
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());

        // Html.fromHtml turns each anchor into a URLSpan, whose default click would fire a view
        // intent on the bare href. The loop below copies the text, strips every span, and puts a
        // ProtocolLinkSpan over each former URLSpan range so taps open the in-app pages instead.
        CharSequence text = tvTips.getText();
        int end = text.length();
        // The cast relies on the movement method set above, which makes the TextView keep its text
        // as a Spannable.
        Spannable sp = (Spannable) tvTips.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();//should clear old spans  
        for (URLSpan url : urls) {
            ProtocolLinkSpan myURLSpan = new ProtocolLinkSpan(url.getURL());
            style.setSpan(myURLSpan, sp.getSpanStart(url),
                    sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTips.setText(style);

        // Shows the clear icon whenever the code field holds any text and hides it (INVISIBLE, so
        // it keeps its layout space) once the field is empty, including after the clear button
        // empties it.
        etLoginPhoneCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    ivLoginCheckcodeClear.setVisibility(View.VISIBLE);
                } else {
                    ivLoginCheckcodeClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 2 marks a previous WeChat login and 3 a previous QQ login; the default 0, also written
        // after a phone login, shows neither badge.
        int preLoginType = SpUtils.getInt("key_pre_login_type", 0);
        if (preLoginType == 2) {
            //微信
            ivPreWechat.setVisibility(View.VISIBLE);
        }
        if (preLoginType == 3) {
            //QQ
            ivPreQq.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the countdown views after the
        // activity is gone.
        countDownTimer.cancel();
    }

    /**
     * ButterKnife sends clicks from the six listed view ids here, and the switch dispatches on the
     * id.
     */
    @OnClick({R.id.tv_login_get_checkcode, R.id.btn_login_bind, R.id.tv_login_phone_qq, R.id.tv_login_phone_wechat, R.id.iv_login_checkcode_clear, R.id.ib_login_exit})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.tv_login_get_checkcode:
                // The phone format is checked before network availability; either failure returns
                // early, so no tracking is recorded for a rejected tap.
                phone = getInputText(etLoginPhoneNum);
                if (!PhoneUtils.isValidPhone(phone)) {
                    showToast(getString(R.string.toast_login_input_correct_phone));
                    return;
                }
                if (!NetworkUtils.isAvailable()) {
                    showToast(getString(R.string.toast_network_error));
                    return;
                }
                requestSmsCode(phone);
                trackEvent("GetVerificationCode");
                StatisticsUtils.trackClick("手机登录页", "获取验证码");
                break;
            case R.id.btn_login_bind:
                phone = getInputText(etLoginPhoneNum);
                String smsCode = getInputText(etLoginPhoneCheckcode);
                if (!PhoneUtils.isValidPhone(phone)) {
                    showToast(getString(R.string.toast_login_input_correct_phone));
                    return;
                }
                // The code must be exactly 6 characters, so "12345" or "1234567" shows the toast
                // and sends nothing.
                if (smsCode.length() != 6) {
                    showToast(getString(R.string.toast_login_input_correct_smscode));
                    return;
                }
                if (!NetworkUtils.isAvailable()) {
                    showToast( getString(R.string.toast_network_error));
                    return;
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)) {
                    // The keyboard is hidden before the request goes out.
                    KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
                    loginWithPhone(phone, smsCode);
                }
                // Tracked whenever validation passes, whatever the request later returns.
                trackEvent("PhoneLogin");
                StatisticsUtils.trackClick("手机登录页", "确认登录");
                break;
            case R.id.tv_login_phone_qq:
                // 3 and 2 are the login types sent to the server; loginWithThirdPartyInfo stores
                // them as key_pre_login_type, which initView reads for its badges.
                loginWithThirdParty(3, SHARE_MEDIA.QQ);
                trackEvent("QQLogin_PhoneLogin");
                StatisticsUtils.trackClick("手机登录页", "QQ登录");
                break;
            case R.id.tv_login_phone_wechat:
                loginWithThirdParty(2, SHARE_MEDIA.WEIXIN);
                trackEvent("WeChatLogin_PhoneLogin");
                StatisticsUtils.trackClick("手机登录页", "微信登录");
                break;
            case R.id.iv_login_checkcode_clear:
                // Emptying the field fires the TextWatcher, which hides this clear icon again.
                etLoginPhoneCheckcode.setText("");
                break;
            case R.id.ib_login_exit:
                KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
                StatisticsUtils.trackClick("手机登录页", "退出手机登录");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends login request 10001 with type 1, the phone and the code. Success needs both a
     * successful response and a non-null data object with user info; anything else shows the
     * server message or a fallback toast. No loading dialog is used on this path.
     */
    private void loginWithPhone(String phone, String smsCode) {
        JddApi.getInst().login(10001, 1, phone, smsCode
                , new OnResponseListener<LoginResponse>() {
            /**
             * Start request.
             *
             * @param what the flag of request.
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * Successful callback to the request.
             *
             * @param what     the flag of what.
             * @param response response data.
             */
            @Override
            public void onSucceed(int what, Response<LoginResponse> response) {
                if (JddApi.isRequestSuccess(response) && (response.get().getData() != null && response.get().getData().getUserInfo() != null)) {
                    //登录成功之后，移除手势密码
                    GestureStore.getInstance(LoginPhoneActivity.this).remove("GESTURE_PASSWORD");
                    SpUtils.putBoolean("KEY_IS_GESTURE",false);
                    UserInfo userInfo = response.get().getData().getUserInfo();
                    // getIsNew() == 1 marks a newly registered account; only then is the
                    // registration statistic sent.
                    if (userInfo.getIsNew() == 1) {
                        //新用户登录
                        JddApi.getInst().registerStatistic(1, null);
                    }
                    trackLoginMethod();
                    StatisticsUtils.trackEvent("log_in", map -> {
                        map.put("log_in_type", "手机号");
                        map.put("is_first_log_in", userInfo.getIsNew() == 1);
                    });
                    StatisticsUtils.setLoginState(true);
                    String userId = userInfo.getId();
                    // Each login overwrites the cached user fields in SpUtils, so screens reading
                    // them see the new account's values.
                    SpUtils.putString("current_user_id", userId);
                    SpUtils.putString("budget", DecimalUtils.trimTrailingZeros(userInfo.getBudget()));
                    SpUtils.putString("medalCount", userInfo.getMedalCount());
                    //有新勋章显示红点
                    SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());
                    //存储积分
                    SpUtils.putLong("currentScore", userInfo.getCurrentScore());
                    //获取是否为新的积分
                    SpUtils.putBoolean("newIntegralScore", userInfo.getCollectScore());
                    //存储签到天数
                    SpUtils.putLong("signInDay", userInfo.getSignInDay());

                    //执行完任务一初始化
                    SpUtils.putBoolean("KEY_TASK_ONE_DOWN_BILL", false);
                    SpUtils.putBoolean("KEY_TASK_ONE_SET_REMIND", false);
                    SpUtils.putBoolean("KEY_TASK_ONE_SHARE_MEDAL", false);
                    SpUtils.putBoolean("KEY_TASK_ONE_SHARE_APP", false);
                    //需要同步up到服务器
                    SpUtils.putBoolean("needToUpdateUserInfo", true);
                    // This compares against the user id ObjectBoxHelper held before this login,
                    // so it has to run before setUserId below. On an account switch, the bill sync
                    // time and the step data are cleared so the new user does not inherit them.
                    if (ObjectBoxHelper.getCurrentUserId().equals(userId)) {
                        // Same user as before: the stored user row is only refreshed.
                        ObjectBoxHelper.insertToUser(userInfo, true);
                    } else {
                        // Different user: the stored bill sync time is dropped before the new
                        // user's data is written.
                        SpUtils.remove("bill_sync_time");
                        LogUtils.log( "*** 已经清空 billSyncTime");
                        //切换账号
                        ObjectBoxHelper.insertToUser(userInfo, true);
                        //更新用户id
                        ObjectBoxHelper.removeOtherUserBillDetail(userId);
                        //清空步数信息
                        ObjectBoxHelper.login();
                    }
                    // Analytics events from now on are attributed to this user id.
                    SensorsDataAPI.sharedInstance().login(userId);
                    AppContext.getInstance().syncPushIds();
                    AppContext.getInstance().unbindPushAliases();
                    saveUserProperties();
                    AccountSyncManager.getInstance().sync();
                    // 0 means the previous login was by phone, so the next visit shows no QQ or
                    // WeChat badge.
                    SpUtils.putInt("key_pre_login_type", 0);
                    // The same access token is handed to the ad SDK and the IM layer.
                    SceneAdManager.login(userInfo.getAccessToken());
                    ImManager.login(LoginPhoneActivity.this, userInfo.getAccessToken());
                    // Subscribers get the LoginEvent before this screen finishes.
                    EventBus.getDefault().post(new LoginEvent(1));
                    finish();
                } else {
                    LoginResponse loginResponse = response.get();
                    // Falls back to the literal message when the body is null or carries an empty
                    // msg.
                    showToast((null != loginResponse && !TextUtils.isEmpty(loginResponse.getMsg())) ? loginResponse.getMsg() : "登录失败");
                }
            }

            /**
             * Failed callback to the request.
             *
             * @param what     the flag of what.
             * @param response response data.
             */
            @Override
            public void onFailed(int what, Response<LoginResponse> response) {
                // Reached when the request itself fails, as opposed to a server-side rejection
                // handled above.
                showToast(getString(R.string.text_login_fail));
            }

            /**
             * Finish the request.
             *
             * @param what the flag of what.
             */
            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Sends the "Login" event with login_method "1" for phone. is_first_login is true only while
     * the stored flag is still unset or true, and sending it flips the flag to false. So the first
     * login on a device reports true and every later one reports false, whichever login method
     * caused the flip.
     */
    private void trackLoginMethod() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("login_method", "1");
            boolean isFirst = SpUtils.getBoolean("is_first_login", true);
            if (isFirst) {
                obj.put("is_first_login", true);
                SpUtils.putBoolean("is_first_login", false);
            } else {
                obj.put("is_first_login", false);
            }
            StatisticsUtils.trackEvent("Login", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for 60 000 ms with a tick every 1 000 ms, so the label counts down for one minute.
     * onFinish swaps the "get code" button back in. Because the field is created with the
     * activity, the timer exists before any click.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // The remaining milliseconds are formatted by DateUtils and shown with an "s"
                // suffix; any exception from formatting or the view is caught so one bad tick does
                // not end the countdown.
                tvLoginCheckcodeTime.setText(DateUtils.formatDuration(millisUntilFinished) + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            showCountdown(false);
        }
    };

    /**
     * The countdown starts only after the server accepts the code request, so a failed send leaves
     * the button usable.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        showCountdown(true);
    }

    /**
     * Shows a loading dialog and sends request 10003 with the phone and type 1. Only a non-null
     * body with code 1 counts as sent; otherwise the server message or a fallback is shown.
     * onFinish hides the dialog on both the success and failure paths.
     */
    private void requestSmsCode(String phone) {
        showLoadingDialog("正在获取验证码", true, false);
        JddApi.getInst().getSmsCode(10003, phone, 1, new OnResponseListener<JddCommonResponse>() {
            /**
             * Start request.
             *
             * @param what the flag of request.
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * Successful callback to the request.
             *
             * @param what     the flag of what.
             * @param response response data.
             */
            @Override
            public void onSucceed(int what, Response<JddCommonResponse> response) {
                JddCommonResponse jddCommonResponse = response.get();
                if (jddCommonResponse != null && response.get().getCode() == 1) {
                    startCountdown();
                } else {
                    showToast((null != jddCommonResponse && !TextUtils.isEmpty(jddCommonResponse.getMsg())) ? jddCommonResponse.getMsg() : "发送验证码失败");
                }
            }

            /**
             * Failed callback to the request.
             *
             * @param what     the flag of what.
             * @param response response data.
             */
            @Override
            public void onFailed(int what, Response<JddCommonResponse> response) {
                showToast("发送验证码失败");
            }

            /**
             * Finish the request.
             *
             * @param what the flag of what.
             */
            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Exactly one of the two views is visible at a time: the countdown label while counting, the
     * request button otherwise.
     */
    private void showCountdown(boolean isShow) {
        if (isShow) {
            tvLoginGetCheckcode.setVisibility(View.GONE);
            tvLoginCheckcodeTime.setVisibility(View.VISIBLE);
        } else {
            tvLoginGetCheckcode.setVisibility(View.VISIBLE);
            tvLoginCheckcodeTime.setVisibility(View.GONE);
        }
    }

    /**
     * Aborts with a toast when the platform app is not installed. Otherwise it calls deleteOauth
     * on the platform first and then asks UMShareAPI for the user profile; the answer comes back
     * through onActivityResult.
     */
    private void loginWithThirdParty(final int loginType, SHARE_MEDIA media) {
        //先判断是否安装了第三方APP
        if (!UMShareAPI.get(this).isInstall(this, media)) {
            showToast(getString(R.string.toast_platform_not_install));
            return;
        }
        deleteOauth(media);
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            /**
             * 授权开始的回调
             *
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * 授权成功的回调
             *
             * @param platform 平台类型
             * @param action   行为序号
             * @param data     用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The loading dialog opened here is closed by onFinish in loginWithThirdPartyInfo,
                // not by this listener.
                showLoadingDialog(getString(R.string.text_logining), true, false);
                // The profile map is read by key, so any key the platform does not return arrives
                // as null.
                String uid = data.get("uid");
                String openId = data.get("openid");
                String screenName = data.get("name");//名称
                String gender = data.get("gender");//性别
                String iconUrl = data.get("iconurl");//头像地址
                // The nickname passes through NicknameUtils.sanitize before it is sent to the
                // server.
                loginWithThirdPartyInfo(loginType, uid, openId, NicknameUtils.sanitize(screenName), gender, iconUrl);
            }

            /**
             * 授权失败的回调
             *
             * @param platform 平台类型
             * @param action   行为序号
             * @param t        错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // No dialog has been opened yet on this path, so a toast is enough; a cancel does
                // nothing at all.
                showToast(getString(R.string.toast_authorization_fail));
            }

            /**
             * 授权取消的回调
             *
             * @param platform 平台类型
             * @param action   行为序号
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * Sends login request 10001 with the platform type, ids, sanitized name, gender passed through
     * EncryptUtils.encode, and avatar URL. Success handling mirrors loginWithPhone, except that it
     * records the platform as the previous login type and tracks the matching login method.
     */
    private void loginWithThirdPartyInfo(int loginType, String uid, String openId,
                                         String screenName, String gender, String iconUrl) {
        JddApi.getInst().login(10001, loginType, uid, openId, screenName,
                EncryptUtils.encode(gender), iconUrl, new OnResponseListener<LoginResponse>() {
                    /**
                     * Start request.
                     *
                     * @param what the flag of request.
                     */
                    @Override
                    public void onStart(int what) {

                    }

                    /**
                     * Successful callback to the request.
                     *
                     * @param what     the flag of what.
                     * @param response response data.
                     */
                    @Override
                    public void onSucceed(int what, Response<LoginResponse> response) {
                        if (JddApi.isRequestSuccess(response) && (response.get().getData() != null && response.get().getData().getUserInfo() != null)) {
                            final UserInfo userInfo = response.get().getData().getUserInfo();
                            //登录成功之后，移除手势密码
                            GestureStore.getInstance(LoginPhoneActivity.this).remove("GESTURE_PASSWORD");
                            SpUtils.putBoolean("KEY_IS_GESTURE",false);
                            if (userInfo.getIsNew() == 1) {
                                //新用户登录
                                JddApi.getInst().registerStatistic(1, null);
                            }
                            trackThirdPartyLogin(loginType);
                            StatisticsUtils.setLoginState(true);
                            StatisticsUtils.trackEvent("log_in", map -> {
                                // Every type other than 2 is labelled QQ in the log_in event.
                                if (loginType == 2) {
                                    map.put("log_in_type", "微信");
                                } else {
                                    map.put("log_in_type", "QQ");
                                }
                                map.put("is_first_log_in", userInfo.getIsNew() == 1);
                            });
                            String userId = userInfo.getId();
                            SpUtils.putString("current_user_id", userId);
                            SpUtils.putString("budget", DecimalUtils.trimTrailingZeros(userInfo.getBudget()));
                            SpUtils.putString("medalCount", userInfo.getMedalCount());
                            //有新勋章显示红点
                            SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());
                            //存储积分
                            SpUtils.putLong("currentScore", userInfo.getCurrentScore());
                            //获取是否为新的积分
                            SpUtils.putBoolean("newIntegralScore", userInfo.getCollectScore());
                            //存储签到天数
                            SpUtils.putLong("signInDay", userInfo.getSignInDay());
                            //执行完任务一初始化
                            SpUtils.putBoolean("KEY_TASK_ONE_DOWN_BILL", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SET_REMIND", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SHARE_MEDAL", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SHARE_APP", false);
                            //需要同步up到服务器
                            SpUtils.putBoolean("needToUpdateUserInfo", true);
                            if (ObjectBoxHelper.getCurrentUserId().equals(userId)) {
                                ObjectBoxHelper.insertToUser(userInfo, true);
                            } else {
                                SpUtils.remove("bill_sync_time");
                                LogUtils.log( "*** 已经清空 billSyncTime");
                                //切换账号
                                ObjectBoxHelper.insertToUser(userInfo, true);
                                //更新用户id
                                ObjectBoxHelper.removeOtherUserBillDetail(userId);
                                //清空步数信息
                                ObjectBoxHelper.login();
                            }
                            SensorsDataAPI.sharedInstance().login(userId);
                            saveUserProperties();
                            // Stores 2 or 3 so the next visit marks this platform as the previous
                            // login.
                            SpUtils.putInt("key_pre_login_type", loginType);
                            AppContext.getInstance().syncPushIds();
                            AppContext.getInstance().unbindPushAliases();
                            SceneAdManager.login(userInfo.getAccessToken());
                            ImManager.login(LoginPhoneActivity.this, userInfo.getAccessToken());
                            EventBus.getDefault().post(new LoginEvent(1));
                            finish();
                        } else {

                            // Unwraps the response to its body and then its message, and shows the
                            // literal fallback when that chain yields no value.
                            String result = ApiResult.of(response)
                                    .map(Response::get)
                                    .map(JddCommonResponse::getMsg)
                                    .orElse("登录失败");
                            showToast(result);

                        }
                    }

                    /**
                     * Failed callback to the request.
                     *
                     * @param what     the flag of what.
                     * @param response response data.
                     */
                    @Override
                    public void onFailed(int what, Response<LoginResponse> response) {
                        showToast(getString(R.string.text_login_fail));
                    }

                    /**
                     * Finish the request.
                     *
                     * @param what the flag of what.
                     */
                    @Override
                    public void onFinish(int what) {
                        // Closes the dialog opened in onComplete, whether the login succeeded or
                        // failed.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Maps type 2 to login_method "2" and type 3 to "3". Any other type sends the event without
     * login_method. The is_first_login flag works the same way as in trackLoginMethod and shares
     * its stored value.
     */
    private void trackThirdPartyLogin(int loginType) {
        try {
            JSONObject obj = new JSONObject();
            if (loginType == 2) {
                obj.put("login_method", "2");
            }
            if (loginType == 3) {
                obj.put("login_method", "3");
            }
            boolean isFirst = SpUtils.getBoolean("is_first_login", true);
            if (isFirst) {
                obj.put("is_first_login", true);
                SpUtils.putBoolean("is_first_login", false);
            } else {
                obj.put("is_first_login", false);
            }
            StatisticsUtils.trackEvent("Login", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the platform's authorization screen to UMShareAPI so the
        // UMAuthListener from loginWithThirdParty can receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clickable span built over each link range in initView. It is an inner class, so it uses the
     * activity's context, keyboard helper and startActivity.
     */
    private class ProtocolLinkSpan extends ClickableSpan {
        private String url;

        public ProtocolLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drops the underline and sets the link text colour to #222222, replacing the default
            // link colour.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#222222"));
        }

        // 点击链接时跳转到对应的协议页面
        @Override
        public void onClick(View widget) {

            // The href is matched exactly. 'user_protocol' opens the type-1 page and 'privacy' the
            // type-2 page in CommonH5Activity, passed under the extra key "common_h5_url"; any
            // other href does nothing.
            if (url.equals("user_protocol")) {
                KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                intent.putExtra("common_h5_url", ServerUrls.getSceneadPrdType1Url());
                startActivity(intent);
            } else if (url.equals("privacy")) {
                KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                intent.putExtra("common_h5_url", ServerUrls.getSceneadPrdType2Url());
                startActivity(intent);
            }
        }
    }

}
