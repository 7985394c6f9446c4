/*
 * Runs a WeChat authorization with no visible UI, then either binds WeChat to the logged-in user
 * or logs in with the returned identity, and closes itself when done. onCreate checks that the
 * client is installed and asks UMShareAPI for platform info; the listener reads uid, openid, name,
 * gender and icon URL from the result map. The current user from ObjectBoxHelper decides the
 * branch: logged in without a union id binds, logged in with one only toasts, and not logged in
 * calls loginWechat. Each network success, failure or finish callback ends in finish(), and
 * onActivityResult forwards results to UMShareAPI so the authorization callback can arrive.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.utils.EncryptUtils;
import com.obraren.jdd.utils.NicknameUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.GestureStore;
import unnamed.ImManager;
import unnamed.LoginEvent;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

/**
 * 微信登陆界面，没有UI
 */
@Route(path = "/web/LoginByWechatWithoutViewActivity")
public class LoginByWechatWithoutViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_wechat;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window bounds closes the activity; dispatchTouchEvent below also
        // finishes on any touch at all.
        setFinishOnTouchOutside(true);
        final SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        // Checked first because authorization needs the installed client; without it the activity
        // toasts and closes at once.
        boolean installApp = UMShareAPI.get(this).isInstall(LoginByWechatWithoutViewActivity.this, share_media);
        if (installApp) {
            UMAuthListener authListener = new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                    // Map.get returns null for an absent key. These values go to the server
                    // requests as they are, except name, which passes through
                    // NicknameUtils.sanitize first.
                    String thirdId = map.get("uid");
                    String openid = map.get("openid");
                    //获取用户信息
                    String name = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    // Example: a logged-in user whose stored union id is empty goes to bindWechat;
                    // a logged-in user with one set only sees the toast; a logged-out user goes to
                    // loginWechat, with login type 2 in both requests.
                    if (isUserLoggedIn()) {
                        if (!isWechatBound()) {
                            bindWechat(2, thirdId, openid, NicknameUtils.sanitize(name), gender, iconurl, share_media);
                        } else {
                            showToast("微信已绑定");
                            finish();
                        }
                    } else {
                        loginWechat(2, thirdId, openid, NicknameUtils.sanitize(name), gender, iconurl);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                    showToast(getString(R.string.toast_authorization_fail));
                    finish();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                    finish();
                }
            };
            UMShareAPI.get(LoginByWechatWithoutViewActivity.this).getPlatformInfo(LoginByWechatWithoutViewActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            showToast("微信客户端未安装");
            finish();
        }
    }

    /**
     * Repeats the login check so it can stand alone; a union id that is null or empty counts as
     * not bound.
     */
    private boolean isWechatBound() {
        User user = ObjectBoxHelper.getCurrentUser();
        return user.isLogin() && !TextUtils.isEmpty(user.getWxUnionId());
    }

    private boolean isUserLoggedIn() {
        return ObjectBoxHelper.getCurrentUser().isLogin();
    }

    /**
     * Sends the login request with gender encoded by EncryptUtils. On success it resets the
     * gesture lock, records analytics, caches profile values in SpUtils, stores the user, then
     * notifies push, ad, IM and EventBus listeners.
     */
    private void loginWechat(final int loginType, String thirdId, String openid, String name, String gender, String iconurl) {
        JddApi.getInst().login(10001, loginType, thirdId, openid, name, EncryptUtils.encode(gender), iconurl, new OnResponseListener<LoginResponse>() {

                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<LoginResponse> response) {
                        // All three checks must pass before the user info is read; a null data
                        // object or null user info takes the error branch instead.
                        if (JddApi.isRequestSuccess(response)
                                && response.get().getData() != null
                                && response.get().getData().getUserInfo() != null) {
                            UserInfo userInfo = response.get().getData().getUserInfo();

                            //清除手势密码信息
                            GestureStore.getInstance(getApplicationContext()).remove("GESTURE_PASSWORD");
                            // Together with the removal above, this turns the gesture lock off for
                            // the account that just logged in.
                            SpUtils.putBoolean("KEY_IS_GESTURE", false);

                            //首次登录发起统计请求
                            if (userInfo.getIsNew() == 1) {
                                // Runs only when getIsNew() returns 1; the same test fills
                                // is_first_log_in in the tracking call below.
                                JddApi.getInst().registerStatistic(1, null);
                            }

                            // 统计登录事件
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Putting a string value under a non-null key does not throw here;
                                // the catch only satisfies the checked exception.
                                jsonObject.put("login_method", "2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            StatisticsUtils.trackEvent("Login", jsonObject);
                            StatisticsUtils.setLoginState(true);
                            StatisticsUtils.trackEvent("log_in", map -> {
                                map.put("log_in_type", "微信");
                                map.put("is_first_log_in", userInfo.getIsNew() == 1);
                            });


                            // The server's user id is the key for the cached values below and for
                            // the account-switch check.
                            String userId = userInfo.getId();
                            SpUtils.putString("current_user_id", userId);
                            //缓存预算数据
                            SpUtils.putString("budget", DecimalUtils.trimTrailingZeros(userInfo.getBudget()));
                            //徽章数字
                            SpUtils.putString("medalCount", userInfo.getMedalCount());
                            //徽章上有无红点
                            SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());
                            //积分数字
                            SpUtils.putLong("currentScore", userInfo.getCurrentScore());
                            SpUtils.putBoolean("newIntegralScore", userInfo.getCollectScore());
                            //用户签到天数
                            SpUtils.putLong("signInDay", userInfo.getSignInDay());
                            //新手任务默认都是false
                            SpUtils.putBoolean("KEY_TASK_ONE_DOWN_BILL", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SET_REMIND", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SHARE_MEDAL", false);
                            SpUtils.putBoolean("KEY_TASK_ONE_SHARE_APP", false);
                            //标识开启更新用户信息的开关
                            SpUtils.putBoolean("needToUpdateUserInfo", true);

                            // Example: stored id A and response id B take the else branch, which
                            // clears bill_sync_time and removes bill details of other users before
                            // ObjectBoxHelper.login() fetches the new user's data. The same id
                            // just overwrites the stored record.
                            if (ObjectBoxHelper.getCurrentUserId().equals(userId)) {
                                ObjectBoxHelper.insertToUser(userInfo, true);
                            } else {
                                SpUtils.remove("bill_sync_time");
                                ObjectBoxHelper.insertToUser(userInfo, true);
                                ObjectBoxHelper.removeOtherUserBillDetail(userId);
                                //切换用户后拉取用户新信息
                                ObjectBoxHelper.login();
                            }

                            // The analytics login uses the server user id and runs after the local
                            // user record has been written.
                            SensorsDataAPI.sharedInstance().login(userId);
                            //保存自定义属性
                            saveUserProperties();
                            //保存最终登陆方式
                            SpUtils.putInt("key_pre_login_type", loginType);
                            AppContext.getInstance().syncPushIds();
                            AppContext.getInstance().unbindPushAliases();
                            // The access token from this response is handed to both the ad SDK
                            // login and the IM login.
                            SceneAdManager.login(userInfo.getAccessToken());
                            //登录环信
                            ImManager.login(LoginByWechatWithoutViewActivity.this, userInfo.getAccessToken());
                            //发送登录成功事件
                            EventBus.getDefault().post(new LoginEvent(1));
                        } else {
                            // Walks the response, its body and its message through ApiResult; the
                            // default login-failure text is used when the chain yields nothing.
                            String msg = ApiResult
                                    .ofNullable(response)
                                    .map(Response::get)
                                    .map(LoginResponse::getMsg)
                                    .orElse(getString(R.string.text_login_fail));
                            showToast(msg);
                        }
                        // Both branches close the activity here; onFinish also calls finish(), so
                        // whichever callback comes first ends it.
                        finish();
                    }

                    @Override
                    public void onFailed(int what, Response<LoginResponse> response) {
                        // No server message is read on this path, only the generic failure text.
                        showToast(getString(R.string.text_login_fail));
                        finish();
                    }

                    @Override
                    public void onFinish(int what) {
                        finish();
                    }
                }
        );
    }

    /**
     * Binds the authorized account to the logged-in user with request code 10006; name and openid
     * are passed in the reverse order from the login call. On success the returned user info
     * updates the stored user and the server message is shown.
     */
    private void bindWechat(final int loginType, String thirdId, String openid, String name, String gender, String iconurl, final SHARE_MEDIA share_media) {
        JddApi.getInst().bind(10006, loginType, thirdId, name, openid, EncryptUtils.encode(gender), iconurl
                , new OnResponseListener<LoginResponse>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<LoginResponse> response) {
                        if (JddApi.isRequestSuccess(response) && response.get().getData() != null
                                && response.get().getData().getUserInfo() != null) {
                            ObjectBoxHelper.updateUser(response.get().getData().getUserInfo());
                            showToast(response.get().getMsg());
                        } else {
                            // Here response.get() is null-checked before its message is read, and
                            // an empty or null message falls back to the bind-failure text.
                            String msg = response.get() != null ? response.get().getMsg() : null;
                            showToast(TextUtils.isEmpty(msg) ? getString(R.string.text_bind_fail) : msg);
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(int what, Response<LoginResponse> response) {
                        showToast(getString(R.string.text_bind_fail));
                        finish();
                    }

                    @Override
                    public void onFinish(int what) {
                        finish();
                    }
                }
        );
    }

    /**
     * Every touch event, not only one outside the window, closes the activity before the normal
     * dispatch runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        finish();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can deliver the authorization outcome to the listener
        // set up in onCreate.
        UMShareAPI.get(LoginByWechatWithoutViewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getTitleText() {
        return "微信登录";
    }

    protected String getSubtitle() {
        return null;
    }

    protected String getRightText() {
        return null;
    }
}
