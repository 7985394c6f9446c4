/*
 * Shows a login screen that signs the user in through WeChat or QQ authorization, or hands off to
 * phone login. A login tap calls authorizePlatform, which checks that the chosen app is installed
 * and asks UMShareAPI for the user's profile. On completion the profile goes to loginToServer,
 * which posts it to the backend through JddApi. On a valid reply it resets local gesture and task
 * flags, stores user fields with SpUtils, and refreshes the ObjectBox user store. It then logs the
 * user in to analytics, ads and messaging with the access token, posts a LoginEvent and closes.
 * onActivityResult must forward results to UMShareAPI, and the consent line under the buttons
 * opens the agreement or privacy page in CommonH5Activity.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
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
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.utils.EncryptUtils;
import com.obraren.jdd.utils.KeyboardUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.NicknameUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.GestureStore;
import unnamed.ImManager;
import unnamed.LoginEvent;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

/**
 * 微信 / QQ 登录
 */

@Route(path = "/web/LoginWeixinActivity")
public class LoginWeixinActivity extends BaseActivity {

	/**
	 * Consent line; setupProtocolText replaces its HTML link spans with ProtocolClickableSpan
	 * instances.
	 */
	@BindView(R.id.protocol_tv)
	TextView tvProtocolTips;

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_weixin;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected String getSensorTitle() {
		return getString(R.string.sensor_title_login_weixin);
	}

	@Override
	protected String getSensorEventId() {
		return getString(R.string.sensor_event_id_login_weixin);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Consent text is built once per initView; nothing else here rewrites it.
		setStatusBarColor(Color.WHITE);
		setupProtocolText();
	}


	/**
	 * Login buttons pass a login type that is sent to the server and stored as key_pre_login_type:
	 * 3 for QQ, 2 for WeChat. Phone login finishes this screen after starting LoginPhoneActivity.
	 */
	@OnClick({R.id.tv_login_qq, R.id.tv_login_phone, R.id.ib_login_exit, R.id.login_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_login_qq:
				authorizePlatform(3, SHARE_MEDIA.QQ);
				trackEvent("QQLogin_PhoneLogin");

                StatisticsUtils.trackClick("登录", "QQ登录");
				break;
			case R.id.tv_login_phone:
				startActivity(new Intent(this, LoginPhoneActivity.class));

                StatisticsUtils.trackClick("登录", "手机登录");
				finish();
				break;
			case R.id.login_btn:
				authorizePlatform(2, SHARE_MEDIA.WEIXIN);
				trackEvent("WeChatLogin_PhoneLogin");
				StatisticsUtils.trackClick("登录", "微信登录");
				break;
			case R.id.ib_login_exit:
                StatisticsUtils.trackClick("登录", "退出登录页");

				finish();
				break;
			default:
		}
	}

