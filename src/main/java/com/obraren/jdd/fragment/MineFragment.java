package com.obraren.jdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;
import com.obraren.jdd.data.DataChangeObservable;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.activity.CommonH5Activity;
import com.obraren.jdd.activity.DiscoveryActivity;
import com.obraren.jdd.activity.InfoActivity;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.activity.MessageCenterActivity;
import com.obraren.jdd.activity.SettingActivity;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.entity.response.GetWalletInfoResponse;
import com.obraren.jdd.entity.response.PushCategoryResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.WebUrls;
import com.obraren.jdd.utils.FormatUtils;
import com.obraren.jdd.utils.ImageLoadUtils;
import com.obraren.jdd.utils.NetworkUtils;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The "mine" tab. It registers with DataChangeObservable in init and redraws from the local user
 * record, the message and bill tables, and cached preference values. It switches between a
 * logged-in and a logged-out layout.
 */
public class MineFragment
  extends BaseFragment
  implements Observer
{
  @BindView(R.id.iv_mine_headimg)
  ImageView ivHeadImg;
  @BindView(R.id.iv_mine_login_please_tip)
  TextView tvPleaseTip;
  @BindView(R.id.tv_mine_username)
  TextView tvMineUsername;
  @BindView(R.id.tv_mine_day_count)
  TextView tvMineDayCount;
  @BindView(R.id.tv_mine_bill_count)
  TextView tvMineBillCount;
  @BindView(R.id.ll_mine_count)
  LinearLayout llCountLayout;
  @BindView(R.id.iv_mine_message_center_point)
  ImageView ivMessagePoint;
  @BindView(R.id.rl_mine_wallet)
  RelativeLayout rlMineWallet;
  @BindView(R.id.tv_mine_wallet)
  TextView tvMineWallet;
  @BindView(R.id.iv_mine_wallet_detail)
  ImageView ivWalletDetail;
  @BindView(R.id.iv_mine_to_wallet)
  ImageView ivToWallet;
  @BindView(R.id.tv_mine_sync_data_text)
  TextView tvSyncDataText;
  @BindView(R.id.tv_mine_sync_data_time)
  TextView tvSyncDataTime;
  @BindView(R.id.tv_mine_my_medal_count)
  TextView tvMedalCount;
  @BindView(R.id.iv_mine_medal_point)
  ImageView ivMedalPoint;
  @BindView(R.id.sv_mine)
  ScrollView mScrollView;
  private DataSubscription userSubscription;
  private DataSubscription messageSubscription;
  private User user;

  /**
   * The arguments bundle is always empty; it only gives the fragment a non-null arguments object.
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
  protected void initView(Bundle savedInstanceState) {
    DataChangeObservable.getInstance().addObserver(this);

    // Subscribe before the login check so a logged-out user still gets the logged-out layout
    // drawn.
    subscribeData();
    if (AppContext.getInstance().isLoggedIn()) {
      requestUserInfo();
    }
  }

  @Override
  protected void reload() {
    subscribeData();
    if (AppContext.getInstance().isLoggedIn()) {
      requestUserInfo();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is consumed once. It is cleared as soon as the request is sent, not when it
    // succeeds, so a failed fetch is not retried on the next resume.
    if (AppContext.getInstance().isLoggedIn() && SpUtils
      .getBoolean("needToUpdateUserInfo", false)) {
      requestUserInfo();
      SpUtils.putBoolean("needToUpdateUserInfo", false);
    }
  }

  @Override
  protected String getSensorTitle() {
    return getResString(R.string.sensor_title_mine);
  }

  @Override
  protected String getSensorEventId() {
    return getResString(R.string.sensor_event_id_mine);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    DataChangeObservable.getInstance().deleteObserver(this);
    // Both fields stay null until subscribeData has run.
    if (this.userSubscription != null) {
      this.userSubscription.a();
    }
    if (this.messageSubscription != null) {
      this.messageSubscription.a();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result code of -1 is Activity.RESULT_OK. Every branch here ignores cancelled results.
    if (requestCode == 9002 && resultCode == -1) {
      if (data != null) {
        CategorySyncData categorySyncData = (CategorySyncData)data.getSerializableExtra("bill_sync_data");
        if (AppContext.getInstance().isLoggedIn() && categorySyncData != null) {
          // Start from empty lists so that a missing income or outcome section, or a missing list
          // inside one, reaches pushCategory as an empty list rather than null.
          List<CategorySyncData.CategoryRequestItem> outcomeShow = new ArrayList<>();
          List<CategorySyncData.CategoryRequestItem> outcomeDelete = new ArrayList<>();

          if (categorySyncData.getOutcome() != null) {
            if (hasData(categorySyncData.getOutcome().getShow())) {
              outcomeShow = categorySyncData.getOutcome().getShow();
            }
            if (hasData(categorySyncData.getOutcome().getDelete())) {
              outcomeDelete = categorySyncData.getOutcome().getDelete();
            }
          }

          List<CategorySyncData.CategoryRequestItem> incomeShow = new ArrayList<>();
          List<CategorySyncData.CategoryRequestItem> incomeDelete = new ArrayList<>();

          if (categorySyncData.getIncome() != null) {
            if (hasData(categorySyncData.getIncome().getShow())) {
              incomeShow = categorySyncData.getIncome().getShow();
            }
            if (hasData(categorySyncData.getIncome().getDelete())) {
              incomeDelete = categorySyncData.getIncome().getDelete();
            }
          }
          // The sync data is saved locally before the push and whatever its outcome. onFailed does
          // nothing, so a failed push leaves the local save in place.
          SyncDataHelper.updateServerCategoryDatas(categorySyncData, "");
          JddApi.getInst()
            .pushCategory(20005, outcomeShow, outcomeDelete, incomeShow, incomeDelete, new OnResponseListener<PushCategoryResponse>()
              {
                @Override
                public void onStart(int what)
                {
                }

                @Override
                public void onSucceed(int what, Response<PushCategoryResponse> response) {
                  if (MineFragment.this.hasResponseError(response)) {
                    MineFragment.this.handleResponseError(response, true, false);
                  }
                }

                @Override
                public void onFailed(int what, Response<PushCategoryResponse> response) {}

                @Override
                public void onFinish(int what) {}
              });
        }
      }
    } else if (requestCode == 9007 && resultCode == -1) {
      // 9007 is the request code used by both wallet pages and the integral mall. Returning from
      // any of them refetches user info.
      requestUserInfo();
    } else if (requestCode == 9008 && resultCode == -1) {
      // 9008 is the request code for the settings page.
      requestUserInfo();
    } else if (requestCode == 9003 && resultCode == -1 &&
      data != null) {
      // Missing extras default to 0 for both year and month.
      int year = data.getIntExtra("year", 0);
      int month = data.getIntExtra("month", 0);
      ((MainActivity)getActivity()).showMonth(year, month);
    }
  }

  private void requestUserInfo() {
    JddApi.getInst().getUserInfo(10004, new OnResponseListener<GetUserInfoResponse>()
        {
          @Override
          public void onStart(int what) {}

          @Override
          public void onSucceed(int what, Response<GetUserInfoResponse> response) {
            // Each nested level is checked because the response, its data and its userInfo can
            // each be absent. Only a complete user info is cached.
            if (MineFragment.this.isResponseSuccess(response) && response.get().getData() != null && response
                .get().getData().getUserInfo() != null) {
              UserInfo userInfo = response.get().getData().getUserInfo();

              // These preference keys are read back elsewhere. "medalRedDot" equal to 1 shows the
              // medal dot in refreshViews, and "medalCount" fills the medal text.
              SpUtils.putString("budget", FormatUtils.formatBudget(userInfo.getBudget()));
              SpUtils.putString("medalCount", userInfo.getMedalCount());
              SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());
              SpUtils.putString("currentScore", userInfo.getCurrentScore());
              SpUtils.putInt("newIntegralScore", userInfo.getCollectScore());
              SpUtils.putString("signInDay", userInfo.getSignInDay());
              SpUtils.putInt("isSignIn", userInfo.getIsSignIn());

              ObjectBoxHelper.updateUser(userInfo);

              ((BaseActivity)MineFragment.this.getHostActivity()).onUserInfoUpdated();
            } else if (MineFragment.this.hasResponseError(response)) {
              MineFragment.this.handleResponseError(response, true, false);
            }
          }

          @Override
          public void onFailed(int what, Response<GetUserInfoResponse> response) {}

          @Override
          public void onFinish(int what) {}
        });
  }

  private void requestWalletInfo() {
    if (AppContext.getInstance().isLoggedIn()) {
      JddApi.getInst().getWalletInfo(10101, new OnResponseListener<GetWalletInfoResponse>()
          {
            @Override
            public void onStart(int what) {}

            @Override
            public void onSucceed(int what, Response<GetWalletInfoResponse> response) {
              // The wallet row becomes visible only after a successful response. Until then
              // refreshViews leaves the "0.00" placeholder text.
              if (MineFragment.this.isResponseSuccess(response) && response.get().getData() != null) {
                double balance = response.get().getData().getBalance();
                MineFragment.this.tvMineWallet.setText(FormatUtils.formatMoney(balance));

                MineFragment.this.rlMineWallet.setVisibility(0);
              } else if (MineFragment.this.hasResponseError(response)) {
                MineFragment.this.handleResponseError(response, true, false);
              }
            }

            @Override
            public void onFailed(int what, Response<GetWalletInfoResponse> response) {}

            @Override
            public void onFinish(int what) {}
          });
    }
  }

  private void subscribeData() {
    if (this.userSubscription != null) {
      this.userSubscription.a();
    }
    if (this.messageSubscription != null) {
      this.messageSubscription.a();
    }
    this
      .userSubscription = ObjectBoxHelper.getCurrentUserQuery().k().on(AndroidScheduler.a()).c().observer(new DataObserver<List<User>>()
        {
          @Override
          public void onData(List<User> data) {
            if (MineFragment.this.hasData(data)) {
              MineFragment.this.user = data.get(0);
            }
            MineFragment.this.refreshViews();
          }
        });
    // Read the user right away so the refreshViews call at the end of this method has a user
    // before the first observer callback arrives.
    this.user = ObjectBoxHelper.getCurrentUser();

    this
      .messageSubscription = ObjectBoxHelper.getMessageQuery().k().on(AndroidScheduler.a()).observer(new DataObserver<List<Message>>()
        {
          @Override
          public void onData(List<Message> messages) {
            // An empty message list leaves the dot as it is. Only a non-empty list can show or
            // hide it.
            if (MineFragment.this.hasData(messages)) {
              boolean hasMessageUnread = false;
              for (Message message : messages) {
                if (!message.isRead()) {
                  hasMessageUnread = true;

                  break;
                }
              }
              if (hasMessageUnread) {
                MineFragment.this.ivMessagePoint.setVisibility(0);
              } else {
                MineFragment.this.ivMessagePoint.setVisibility(8);
              }

            }
          }
        });

    refreshViews();
  }

  /**
   * Visibility values used here: 0 is View.VISIBLE and 8 is View.GONE.
   */
  private void refreshViews() {
    if (this.user != null && this.user.isLogin()) {
      // Every logged-in refresh resets the wallet to "0.00" and issues a new wallet request, whose
      // response overwrites this text.
      this.tvMineWallet.setText("0.00");
      this.tvMineWallet.setTextSize(30.0F);
      this.ivWalletDetail.setVisibility(0);
      this.ivToWallet.setVisibility(0);

      this.llCountLayout.setVisibility(0);
      if (!TextUtils.isEmpty(this.user.getAvatarUrl())) {
        ImageLoadUtils.getInstance().loadAvatar(getContext(), this.ivHeadImg, this.user.getAvatarUrl());
      } else {
        this.ivHeadImg.setImageResource(R.mipmap.ic_default_head);
      }
      if (!TextUtils.isEmpty(this.user.getNickname())) {
        this.tvMineUsername.setText(this.user.getNickname());
      } else {
        this.tvMineUsername.setText(getResString(R.string.text_default_username));
      }
      setText(this.tvPleaseTip, getResString(R.string.text_about_title));

      final Query<BillDetail> query = ObjectBoxHelper.queryAllBillDetail();
      long dayCount = ObjectBoxHelper.getTallyDayCount(query);
      this.tvMineDayCount.setText(String.valueOf(dayCount));
      this.tvMineBillCount.setText(String.valueOf(query.i()));
      boolean isMessageUnread = ObjectBoxHelper.hasUnreadMessage();
      // This sets the dot directly from the database, independent of the message observer.
      // Whichever runs last decides the dot's state.
      this.ivMessagePoint.setVisibility(isMessageUnread ? 0 : 8);

      String syncData = SpUtils.getString("mine_sync_time");
      if (!TextUtils.isEmpty(syncData)) {
        setText(this.tvSyncDataTime, syncData);
        this.tvSyncDataText.setVisibility(0);
      } else {
        this.tvSyncDataTime.setVisibility(8);
        this.tvSyncDataText.setVisibility(8);
      }

      if (SpUtils.getInt("medalRedDot", 0) == 1) {
        this.ivMedalPoint.setVisibility(0);
      } else {
        this.ivMedalPoint.setVisibility(8);
      }
      String medalCount = SpUtils.getString("medalCount");
      if (!TextUtils.isEmpty(medalCount)) {
        // medalCount is inserted into the HTML as it is. With no cached value the text falls back
        // to a count of 0.
        this.tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">" + medalCount + "</font>枚"));
      } else {
        this.tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">0</font>枚"));
      }

      requestWalletInfo();
    }
    else {
      // The logged-out branch resets every view the logged-in branch may have shown, so switching
      // accounts leaves no stale avatar, counts or dots.
      Glide.with(this).load(Integer.valueOf(R.mipmap.ic_default_head)).into(this.ivHeadImg);

      setText(this.tvMineUsername, getResString(R.string.text_tap_login));
      setText(this.tvPleaseTip, getResString(R.string.text_no_login_tip));
      this.llCountLayout.setVisibility(8);
      this.tvMineWallet.setText("登录查看现金奖励");
      this.tvMineWallet.setTextSize(20.0F);
      this.ivWalletDetail.setVisibility(8);
      this.ivToWallet.setVisibility(8);
      this.tvSyncDataText.setVisibility(8);
      this.tvSyncDataTime.setVisibility(8);
      this.tvMedalCount.setText(Html.fromHtml("已获<font color=\"#ff634f\">0</font>枚"));
      this.ivMedalPoint.setVisibility(8);
    }
  }

  /**
   * Sign-in is started by relaunching MainActivity with the "KEY_TO_SDK_SIGN" extra rather than by
   * opening a page here.
   */
  protected void startSignIn() {
    Intent sign = new Intent(getContext(), MainActivity.class);
    sign.putExtra("KEY_TO_SDK_SIGN", true);
    startActivity(sign);
  }

  @OnClick({R.id.rl_mine_info, R.id.iv_mine_headimg, R.id.rl_mine_checkin, R.id.iv_mine_to_sign, R.id.rl_mine_message_center, R.id.rl_mine_sync_data, R.id.rl_mine_setting_center, R.id.iv_mine_wallet_detail, R.id.iv_mine_to_wallet, R.id.ll_mine_integral_mall, R.id.ll_mine_my_medal, R.id.rl_mine_discovery})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_mine_headimg:
        if (AppContext.getInstance().isLoggedIn()) {
          startActivity(new Intent(getActivity(), InfoActivity.class));
        } else {
          goToLogin();

          // The transition is overridden right after toLogin, so the login page uses the login
          // enter animation.
          getActivity().overridePendingTransition(R.anim.activity_login_enter_anim, R.anim.activity_login_stay_anim);
        }
        trackEvent("Image");
        break;
      case R.id.rl_mine_info:
        if (AppContext.getInstance().isLoggedIn()) {
          startActivity(new Intent(getActivity(), InfoActivity.class));
        } else {
          goToLogin();

          getActivity().overridePendingTransition(R.anim.activity_login_enter_anim, R.anim.activity_login_stay_anim);
        }
        break;

      case R.id.rl_mine_checkin:
        startSignIn();
        trackEvent("Clicksignin");
        break;

      case R.id.iv_mine_to_sign:
        startSignIn();
        break;

      case R.id.rl_mine_message_center:
        startActivity(new Intent(getContext(), MessageCenterActivity.class));
        // The dot is hidden at once, before any message is read. The next refresh or message
        // update can show it again.
        this.ivMessagePoint.setVisibility(8);
        break;

      case R.id.rl_mine_setting_center:
        startActivityForResult(new Intent(getContext(), SettingActivity.class), 9008);
        break;

      case R.id.rl_mine_sync_data:
        if (AppContext.getInstance().isLoggedIn()) {
          if (!NetworkUtils.isAvailable()) {
            showToast(getResString(R.string.toast_network_unavailable));

            // With no network, this break leaves the switch early, so no toast-free sync happens
            // and trackClick is skipped.
            break;
          }
          ((MainActivity)getActivity()).syncData(true, true);
        } else {

          goToLogin();
        }
        trackEvent("SynchronousData");
        break;

      case R.id.iv_mine_wallet_detail:
        if (AppContext.getInstance().isLoggedIn()) {
          ARouter.a()
            .build("/com/CommWebActivity")
            .withString("htmlUrl", WebUrls.getWalletDetailUrl())
            .withString("title", getResString(R.string.text_mine_my_wallet_detail))
            .navigation(getActivity(), 9007);
          // This break keeps toLogin from running once the page has been opened.
          break;
        }
        goToLogin();
        break;

      case R.id.iv_mine_to_wallet:
        if (AppContext.getInstance().isLoggedIn()) {
          ARouter.a()
            .build("/com/CommWebActivity")
            .withString("htmlUrl", WebUrls.getWalletUrl())
            .withString("title", getResString(R.string.text_mine_my_wallet))
            .navigation(getActivity(), 9007);
          break;
        }
        goToLogin();
        break;

      case R.id.ll_mine_integral_mall:
        if (AppContext.getInstance().isLoggedIn()) {
          Intent intent = new Intent(getContext(), CommonH5Activity.class);
          intent.putExtra("common_h5_url", WebUrls.getIntegralMallUrl());
          intent.putExtra("common_h5_title", getResString(R.string.text_integral_mall));
          intent.putExtra("common_h5_need_result", true);
          startActivityForResult(intent, 9007);
          break;
        }
        goToLogin();
        break;

      case R.id.ll_mine_my_medal:
        if (AppContext.getInstance().isLoggedIn()) {
          // The red dot is cleared only in local preferences. It returns if a later user info
          // fetch stores 1 again.
          SpUtils.putInt("medalRedDot", 0);
          this.ivMedalPoint.setVisibility(8);
          Intent intent = new Intent(getContext(), CommonH5Activity.class);
          intent.putExtra("common_h5_title", getResString(R.string.text_mine_my_medal));
          intent.putExtra("common_h5_url", WebUrls.getMedalUrl());
          startActivity(intent);
        } else {

          goToLogin();
        }
        trackEvent("Medal");
        break;

      case R.id.rl_mine_discovery:
        startActivity(new Intent(getContext(), DiscoveryActivity.class));
        trackEvent("Discovery");
        break;
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    // Only refresh while the host activity shows tab 3.
    if (getActivity() != null && ((MainActivity)getActivity())
      .getCurrentTab() == 3) {
      // The user is loaded lazily here in case an update arrives before any user has been read.
      if (this.user == null) {
        this.user = ObjectBoxHelper.getCurrentUser();
      }
      refreshViews();
    }
  } }
