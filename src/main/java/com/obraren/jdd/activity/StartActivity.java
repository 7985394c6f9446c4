/*
 * Runs the app's launch screen: it first settles the user-agreement step, then starts app setup,
 * and finally shows a splash ad before handing off to MainActivity. initView calls checkProtocol,
 * which either goes straight to onHide or asks the server whether to show the agreement dialog. A
 * choice in that dialog comes back through the DialogCallback methods, and agreeing leads to
 * onHide, which runs initApp. initApp fires several config requests and the permission request,
 * whose result leads to checkUpdateAndRoute and initAdSdk. The ad listener, a 5000 ms timeout and
 * the resume and click flags all end in goToMain, which opens MainActivity if needed and finishes
 * this screen.
 */
package com.obraren.jdd.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.MainModel;
import com.obraren.jdd.entity.objectbox.Reminder;
import com.obraren.jdd.entity.response.CheckShowLockScreenResponse;
import com.obraren.jdd.entity.response.CheckShowNewUserDialogVideoAdResponse;
import com.obraren.jdd.entity.response.CheckUpdateResponse;
import com.obraren.jdd.entity.response.GetMainTabConfigResponse;
import com.obraren.jdd.entity.response.HomeTabConfigResponse;
import com.obraren.jdd.entity.response.TabConfigResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.utils.ChannelUtils;
import com.obraren.jdd.utils.ForegroundUtils;
import com.obraren.jdd.utils.ReminderScheduler;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.view.DialogCallback;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.objectbox.query.Query;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.sceneadsdk.ad.listener.AdListener;
import unnamed.AuthorityEvent;
import unnamed.DeviceInfoStore;
import unnamed.GlobalFlags;
import unnamed.LaunchAdTracker;
import unnamed.ProtocolDialog;
import unnamed.ThreadUtils;
import io.reactivex.functions.Consumer;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

/**
 * Registered under this router path so it can be opened by path; the class also acts as its own
 * DialogCallback for the agreement dialog.
 */
@Route(path = "/com/StartActivity")
public class StartActivity extends BaseActivity implements DialogCallback {
    /**
     * Holds the splash ad view; its post and postDelayed calls also schedule the ad show, the
     * click check and the load timeout on the main thread.
     */
    @BindView(R.id.fl_start_ad_container)
    FrameLayout flAdContainerLayout;

    /**
     * The intent whose extras goToMain forwards to MainActivity; set from getIntent in initView,
     * replaced in onNewIntent, and it must be non-null before goToMain runs.
     */
    private Intent launchIntent;

    /**
     * Created in initView and used only to request the agreement config.
     */
    @Nullable
    private MainModel mainModel;

    /**
     * Static and read once per creation: when it is false, onCreate closes the new instance at
     * once and sets it back to true, so only that one launch is skipped.
     */
    public static boolean skipSplash = true;

    /**
     * Second-step flag for handleSkipRequest: the first request only sets it, and any later
     * request, including the check in onResume, leaves for MainActivity.
     */
    public boolean skipOnResume = false;

    /**
     * Set when the ad is clicked so that onVideoFinish leaves navigation to the click and resume
     * logic.
     */
    private boolean adClicked = false;

    /**
     * True between onResume and onPause; the delayed check after an ad click uses it to tell
     * whether the click took the user away from this screen.
     */
    private boolean resumed = false;

    /**
     * Once true, onAdTimeout no longer cancels the ad.
     */
    private boolean adShown = false;//广告是否显示过了

    /**
     * Agreement content kept so that a tap on the cover layout can reopen the dialog with the same
     * text.
     */
    private String dialogUrl;

    /**
     * Shown over the screen while the agreement is declined; tapping it shows the dialog again.
     */
    @BindView(R.id.cover_layout)
    LinearLayout coverLayout;

    /**
     * Created in initAdSdk; onAdReady and onAdTimeout assume it is already set.
     */
    private AdLoader adSdk;

    /**
     * Checked before the agreement dialog is shown or its result is acted on, so those steps are
     * skipped once it is true.
     */
    private boolean finished;

    /**
     * Number of agreement dialog showings for the statistics event; starts at 1 and grows by one
     * on each choice.
     */
    private int dialogShowNum = 1;