	private void setupProtocolText() {
		String protocolText = getString(R.string.text_login_phone_protocol);
		String privacyText = getString(R.string.text_login_phone_privacy);
		// HTML is used only so the two anchors keep their hrefs ('user_protocol' and 'privacy') as
		// URLSpans, which the loop below turns into in-app clicks.
		tvProtocolTips.setText(Html.fromHtml("<font color=\"#bababa\">点击登录即表示已阅读并同意</font>" +
				"<a style=\"text-decoration:none;\" href='user_protocol'><font color=\"#222222\">" + protocolText + "</font></a>" +
				"<font color=\"#bababa\">与</font>" +
				"<a style=\"text-decoration:none;\" href='privacy'><font color=\"#222222\">" + privacyText));
		// Transparent highlight keeps a tapped link from flashing a background colour.
		tvProtocolTips.setHighlightColor(Color.TRANSPARENT);
		// The movement method is set before the text is read back, because it makes the TextView
		// hold a Spannable, which the cast two lines down relies on; it also lets the spans
		// receive taps.
		tvProtocolTips.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tvProtocolTips.getText();
		int end = text.length();
		Spannable sp = (Spannable) tvProtocolTips.getText();
		// Spans are read from the original text because the copy has all of its spans cleared
		// next.
		URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// clearSpans also drops the font colours, so on the final text only the clickable spans
		// carry styling, taken from updateDrawState.
		ssb.clearSpans();
		for (URLSpan urlSpan : spans) {
			ProtocolClickableSpan clickableSpan = new ProtocolClickableSpan(urlSpan.getURL());
			// Start and end come from the original Spannable; the copy has identical characters,
			// so the indexes line up.
			ssb.setSpan(clickableSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvProtocolTips.setText(ssb);
	}

	/**
	 * Draws each link in #222222 with no underline and maps its href to the matching H5 page.
	 */
	private class ProtocolClickableSpan extends ClickableSpan {

		private String url;

		public ProtocolClickableSpan(String url) {
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#222222"));
		}

		@Override
		public void onClick(View widget) {
			// Only the two known hrefs do anything; any other URL is ignored. The keyboard is
			// hidden before leaving the screen.
			if(url.equals("user_protocol")) {
				KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
				Intent intent = new Intent(getContext(), CommonH5Activity.class);
				intent.putExtra("common_h5_url", ServerUrls.getSceneadPrdType1Url());
				LoginWeixinActivity.this.startActivity(intent);
			} else if(url.equals("privacy")) {
				KeyboardUtils.hideSoftInput(getContext(), getCurrentFocus());
				Intent intent = new Intent(getContext(), CommonH5Activity.class);
				intent.putExtra("common_h5_url", ServerUrls.getSceneadPrdType2Url());
				LoginWeixinActivity.this.startActivity(intent);
			}
		}
	}

	/**
	 * 授权
	 */
	private void authorizePlatform(final int loginType, final SHARE_MEDIA platform) {
		// Stops with a toast when the WeChat or QQ app isn't installed, so no authorization is
		// attempted.
		if (!UMShareAPI.get(this).isInstall(this, platform)) {
			showToast(getString(R.string.toast_platform_not_install));
			return;
		}
		deleteOauth(platform);
		// Profile data arrives in onComplete. onCancel does nothing, so the user simply stays on
		// this screen.
		UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int type, Map<String, String> data) {
				// This dialog is hidden only by loginToServer's onFinish, once the server call
				// ends.
				showLoadingDialog(getString(R.string.text_logining), true, false);
				// 授权成功
				String openid = data.get("openid");
				// Values are read by key from the returned map; a missing key yields null, which
				// is passed on unchanged.
				String userid = data.get("uid");
				String screenname = data.get("name");
				// Nickname goes through NicknameUtils.sanitize before it reaches the server.
				screenname = NicknameUtils.sanitize(screenname);
				String gender = data.get("gender");
				String headImgUrl = data.get("iconurl");
				loginToServer(loginType, userid, openid, screenname, gender, headImgUrl);
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int type, Throwable throwable) {
				//失败
				showToast(getString(R.string.toast_authorization_fail));
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int type) {
				//取消
			}
		});
	}

	/**
	 * 登录到服务器
	 */
	private void loginToServer(final int loginType, String userid, String openid, String screenname, String gender, String headImgUrl) {

		// Of the profile fields, only gender is encoded with EncryptUtils before sending.
		JddApi.getInst().login(10001, loginType, userid, openid, screenname,
				EncryptUtils.encode(gender), headImgUrl,
				new OnResponseListener<LoginResponse>() {
					@Override
					public void onStart(int what) {

					}

					@Override
					public void onSucceed(int what, Response<LoginResponse> response) {
						// Success needs a successful request plus non-null data and userInfo;
						// anything else falls to the message toast below.
						if (JddApi.isRequestSuccess(response) && response.get().getData() != null && response.get().getData().getUserInfo() != null) {
							UserInfo userInfo = response.get().getData().getUserInfo();

							//清除手势密码
							GestureStore.getInstance(LoginWeixinActivity.this).remove("GESTURE_PASSWORD");
							SpUtils.putBoolean("KEY_IS_GESTURE", false);

							//发送新用户首次登录通知
							if (userInfo.getIsNew() == 1) {
								JddApi.getInst().registerStatistic(1, null);
							}
							reportLoginEvent(loginType);
							StatisticsUtils.setLoginState(true);
                            // log_in_type is "微信" for login type 2 and "QQ" for any other value.
                            StatisticsUtils.trackEvent("log_in", map -> {
                                if (loginType == 2) {
                                    map.put("log_in_type", "微信");
                                } else {
                                    map.put("log_in_type", "QQ");
                                }
                                map.put("is_first_log_in", userInfo.getIsNew() == 1);
                            });

							String loginUserid = userInfo.getId();
							SpUtils.putString("current_user_id", loginUserid);
							// Budget is stored after DecimalUtils.trimTrailingZeros.
							SpUtils.putString("budget", DecimalUtils.trimTrailingZeros(userInfo.getBudget()));
							//勋章
							SpUtils.putString("medalCount", userInfo.getMedalCount());
							SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());

							//积分
							SpUtils.putLong("currentScore", userInfo.getCurrentScore());
							SpUtils.putBoolean("newIntegralScore", userInfo.getCollectScore());
							SpUtils.putLong("signInDay", userInfo.getSignInDay());

							//积分-新手任务重置
							SpUtils.putBoolean("KEY_TASK_ONE_DOWN_BILL", false);
							SpUtils.putBoolean("KEY_TASK_ONE_SET_REMIND", false);
							SpUtils.putBoolean("KEY_TASK_ONE_SHARE_MEDAL", false);
							SpUtils.putBoolean("KEY_TASK_ONE_SHARE_APP", false);

                            SpUtils.putBoolean("needToUpdateUserInfo", true);

							// The current ObjectBox user id is read before insertToUser. For a
							// different user, bill_sync_time is removed, other users' bill details
							// are deleted and ObjectBoxHelper.login() runs; for the same user only
							// the record is refreshed.
							boolean sameUser = ObjectBoxHelper.getCurrentUserId().equals(loginUserid);

							if (sameUser) {
								ObjectBoxHelper.insertToUser(userInfo, true);
							} else {
								SpUtils.remove("bill_sync_time");
								LogUtils.log("*** 已经清空 billSyncTime");
								ObjectBoxHelper.insertToUser(userInfo, true);
								ObjectBoxHelper.removeOtherUserBillDetail(loginUserid);
								ObjectBoxHelper.login();
							}

							// Analytics identity switches to the server user id.
							SensorsDataAPI.sharedInstance().login(loginUserid);

							saveUserProperties();
							SpUtils.putInt("key_pre_login_type", loginType);

							AppContext.getInstance().syncPushIds();

							AppContext.getInstance().unbindPushAliases();

							// Ad and messaging SDKs both log in with the same access token.
							SceneAdManager.login(userInfo.getAccessToken());
							ImManager.login(LoginWeixinActivity.this, userInfo.getAccessToken());

							// The event is posted before finish so listeners hear of the login
							// while this screen closes.
							org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(1));
							finish();
						} else {
							// ApiResult chain ends in orElse("登录失败"), the text shown when no
							// server message is obtained.
							String msg = ApiResult.ofNullable(response)
									.map(Response::get)
									.map(JddCommonResponse::getMsg)
									.orElse("登录失败");
							showToast(msg);
						}
					}

					@Override
					public void onFailed(int what, Response<LoginResponse> response) {
						// onFailed covers requests that fail outright; a reply that arrives but is
						// rejected is handled in onSucceed.
						showToast(getString(R.string.text_login_fail));
					}

					@Override
					public void onFinish(int what) {
						// Runs after both success and failure, so the loading dialog from
						// onComplete is always dismissed.
						hideLoadingDialog();
					}
				});

	}

	/**
	 * 登录事件上报
	 */
	private void reportLoginEvent(int loginType) {
		// login_method is "2" or "3"; any other type leaves the key out. is_first_login defaults
		// to true, so the first report on a device sends true and stores false, and every later
		// one sends false whoever logs in.
		try {
			JSONObject param = new JSONObject();
			if (loginType == 2) {
				param.put("login_method", "2");
			}
			if (loginType == 3) {
				param.put("login_method", "3");
			}
			boolean isFirstLogin = SpUtils.getBoolean("is_first_login", true);
			if (isFirstLogin) {
				param.put("is_first_login", true);
				SpUtils.putBoolean("is_first_login", false);//重置首次标志
			} else {
				param.put("is_first_login", false);
			}
			StatisticsUtils.trackEvent("Login", param);
		} catch (JSONException e) {
			// On JSONException the Login event is not tracked.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UMShareAPI needs this result to finish authorization; without the forward, the
		// getPlatformInfo listener may never be called.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