    /**
     * Receives agreement results; it is set to this activity in initView, so checkProtocol must
     * not run before initView.
     */
    @Nullable
    private DialogCallback protocolView;

    /**
     * Reacts to splash ad events; load failure, show failure, close, and a video end without a
     * click all call goToMain.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            logAdEvent("*** onAdLoaded");
            // Posting through the container runs onAdReady on the main thread, where the view work
            // of show belongs.
            flAdContainerLayout.post(this::onAdReady);
        }

        private void onAdReady() {
            // Marked before show so that the 5000 ms timeout no longer cancels an ad that is on
            // its way to the screen.
            adShown = true;
            adSdk.show();
        }

        @Override
        public void onAdFailed(String msg) {
            logAdEvent("*** onAdShowFailed");
            goToMain();
        }

        @Override
        public void onVideoFinish() {
            logAdEvent("*** onVideoFinish");
            // After a click, navigation is left to the click handler and onResume so the user can
            // come back from the ad first.
            if (adClicked) {
                return;
            }
            goToMain();
        }

        @Override
        public void onAdClicked() {
            logAdEvent("*** onAdClicked");
            StatisticsUtils.trackEvent("ad_click", (param) -> param.put("ad_placement", "启动页广告"));
            adClicked = true;
            // Only arms skipOnResume here. Example: the click opens a landing page, onPause clears
            // resumed, the 1000 ms check does nothing, and returning makes onResume open
            // MainActivity.
            handleSkipRequest();
            // If the click did not take the user away, resumed is still true after 1000 ms and the
            // app moves on from here.
            flAdContainerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        goToMain();
                    }
                }
            }, 1000);
        }

        @Override
        public void onAdShowed() {
            logAdEvent("*** onAdShowed");
            // Setting this also stops the load timeout from destroying the ad.
            adShown = true;
        }

        @Override
        public void onAdShowFailed() {
            logAdEvent("*** onAdShowFailed");
            goToMain();
        }

        @Override
        public void onAdClosed() {
            logAdEvent("*** onAdClosed");
            goToMain();
        }

        @Override
        public void onStimulateSuccess() {
            logAdEvent("*** onStimulateSuccess");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!skipSplash) {
            finish();
            skipSplash = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later extras, not those of the first launch, are forwarded to MainActivity.
        launchIntent = intent;
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_start);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_start);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mainModel = new MainModel(getContext());
        launchIntent = getIntent();
        // Must be set before checkProtocol, which calls back through protocolView.
        protocolView = this;
        // Setup waits for the agreement step; initApp runs only from onHide.
        checkProtocol();
    }

    private void initApp() {
        setStatusBarColor(Color.WHITE);

        // A translucent status bar is requested on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The permission result, not this call, starts the update check and the splash ad.
        requestPermissions();
        loadHomeTabConfig();
        loadMainTabConfig();
        loadLockScreenAd();
        checkNewUserVideoAd();

        trackEvent("APPStart");
        GlobalFlags.setEnabled(true);
        // Default categories are inserted while the count returned for argument 1 is 10 or fewer,
        // for example 0 on a fresh install.
        if (ObjectBoxHelper.getDefaultCategoryCount(1) <= 10) {
            ObjectBoxHelper.insertDefaultCategory(getResources());
        }
        // Categories are pulled from the server only for a logged-in user.
        if (AppContext.getInstance().isLoggedIn()) {
            AppContext.getInstance().pullCategories();
        }
        uploadRegisterTime();

        //为已保存的提醒重新设置闹钟
        Query<Reminder> query = ObjectBoxHelper.queryAllReminder();
        // Each stored reminder is rescheduled for today at its saved hour and minute with seconds
        // set to 0; hour "7" and minute "30" give today at 07:30:00. The id, cast to int, is
        // passed as the alarm key, and Integer.parseInt throws if a stored value is not a number.
        if (query != null && query.count() > 0) {
            List<Reminder> list = query.find();

            if (!list.isEmpty()) {
                for (Reminder reminder : list) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(reminder.getHour()));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(reminder.getMinute()));
                    calendar.set(Calendar.SECOND, 0);
                    ReminderScheduler.schedule(getContext(), calendar.getTimeInMillis(), (int) reminder.getId());
                }
            }
        }

        // Runs last, after every startup request above has been queued.
        FirstLaunchPermissionHelper.checkFirstLaunch(this);
    }

    /**
     * Ends by either showing the agreement dialog or calling onHide; the only exception is an
     * error response once finished is set, which does nothing.
     */
    public void checkProtocol() {
        // An earlier agreement skips the request and goes straight to setup.
        if (SpUtils.getBoolean("protocolDialogAgreeKey", false)) {
            Log.i("KRTAG", "已弹窗过，跳过");
            protocolView.onHide();
            return;
        }

        mainModel.reqProtocolConfig(
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("KRTAG", "onResponse: " + response.toString());
                        boolean showDialog = false;
                        String data = null;
                        try {
                            // A missing or null data object, or missing keys, leave showDialog
                            // false, so setup continues without the dialog.
                            if (response != null && !response.isNull("data")) {
                                JSONObject dataObj = response.optJSONObject("data");
                                showDialog = dataObj.optBoolean("openBox", false);
                                data = dataObj.optString("protocolContent","");
                            }
                        } catch (Exception e) {
                            // 解析失败时按当前结果继续
                        } finally {
                            // The finally block moves the flow on even if parsing throws; the
                            // result is handed to the main thread because both branches touch
                            // views.
                            if (showDialog) {
                                final String link = data;
                                ThreadUtils.runOnUiThread(() -> showProtocolDialog(link));
                            } else {
                                ThreadUtils.runOnUiThread(() -> hideProtocolDialog());
                            }
                        }
                    }

                    private void showProtocolDialog(String content) {
                        protocolView.onToggledWithMessage(true, content);
                    }

                    private void hideProtocolDialog() {
                        protocolView.onHide();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("KRTAG", "onErrorResponse: " + error.toString());
                        // A failed request counts as no dialog, so setup starts anyway.
                        if (!finished) {
                            if (protocolView != null) {
                                ThreadUtils.runOnUiThread(() -> hideProtocolDialog());
                            }
                        }
                    }

                    private void hideProtocolDialog() {
                        protocolView.onHide();
                    }
                });
    }

    /**
     * Builds and shows the agreement dialog and reports a show event; the user's choice goes back
     * through protocolView.onToggled. With persist true, agreeing also marks LaunchAdTracker and
     * posts AuthorityEvent(1).
     */
    public void showAuthorityDialog(Activity activity, String content, boolean persist) {
        dialogUrl = content;
        ProtocolDialog dialog = new ProtocolDialog(activity, content);
        dialog.setCallback(new ProtocolDialog.Callback() {
            @Override
            public void onToggled(boolean chosen) {
                if (!finished) {
                    if (protocolView != null) {
                        protocolView.onToggled(chosen);
                    }
                }

                if (persist && chosen) {
                    LaunchAdTracker.setAdLoaded(true);
                    EventBus.getDefault().post(new AuthorityEvent(1));
                }

                // 事件上报
                Map<String, Object> resultParams = new HashMap<>();
                resultParams.put("dialog_state", chosen ? "同意" : "不同意");
                // The current count is reported and then increased. Example: the first show
                // reports 1, a decline reports 1 and makes it 2, and the dialog reopened from the
                // cover reports 2.
                resultParams.put("dialog_show_num", dialogShowNum++);
                StatisticsUtils.trackEvent("authority_dialog", new JSONObject(resultParams));
            }
        });
        dialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("dialog_state", "展示");
        // Read without incrementing, so the show event and the choice that follows carry the same
        // number.
        params.put("dialog_show_num", dialogShowNum);
        StatisticsUtils.trackEvent("authority_dialog", new JSONObject(params));
    }


    /**
     * Agreeing hides the cover, runs setup and records the agreement so later launches skip the
     * dialog; declining leaves the cover up, and any tap on it reopens the dialog.
     */
    @Override
    public void onToggled(boolean chosen) {
        if (chosen) {
            coverLayout.setVisibility(View.GONE);
            onHide();
            // Stored after onHide has started setup; checkProtocol reads this key on the next
            // launch.
            SpUtils.putBoolean("protocolDialogAgreeKey", true);
        } else {
            coverLayout.setVisibility(View.VISIBLE);

            coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAuthorityDialog(StartActivity.this, dialogUrl, true);
                }
            });
        }
    }

    /**
     * Called with the server's decision; the content is stored first so the cover can reuse it
     * even when no dialog is shown now.
     */
    @Override
    public void onToggledWithMessage(boolean chosen, String content) {
        dialogUrl = content;
        if (chosen && !finished) {
            runOnUiThread(() -> showProtocolDialog(content));
        }
    }

    private void showProtocolDialog(String content) {
        showAuthorityDialog(this, content, true);
    }

    @Override
    public void onHide() {
        // Every path that passes the agreement step ends here, so this is the single start of app
        // setup.
        initApp();
    }

    private void loadHomeTabConfig() {
        JddApi.getInst().getHomeTabConfig(new OnResponseListener<HomeTabConfigResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<HomeTabConfigResponse> response) {
                // Stores the home tab choice from the list size: two entries store 1, and more
                // than three store the third entry, so [5, 7, 9, 11] stores 9.
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                    List<Integer> list = response.get().getData().getList();
                    if (list != null) {
                        if (list.size() == 2)
                            SpUtils.putInt("homeTabSpKey", 1);
                        else if (list.size() > 3) {
                            SpUtils.putInt("homeTabSpKey", list.get(2));
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<HomeTabConfigResponse> response) {
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void uploadRegisterTime() {
        JddApi.getInst().uploadSdkAppRegisterTime(new OnResponseListener<JddCommonResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JddCommonResponse> response) {

            }

            @Override
            public void onFailed(int what, Response<JddCommonResponse> response) {
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    private void loadGameTabConfig() {
        JddApi.getInst().getGameTabConfig(new OnResponseListener<TabConfigResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<TabConfigResponse> response) {
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                    AppContext.getInstance().setShowPP(response.get().getData().isShowPP());
                }
            }

            @Override
            public void onFailed(int what, Response<TabConfigResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void loadLockScreenAd() {
        JddApi.getInst().getLockScreenAd(new OnResponseListener<CheckShowLockScreenResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<CheckShowLockScreenResponse> response) {
                // Only the status from the data is passed on; a missing body or missing data
                // leaves the lock screen setting unchanged.
                if (response == null || response.get() == null) {
                    return;
                }
                if (response.get() != null && response.get().getData() != null) {
                    SceneAdManager.setLockScreenStatus(response.get().getData().getStatus());
                }
            }

            @Override
            public void onFailed(int what, Response<CheckShowLockScreenResponse> response) {
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void checkNewUserVideoAd() {
        JddApi.getInst().checkNewUserDialogShowVideoAd(new OnResponseListener<CheckShowNewUserDialogVideoAdResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<CheckShowNewUserDialogVideoAdResponse> response) {
                // Missing data and failed requests both store false, so a broken response does not
                // leave an earlier true in place.
                if (response != null && response.get() != null && response.get().getData() != null) {
                    SpUtils.putBoolean("checkShowVideoAd", response.get().getData().getWatchAd());
                } else {
                    SpUtils.putBoolean("checkShowVideoAd", false);
                }
            }

            @Override
            public void onFailed(int what, Response<CheckShowNewUserDialogVideoAdResponse> response) {
                SpUtils.putBoolean("checkShowVideoAd", false);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined result for all five permissions; the result is ignored,
        // and checkUpdateAndRoute runs whether or not they were granted.
        rxPermissions
                .request(
                        // 读取位置信息
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        // 写外部
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        // 电话状态与拨打电话
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE
                )
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // 已经拥有权限等各种情况执行
                        checkUpdateAndRoute();
                    }
                }).isDisposed();
    }


    /**
     * Resets the device info store, starts the splash ad, and fires an update check whose
     * callbacks do nothing here.
     */
    private void checkUpdateAndRoute() {
        DeviceInfoStore.reset();
        initAdSdk();
        JddApi.getInst().checkUpdate(new OnResponseListener<CheckUpdateResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<CheckUpdateResponse> response) {

            }

            @Override
            public void onFailed(int what, Response<CheckUpdateResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

        Intent intent = getIntent();
        // A launch from the notification sets the static flag and reports a click; when
        // MainActivity is already open, it is brought up directly with FLAG_ACTIVITY_NEW_TASK.
        if (intent != null && intent.getBooleanExtra("notification_click", false)) {
            ForegroundUtils.isFromNotification = true;
            StatisticsUtils.trackEvent("点击", "常驻通知栏", "金豆提示", "");
            if (AppContext.getInstance().isActivityOpen(MainActivity.class)) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return after an ad click, the click has already set skipOnResume, so this second
        // request goes to MainActivity.
        if (skipOnResume) {
            handleSkipRequest();
        }
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events that reach this activity are consumed, so they cannot close the
        // splash screen early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Loads the splash ad into the container and starts the timeout; the listener shows the ad
     * once it loads, or moves on if it fails.
     */
    private void initAdSdk() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdContainer(flAdContainerLayout);
        adSdk = new AdLoader(this, this.getAdPlacement(), adConfig, adListener);
        adSdk.load();
        // If no ad has shown within 5000 ms of starting the load and the screen has not left yet,
        // the load is cancelled and the app moves on.
        flAdContainerLayout.postDelayed(() -> onAdTimeout(), 5000);
    }

    private void onAdTimeout() {
        // A shown ad, or a screen that is already finishing, keeps the timeout from acting.
        if (adShown || isFinishing()) {
            return;
        }
        adSdk.destroy();
        goToMain();
    }

    /**
     * Channels 2156, 2171, 2163, 2164 and 1991 use placement "135"; every other channel, for
     * example 1000, gets "20".
     */
    private String getAdPlacement() {
        if (Arrays.asList(new Integer[]{2156, 2171, 2163, 2164, 1991}).contains(ChannelUtils.getChannel(this))) {
            return "135";
        }
        return "20";
    }

    private void loadMainTabConfig() {
        JddApi.getInst().getMainTabConfig(new OnResponseListener<GetMainTabConfigResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<GetMainTabConfigResponse> response) {
                // All four fields must be non-empty to overwrite the stored tab; a missing appTab
                // clears them to empty strings, while a present appTab with any empty field keeps
                // the old values.
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                    if (response.get().getData().getAppTab() != null) {
                        GetMainTabConfigResponse.Data.AppTab appTab = response.get().getData().getAppTab();

                        if (!TextUtils.isEmpty(appTab.getIconName()) && !TextUtils.isEmpty(appTab.getDefIconUrl())
                                && !TextUtils.isEmpty(appTab.getIconUrl()) && !TextUtils.isEmpty(appTab.getTabUrl())) {
                            SpUtils.putString("tab3IconName", appTab.getIconName());
                            SpUtils.putString("tab3DefaultIcon", appTab.getDefIconUrl());
                            SpUtils.putString("tab3SelectIcon", appTab.getIconUrl());
                            SpUtils.putString("tab3Url", appTab.getTabUrl());
                        }

                    } else {
                        SpUtils.putString("tab3IconName", "");
                        SpUtils.putString("tab3DefaultIcon", "");
                        SpUtils.putString("tab3SelectIcon", "");
                        SpUtils.putString("tab3Url", "");
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<GetMainTabConfigResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * Shared exit for every ad outcome; MainActivity is started only if it is not already open.
     */
    private void goToMain() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!AppContext.getInstance().isActivityOpen(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            // Extras from the latest launch intent, such as the notification flag, are forwarded.
            if (launchIntent.getExtras() != null) {
                intent.putExtras(launchIntent);
            }
            startActivity(intent);
        }
        // Reported on every exit, even when MainActivity was already open.
        reportUnlockEnter();
        finish();
    }

    private void reportUnlockEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            // This screen always reports type 4.
            jsonObject.put("unlock_enter_type", 4);
            StatisticsUtils.trackEvent("UnlockEnter", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step skip: the first call only arms skipOnResume, and the second leaves. Example: an ad
     * click arms it, and the onResume on return calls this again and opens MainActivity.
     */
    private void handleSkipRequest() {
        if (skipOnResume) {
            goToMain();
        } else {
            skipOnResume = true;
        }
    }

    /**
     * All ad listener logs share this tag.
     */
    public void logAdEvent(String event) {
        Log.i("SimpleAdListener:", event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }
}
