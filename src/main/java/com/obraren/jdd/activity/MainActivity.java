/*
 * Hosts the home screen: a bottom bar of up to four server-configured tabs plus an optional centre
 * button. Each tab either swaps in a fragment, opens a link, or launches TallyActivity. Startup
 * fetches the tab config, then applyTabConfig fills tabItems, tabFragments and tabViewMaps
 * together, so one position means the same tab, fragment and slot view in all three. Launch-intent
 * extras are routed only after that. Later intents, activity results, EventBus events and back
 * presses find tabs by id through findTabMapById, then call switchTab or switchTabWithArgs
 * followed by updateTabSelection. refreshPage and onPageHidden slide the bar out and back and also
 * switch tab click handling off and on.
 */
package com.obraren.jdd.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.dialog.ExitCheckinReminderDialog;
import com.obraren.jdd.dialog.OneYuanWithdrawalTagPopup;
import com.obraren.jdd.entity.response.CheckUpdateResponse;
import com.obraren.jdd.entity.response.GetTallyCancelInfoResponse;
import com.obraren.jdd.entity.response.PushMessageInfoNew;
import com.obraren.jdd.entity.response.SigninResponse;
import com.obraren.jdd.entity.response.StartUpTimeResponse;
import com.obraren.jdd.entity.response.hometabconfig.MainTabConfigResponse;
import com.obraren.jdd.entity.response.hometabconfig.TabItem;
import com.obraren.jdd.entity.response.hometabconfig.TabItemStyle;
import com.obraren.jdd.fragment.BillFragment;
import com.obraren.jdd.fragment.ChartFragment;
import com.obraren.jdd.fragment.IdiomGameSdkFragment;
import com.obraren.jdd.fragment.QBGameSdkFragment;
import com.obraren.jdd.fragment.SceneSdkNewsFragment;
import com.obraren.jdd.fragment.SceneSdkWebFragment;
import com.obraren.jdd.fragment.SignFragment;
import com.obraren.jdd.fragment.mine.MineFragment;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.ActivityResultUtils;
import com.obraren.jdd.utils.AnimUtils;
import com.obraren.jdd.utils.AppSession;
import com.obraren.jdd.utils.CalendarUtils;
import com.obraren.jdd.utils.ChannelUtils;
import com.obraren.jdd.utils.DpConverter;
import com.obraren.jdd.utils.FirstSigninRewardUtils;
import com.obraren.jdd.utils.ForegroundUtils;
import com.obraren.jdd.utils.ImageLoader;
import com.obraren.jdd.utils.MiniProgramUtils;
import com.obraren.jdd.utils.NotificationPromptUtils;
import com.obraren.jdd.utils.OneYuanWithdrawUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.TabIconLoader;
import com.obraren.jdd.utils.UpdateDownloader;
import com.obraren.jdd.view.RedEnvelope.RedPacketView;
import com.obraren.jdd.widget.ExitConfirmDialog;
import com.obraren.jdd.widget.callback.ExitCallback;
import com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResult;
import unnamed.LoginEvent;
import unnamed.Mapper;
import unnamed.ObservableManager;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.StatusBarColorEvent;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import unnamed.TagRefreshEvent;
import unnamed.ValueCallback;
import unnamed.ThreadUtils;

/**
 * Registered with ARouter under this path so other screens can open it by route; a "tab" extra it
 * carries is copied into mTab by the inject call in initView.
 */
@Route(path = "/web/MainActivity")
@SensorsDataIgnoreTrackAppViewScreen
public class MainActivity extends BaseActivity implements GuidePageView {

    /**
     * Views bound by ButterKnife; the bill, discovery, chart and mine slots are fixed layout
     * positions that setupTabView fills from the config depending on how many tabs arrive.
     */
    @BindView(R.id.ll_left_layout)
    LinearLayout llLeftLayout;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.fl_main)
    FrameLayout mFrameLayout;
    @BindView(R.id.space_main_tab_center)
    View spaceMainTabCenter;
    @BindView(R.id.ll_main_tab_bill)
    LinearLayout llMainTabBill;
    @BindView(R.id.ll_main_tab_chart)
    LinearLayout llMainTabChart;
    @BindView(R.id.rl_main_tab_mine)
    LinearLayout llMainTabMine;
    @BindView(R.id.iv_mine_point)
    ImageView ivMinePoint;
    @BindView(R.id.iv_main_tab_bill)
    ImageView ivMainTabBill;
    @BindView(R.id.tv_main_tab_bill)
    TextView tvMainTabBill;
    @BindView(R.id.iv_main_tab_chart)
    ImageView ivMainTabChart;
    @BindView(R.id.tv_main_tab_chart)
    TextView tvMainTabChart;
    @BindView(R.id.iv_main_tab_mine)
    ImageView ivMainTabMine;
    @BindView(R.id.tv_main_tab_mine)
    TextView tvMainTabMine;
    @BindView(R.id.loading_layout)
    LinearLayout llLoadingLayout;
    @BindView(R.id.net_error_layout)
    LinearLayout llNetErrorLayout;
    @BindView(R.id.red_packets_view1)
    RedPacketView vRedPacketView;
    @BindView(R.id.ll_main_tab)
    LinearLayout llMainTabLayout;
    @BindView(R.id.fl_main_root)
    FrameLayout mRoot;
    @BindView(R.id.line_main_tab)
    View mTabLine;
    /**
     * Popup anchored on the mine slot by showOneYuanTagPopup; kept so refreshPage and
     * updateTabSelection can dismiss it, and null until one is created.
     */
    @Nullable
    private OneYuanWithdrawalTagPopup dialog;
    @BindView(R.id.one_yuan_tips_image_layout)
    RelativeLayout llOneYuanTipsImageLayout;
    @BindView(R.id.ll_main_tab_tally)
    LinearLayout llTallyLayout;
    @BindView(R.id.iv_main_tab_tally)
    ImageView ivMainTabTally;
    @BindView(R.id.tv_main_tab_tally)
    TextView tvMainTabTally;
    @BindView(R.id.iv_discovery_hover)
    ImageView ivMainTabDiscoveryHover;
    @BindView(R.id.iv_main_tab_discovery)
    ImageView ivMainTabDiscovery;
    @BindView(R.id.tv_main_tab_discovery)
    TextView tvMainTabDiscovery;
    @BindView(R.id.ll_main_tab_discovery)
    LinearLayout llMainTabDiscovery;
    @BindView(R.id.ll_main_tab_discovery_layout)
    LinearLayout llTabDiscoveryLayout;
    /**
     * Persisted flag recording whether the config supplied a centre button; rewritten on every
     * applyTabConfig.
     */
    public static final String TAB_TALLY_SHOW_KEY = "tabTallyShowKey";
    public static final String HOME_TAB_SP_KEY = "homeTabSpKey";
    public static final String IS_SIGN_MAIN_KEY = "isSignMainkey";
    /**
     * Values of TabItem.getType(). switchTab tests against TAB_TYPE_SDK, which shares the value 1
     * with TAB_TYPE_FRAGMENT. So type 1 tabs swap fragments, type 2 tabs open their style link,
     * and type 3 tabs may open TallyActivity.
     */
    public static final int TAB_TYPE_FRAGMENT = 1;
    public static final int TAB_TYPE_URL_LINK = 2;
    public static final int TAB_TYPE_TALLY = 3;
    /**
     * Values of TabItem.getId(); they choose the fragment class in createFragmentForTab, the
     * status bar colour, and which tab the id-based lookups find.
     */
    public static final int TAB_ID_WEB = 0;
    public static final int TAB_ID_BILL = 1;
    public static final int TAB_ID_SIGN = 2;
    public static final int TAB_ID_QB_GAME = 3;
    public static final int TAB_ID_GAME = 4;
    public static final int TAB_ID_CHART = 5;
    public static final int TAB_ID_MINE = 6;
    public static final int TAB_ID_NEWS = 7;
    public static final int TAB_ID_TALLY = 8;
    public static final int TAB_ID_IDIOM = 9;
    /**
     * Positions within tabItems, used by setupTabView to decide which slot view a tab occupies.
     */
    public static final int TAB_INDEX_ZERO = 0;
    public static final int TAB_INDEX_ONE = 1;
    public static final int TAB_INDEX_TWO = 2;
    public static final int TAB_INDEX_THREE = 3;
    public static final int TAB_INDEX_FOUR = 4;
    public static final int TAB_INDEX_FIVE = 5;
    public static final int TAB_TYPE_SDK = 1;
    public static final int TAB_TYPE_WEB = 5;
    /**
     * Distance the tab bar and centre button slide. It stays 0 until a measurement succeeds, so
     * the animation and onNewIntent paths measure again when they still find 0.
     */
    private int tallyButtonHeight;
    /**
     * 首页tab配置
     */
    private List<TabItem> tabItems = new ArrayList<>();
    /**
     * tabItems对应的view_id
     */
    private List<HashMap<String, Integer>> tabViewMaps = new ArrayList<>();
    /**
     * Keys of each tabViewMaps entry: the tab's position in tabItems and the id of the slot view
     * it was placed in. Entries are appended in tabItems order, so a tabItems position also
     * indexes tabViewMaps.
     */
    private static final String TAB_ITEM_INDEX_KEY = "tabItemIndexKey";
    private static final String TAB_ITEM_VIEW_ID_KEY = "tabItemViewIdKey";
    private final int qbGameTabId = 3;
    private final int gameTabId = 4;
    private final int newsTabId = 7;
    private final int tallyTabId = 8;
    /**
     * Set while fragments are created, when a tab with id TAB_ID_QB_GAME (true) or TAB_ID_GAME
     * (false) is met; the last such tab wins. When true, the news-tab intent opens
     * PipiGameActivity instead of switching tabs.
     */
    private boolean qbGameActive;
    private boolean discoveryUseAlt;
    /**
     * Last colour string received by onStatusColorEvent; updateStatusBarColor reapplies it
     * whenever the sign tab becomes current, falling back to yellow when it is empty or
     * unparsable.
     */
    public String statusColorHex;
    /**
     * Config for the centre button; null hides the button and its spacer.
     */
    private TabItem mediumTab;
    private Uri launchUri;
    /**
     * Fragment currently shown. On a first launch it is still null while applyTabConfig runs,
     * which makes createFragmentForTab build new fragments. If setFragmentForId finds an attached
     * fragment for the first tab, existing fragments are looked up instead.
     */
    private SupportFragment currentFragment;
    /**
     * Time of the last back press that showed the exit toast. The value 0 means none yet, so the
     * next press always takes the slow path in handleExitPress.
     */
    private long lastBackPressTime = 0;
    /**
     * Guide overlay handed in by showGuide; while it is set, a back press removes it instead of
     * leading towards exit.
     */
    private com.app.hubert.guide.core.Controller guideController;
    private static boolean sFirstResume = false;
    /**
     * Fragments in tabItems order. Every position gets an entry from createFragmentForTab, but
     * switchTab only shows it for TAB_TYPE_SDK tabs.
     */
    private SupportFragment[] tabFragments = null;
    /**
     * Position in tabFragments and tabItems of the shown tab; starts at 0 because the first tab is
     * the one loaded first.
     */
    private int currentTabIndex = 0;
    /**
     * Cleared by refreshPage and set by onPageHidden through setFirstRun. While false, tab and
     * centre-button clicks are ignored, but click tracking still runs.
     */
    private boolean tabClickEnabled = true;
    /**
     * Handles update prompts and ad downloads; released in onDestroy.
     */
    private UpdateDownloader appUpdater = new UpdateDownloader(this);
    /**
     * Slot requested through the "tab" extra: 0 bill, 1 chart, 2 discovery, 3 mine; -1 means no
     * request.
     */
    @Autowired(name = "tab")
    int mTab = -1;
    private int mDefaultTab = 5;
    /**
     * True until the first back press reaches handleExitPress; that press shows a dialog instead
     * of the toast.
     */
    private boolean firstBackPress = true;
    private final String tabItemKey = "tabItem";
    /**
     * Callback registered through showResult; it receives the "extra_name1" string from the image
     * details result.
     */
    private ValueCallback<String> mOnShowResultListener;

    /**
     * Static join point describing onViewClicked, built once when the class loads and paired with
     * each click in onViewClicked.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    static {
        initAspectJ();
    }

    /**
     * 为onViewClicked准备AspectJ的连接点
     */
    private static void initAspectJ() {
        // The signature strings give onViewClicked's name, declaring class, single View parameter
        // and void return, which the join point reports to the click aspect.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.obraren.jdd.activity.MainActivity", "android.view.View", "view", "", "void"), 1500);
    }

    @Override
    public void showGuide(com.app.hubert.guide.core.Controller controller) {
        // Kept so onKeyDown can close the guide on back.
        guideController = controller;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must precede any read of mTab; the first read happens in handleIntentExtras,
        // once the tab config has loaded.
        ARouter.getInstance().inject(this);

        // Starts the tab config request. Tabs, fragments and intent routing are only set up when
        // its response arrives, while initPage's requests go out at once.
        loadTabConfig();
        initPage();
    }

    private void initPage() {
        // Reports the main page view, then starts requests that do not touch the tabs. EventBus
        // registration here is matched by the unregister call in onDestroy.
        JddApi.getInst().mainPageStatistic(1, null);
        //检查app更新
        checkAppUpdate();
        // 检查注销配置
        checkTallyCancelConfig();
        // 注册EventBus
        EventBus.getDefault().register(this);
        //请求签到状态
        loadSigninStatus();

        loadLaunchAdTime();

    }

    private void loadLaunchAdTime() {
        // Stores the launch ad duration in AppSession.launchAdSeconds; a failed or empty response
        // resets it to 0.
        JddApi.getInst().getLaunchAdShowDtTime(new OnResponseListener<StartUpTimeResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<StartUpTimeResponse> response) {
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                    AppSession.launchAdSeconds = response.get().getData().getSec();
                } else {
                    AppSession.launchAdSeconds = 0;
                }
            }

            @Override
            public void onFailed(int what, Response<StartUpTimeResponse> response) {
                AppSession.launchAdSeconds = 0;
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void measureTabHeight() {
        // The height is measured in a posted runnable so it reads post-layout values; the larger
        // of the centre button height and the bar height becomes the slide distance.
        llMainTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tallyButtonHeight = Math.max(llTallyLayout.getMeasuredHeight(), llMainTabLayout.getMeasuredHeight());
            }
        });

        // Runs right away, before the posted measurement. Routing is deferred to this point so the
        // tab lookups it uses already have tabItems and tabViewMaps filled.
        handleIntentExtras();
    }

    private void handleIntentExtras() {
        // Only the first matching extra in this chain is acted on; notification read-marking and
        // the shortcut extras below are handled regardless.
        if (getIntent().getBooleanExtra("reminder_click", false) || getIntent().getBooleanExtra("toTally", false)) {
            // The result comes back in onActivityResult under request code 9003, which may move
            // the bill tab to the chosen month.
            startActivityForResult(new Intent(this, TallyActivity.class), 9003);
            if (getIntent().hasExtra("reminder_click")) {
                trackEvent("Push");
            }
        } else if (getIntent().getBooleanExtra("toBudget", false)) {
            // Switches to the sign tab with a toBudget argument that is true only for logged-in
            // users; the highlight moves only if the switch actually showed a fragment.
            HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
            int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
            if (sdkSignTabIndex >= 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("toBudget", AppContext.getInstance().isLoggedIn());
                if (switchTabWithArgs(sdkSignTabIndex, bundle)) {
                    updateTabSelection(getTabViewId(sdkSignTabMap), false);
                }
            }
        } else if (getIntent().getBooleanExtra("KEY_TO_SDK_SIGN", false)) {
            HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
            int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
            if (sdkSignTabIndex >= 0) {
                if (switchTabWithArgs(sdkSignTabIndex, new Bundle())) {
                    updateTabSelection(getTabViewId(sdkSignTabMap), false);
                }
            }
        } else if (getIntent().getBooleanExtra("KEY_KEY_TO_NEWS_TAB", false)) {
        } else if (getIntent().getBooleanExtra("toH5", false) && ServerUrls.isLoadableUrl(getIntent().getStringExtra("common_h5_url"))) {
            String url = getIntent().getStringExtra("common_h5_url");
            // 是否广告下载类型
            if (getIntent().getBooleanExtra("common_h5_is_ad_download", false) && ServerUrls.isLoadableUrl(url)) {
                // Ad download links are handed to the updater for download instead of being opened
                // in a page.
                appUpdater.download(url);
            } else {
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                intent.putExtra("common_h5_url", url);
                intent.putExtra("common_h5_is_ad", getIntent().getBooleanExtra("common_h5_is_ad", false));
                String title = getIntent().getStringExtra("common_h5_title");
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("common_h5_title", title);
                }

                startActivityForResult(intent, 9007);
            }
        } else if (getIntent().getBooleanExtra("TimedReminderAction", false)) {
            startActivity(new Intent(getContext(), ReminderActivity.class));
        } else if (getIntent().getBooleanExtra("toChartPage", false)) {
        } else if (mTab != -1) {
            // performClick goes through onViewClicked, so it is ignored while tab clicks are
            // disabled or when the slot has no tag; values outside 0 to 3 do nothing.
            switch (mTab) {
                case 0:
                    llMainTabBill.performClick();
                    break;
                case 1:
                    llMainTabChart.performClick();
                    break;
                case 2:
                    llMainTabDiscovery.performClick();
                    break;
                case 3:
                    llMainTabMine.performClick();
                    break;
                default:
                    break;
            }
        } else if (getIntent().getSerializableExtra("KEY_TO_MINI_PROGRAM") != null) {
            try {
                // The cast or the open call can fail on unexpected extra contents; such failures
                // are only logged.
                PushMessageInfoNew.LaunchParamsBean launchParamsBean = (PushMessageInfoNew.LaunchParamsBean) getIntent().getSerializableExtra("KEY_TO_MINI_PROGRAM");
                MiniProgramUtils.open(this, launchParamsBean.getOriginalId(), launchParamsBean.getPath(), launchParamsBean.getProgramType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Marks the push message read when the activity was opened from a notification carrying a
        // non-empty messageId.
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            if (getIntent().hasExtra("messageId")) {
                String messageId = getIntent().getStringExtra("messageId");
                if (!TextUtils.isEmpty(messageId)) {
                    ObjectBoxHelper.setMessageRead(messageId);
                }
            }
        }
        handleIntentShortcuts(getIntent());
    }

    private void checkTallyCancelConfig() {
        // Runs only for channels 1007 and 1008, and only while isFirstCancelTally is still true,
        // which is its default.
        if ((ChannelUtils.getChannel(getContext()) == 1007
                || ChannelUtils.getChannel(getContext()) == 1008)
                && SpUtils.getBoolean("isFirstCancelTally", true)) {
            JddApi.getInst().getTallyCancelConfig(90002, new OnResponseListener<GetTallyCancelInfoResponse>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<GetTallyCancelInfoResponse> response) {
                    // This only ever turns isTallyCancelOpen on, when the survey switch reports
                    // open == 1; a closed switch or a failure leaves any stored value alone.
                    if (JddApi.isRequestSuccess(response)) {
                        if (response.get().getData() != null &&
                                response.get().getData().getCancelButtonSurveySwitch() != null &&
                                response.get().getData().getCancelButtonSurveySwitch().getOpen() == 1) {
                            SpUtils.putBoolean("isTallyCancelOpen", true);
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<GetTallyCancelInfoResponse> response) {

                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }

    @Override
    public int getCurrentPage() {
        // Reports the tab position, not a view id or a fragment.
        return currentTabIndex;
    }

    public void updateBillMonth(int year, int month) {
        // Years or months of 0 or less are ignored. The month is applied only if the current
        // fragment ends up as a BillFragment, which also covers the case where the bill tab was
        // already shown.
        if (year > 0 && month > 0) {
            HashMap<String, Integer> billTabMap = findTabMapById(TAB_ID_BILL);
            int billTabIndex = getTabIndex(billTabMap);
            if (billTabIndex >= 0) {
                if (switchTab(billTabIndex)) {
                    updateTabSelection(getTabViewId(billTabMap), true);
                }
            }
            if (currentFragment instanceof BillFragment) {
                ((BillFragment) currentFragment).showMonth(year, month);
            }
        }
    }

    public void onOtherClick(View view) { }

    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        JddApi.getInst().checkUpdate(new OnResponseListener<CheckUpdateResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<CheckUpdateResponse> response) {
                // The prompt appears only for updateFlag 1 with a loadable download URL;
                // getForceUpdate is passed straight to the updater.
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null && response.get().getData().getUpdateFlag() == 1 &&
                        response.get().getData().getUpdateConfig() != null && ServerUrls.isLoadableUrl(response.get().getData().getUpdateConfig().getDownUrl())) {
                    CheckUpdateResponse.DataBean.UpdateConfigBean updateConfig = response.get().getData().getUpdateConfig();
                    appUpdater.showUpdate(updateConfig.getVersionName(), updateConfig.getDescription(), updateConfig.getDownUrl(), updateConfig.getForceUpdate());
                    trackEvent("UpdateShowpage");
                }
            }

            @Override
            public void onFailed(int what, Response<CheckUpdateResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void loadSigninStatus() {
        JddApi.getInst();
        // Posts to the account URL for 99098; emptyMapCallback adds no request parameters.
        JddApi.post(ServerUrls.getAccountUrl(99098), SigninResponse.class, map -> emptyMapCallback(map), result -> handleSigninResponse(result));
    }

    private static void emptyMapCallback(Map map) {}

    /**
     * Maps the result to its data part; when data is present the new-user flag is saved, otherwise
     * nothing happens.
     */
    private static void handleSigninResponse(ApiResult<SigninResponse> result) {
        result.map((Mapper<SigninResponse, SigninResponse.SigninResponseData>) SigninResponse::getData)
                .ifPresentOrElse(data -> saveSignState(data), () -> emptyCallback());
    }

    private static void saveSignState(SigninResponse.SigninResponseData data) {
        try {
            // showExitDialog later reads this key, with a default of true, to decide whether the
            // check-in reminder may appear.
            SpUtils.putBoolean(IS_SIGN_MAIN_KEY, data.isNewUser());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void emptyCallback() {}

    /**
     * 更改状态栏颜色的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusColorEvent(StatusBarColorEvent event) {
        // Events can arrive after the activity is destroyed; they are dropped then.
        if (event == null || isDestroyed()) {
            return;
        }

        // Stored even when empty, so updateStatusBarColor later uses the same value. An unparsable
        // string falls back to yellow, and the colour is applied at once whatever tab is current.
        statusColorHex = event.getColor();
        int color = ContextCompat.getColor(MainActivity.this, R.color.bg_common_yellow);
        if (!TextUtils.isEmpty(statusColorHex)) {
            try {
                color = Color.parseColor(statusColorHex);
            } catch (Exception e) {
            }
        }
        setStatusBarColor(color);
    }

    /**
     * 同步账单的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTallyRefreshEvent(LoginEvent event) {
        if (event == null || isDestroyed()) {
            return;
        }

        // Only type 1 events from a logged-in user start a bill sync; the mine tab's red dot is
        // shown unless a MineFragment is already current.
        if (event.getType() == 1) {
            if (AppContext.getInstance().isLoggedIn()) {
                startBillSync();
                syncBills(true, false);
                ObservableManager.getInstance().notifyChanged();
                if (currentFragment != null && !(currentFragment instanceof MineFragment)) {
                    setMinePointVisible(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTallyResetEvent(TagRefreshEvent event) {
        // Re-initialises the withdraw tags, then re-checks the popup on the mine tab.
        OneYuanWithdrawUtils.initTagsIfNeeded();
        refreshOneYuanTagPopup();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Measures the views directly in case the posted measurement has not yet produced a
        // height.
        if (tallyButtonHeight == 0) {
            tallyButtonHeight = Math.max(DpConverter.measureView(llMainTabLayout)[1], DpConverter.measureView(llTallyLayout)[1]);
        }
        // As at launch, only the first matching extra is handled. Unlike handleIntentExtras, this
        // chain also covers sync, exit, bill page, login and news-tab requests. It reads "tab"
        // straight from the new intent, and it checks for a loadable URL only inside the toH5
        // branch.
        if (AppContext.getInstance().isLoggedIn() && intent.hasExtra("sync_category_bill") &&
                intent.getBooleanExtra("sync_category_bill", false)) {
            startBillSync();
            syncBills(true, false);
            ObservableManager.getInstance().notifyChanged();
            if (currentFragment != null && !(currentFragment instanceof MineFragment)) {
                setMinePointVisible(true);
            }
        } else if (intent.getBooleanExtra("reminder_click", false) || intent.getBooleanExtra("toTally", false)) {
            Intent intentTally = new Intent(getContext(), TallyActivity.class);
            // Unlike the launch path, the tally screen opened here gets the "aaa" extra set to
            // true.
            intentTally.putExtra("aaa", true);
            startActivityForResult(intentTally, 9003);
            if (intent.hasExtra("reminder_click")) {
                trackEvent("Push");
            }
        } else if (intent.getBooleanExtra("exit", false)) {
            finish();
        } else if (intent.getBooleanExtra("toH5", false)) {
            String url = intent.getStringExtra("common_h5_url");
            // 是否广告下载类型
            if (intent.getBooleanExtra("common_h5_is_ad_download", false) && ServerUrls.isLoadableUrl(url)) {
                appUpdater.download(url);
            } else if (ServerUrls.isLoadableUrl(url)) {
                Intent h5Intent = new Intent(getContext(), CommonH5Activity.class);
                h5Intent.putExtra("common_h5_url", url);
                h5Intent.putExtra("common_h5_is_ad", intent.getBooleanExtra("common_h5_is_ad", false));
                String title = intent.getStringExtra("common_h5_title");
                if (!TextUtils.isEmpty(title)) {
                    h5Intent.putExtra("common_h5_title", title);
                }
                startActivityForResult(h5Intent, 9007);
            }
        } else if (intent.getBooleanExtra("toBudget", false)) {
            HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
            int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
            // Skipped only when the sign tab is current and the current fragment is a
            // MineFragment; otherwise the sign tab is selected again with the toBudget argument.
            if (currentTabIndex != sdkSignTabIndex || !(currentFragment instanceof MineFragment)) {
                if (sdkSignTabIndex >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toBudget", AppContext.getInstance().isLoggedIn());
                    if (switchTabWithArgs(sdkSignTabIndex, bundle)) {
                        updateTabSelection(getTabViewId(sdkSignTabMap), false);
                    }
                }
            }
        } else if (intent.getBooleanExtra("KEY_TO_SDK_SIGN", false)) {
            HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
            int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
            if (sdkSignTabIndex >= 0) {
                if (switchTabWithArgs(sdkSignTabIndex, new Bundle())) {
                    updateTabSelection(getTabViewId(sdkSignTabMap), false);
                }
            }
        } else if (intent.getBooleanExtra("KEY_KEY_TO_NEWS_TAB", false)) {
            HashMap<String, Integer> newsTabMap = findNewsTabMap();
            int newsTabIndex = getTabIndex(newsTabMap);
            if (newsTabIndex >= 0) {
                // When a TAB_ID_QB_GAME tab was configured, this request opens PipiGameActivity
                // instead of switching to the tab found by findNewsTabMap.
                if (qbGameActive) {
                    openPipiGame();
                } else {
                    if (switchTabWithArgs(newsTabIndex, new Bundle())) {
                        updateTabSelection(getTabViewId(newsTabMap), false);
                    }
                }
            }
        } else if (intent.getBooleanExtra("TimedReminderAction", false)) {
            startActivity(new Intent(getContext(), ReminderActivity.class));
        } else if (intent.getBooleanExtra("toBillPage", false)) {
            HashMap<String, Integer> billTabMap = findTabMapById(TAB_ID_BILL);
            int billTabIndex = getTabIndex(billTabMap);
            // The bill slot is clicked only if neither the current position nor the current
            // fragment already belongs to the bill tab; the click respects tabClickEnabled.
            if (currentTabIndex != billTabIndex && !(currentFragment instanceof BillFragment)) {
                llMainTabBill.performClick();
            }
        } else if (intent.getBooleanExtra("toChartPage", false)) {
        } else if (intent.getIntExtra("tab", -1) != -1) {
            // Same slot mapping as the launch path's mTab switch.
            switch (intent.getIntExtra("tab", -1)) {
                case 0:
                    llMainTabBill.performClick();
                    break;
                case 1:
                    llMainTabChart.performClick();
                    break;
                case 2:
                    llMainTabDiscovery.performClick();
                    break;
                case 3:
                    llMainTabMine.performClick();
                    break;
                default:
                    break;
            }
        } else if (intent.getBooleanExtra("KEY_GOTO_LOGIN", false)) {
            goToLogin();
        } else if (intent.getSerializableExtra("KEY_TO_MINI_PROGRAM") != null) {
            try {
                PushMessageInfoNew.LaunchParamsBean launchParamsBean = (PushMessageInfoNew.LaunchParamsBean) intent.getSerializableExtra("KEY_TO_MINI_PROGRAM");
                MiniProgramUtils.open(this, launchParamsBean.getOriginalId(), launchParamsBean.getPath(), launchParamsBean.getProgramType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.getBooleanExtra("fromNotification", false)) {
            if (intent.hasExtra("messageId")) {
                String messageId = intent.getStringExtra("messageId");
                if (!TextUtils.isEmpty(messageId)) {
                    ObjectBoxHelper.setMessageRead(messageId);
                }
            }
        }

        handleIntentShortcuts(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ActivityResultUtils together with the showResult callback before
        // the request-specific handling below.
        ActivityResultUtils.handleActivityResult(requestCode, resultCode, data, mOnShowResultListener);
        // After a successful tally entry with positive year and month extras, the bill tab is
        // selected and shown at that month. The sign-in reward request and the lastTallyTime
        // update happen for any successful tally result with data, even without a month.
        if (requestCode == 9003 && resultCode == Activity.RESULT_OK && data != null) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            if (year > 0 && month > 0) {
                HashMap<String, Integer> billTabMap = findTabMapById(TAB_ID_BILL);
                int billTabIndex = getTabIndex(billTabMap);
                if (billTabIndex >= 0) {
                    if (switchTab(billTabIndex)) {
                        updateTabSelection(getTabViewId(billTabMap), true);
                    }
                }
                if (currentFragment instanceof BillFragment) {
                    ((BillFragment) currentFragment).showMonth(year, month);
                }
            }
            FirstSigninRewardUtils.requestFirstSigninReward(this);
            SpUtils.putLong("lastTallyTime", System.currentTimeMillis());
        }
        if (requestCode == 9013) {
            // After request 9013 returns, records whether notifications are now enabled.
            StatisticsUtils.trackEvent("system_notifycation", map -> map.put("setting_action", NotificationPromptUtils.isNotificationEnabled() ? "开启" : "不操作"));
        }
        // Image details results are forwarded only when a callback is registered and data came
        // back.
        if (requestCode == ImageDetailsActivity.REQUEST_CODE && mOnShowResultListener != null) {
            if (data != null) {
                mOnShowResultListener.accept(data.getStringExtra("extra_name1"));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean panelExpanded;
        // Back key-downs are consumed in order: close the guide, leave bill edit mode, collapse an
        // expanded bill panel, then run the exit logic. Every back key-down returns true here and
        // never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (guideController != null) {
                guideController.remove();
                return true;
            }

            HashMap<String, Integer> billTabMap = findTabMapById(TAB_ID_BILL);
            int billTabIndex = getTabIndex(billTabMap);
            if (currentFragment != null && currentFragment instanceof BillFragment &&
                    currentTabIndex == billTabIndex && ((BillFragment) currentFragment).isInEditState()) {
                // Edit mode is left only when the fragment allows it, but the press is consumed
                // either way.
                if (((BillFragment) currentFragment).canExitEditState()) {
                    ((BillFragment) currentFragment).resetEditState();
                    ((BillFragment) currentFragment).exitEditState();
                }

                return true;
            } else if (currentFragment != null && currentFragment instanceof BillFragment) {
                panelExpanded = ((BillFragment) currentFragment).isPanelExpanded();
                if (currentFragment != null && currentFragment instanceof BillFragment && panelExpanded) {
                    ((BillFragment) currentFragment).setPanelExpanded(false);
                    return true;
                }
            }

            // 2000 ms is the window in which a press following the toast exits the app.
            handleExitPress(2000L);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadTabConfig() {
        JddApi.getInst().getNewHomeTabConfig(new OnResponseListener<MainTabConfigResponse>() {
            @Override
            public void onStart(int what) {
                // Shows the loading state and hides any earlier error view while the request runs.
                llLoadingLayout.setVisibility(View.VISIBLE);
                llNetErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(int what, Response<MainTabConfigResponse> response) {
                boolean fail = true;
                MainTabConfigResponse data;
                // A missing or empty tab list counts as failure and shows the error view, from
                // which onReload retries.
                if (response != null && (data = response.get()) != null && data.getData() != null &&
                        data.getData().getList() != null && data.getData().getList().size() != 0) {
                    fail = false;
                    tabItems.clear();
                    // Replaces the previous list instead of appending to it, so a retried load
                    // starts clean.
                    tabItems.addAll(data.getData().getList());
                    mediumTab = data.getData().getMedium();

                    // applyTabConfig must run before measureTabHeight, because the latter routes
                    // intent extras that need the new tab maps.
                    applyTabConfig();

                    measureTabHeight();
                }

                if (fail) {
                    llLoadingLayout.setVisibility(View.GONE);
                    llNetErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int what, Response<MainTabConfigResponse> response) {
                llLoadingLayout.setVisibility(View.GONE);
                llNetErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void applyTabConfig() {
        // The medium tab drives the centre button: without it, the button and its spacer are
        // hidden and TAB_TALLY_SHOW_KEY is stored as false.
        if (mediumTab == null) {
            llTallyLayout.setVisibility(View.GONE);
            spaceMainTabCenter.setVisibility(View.GONE);
            SpUtils.putBoolean(TAB_TALLY_SHOW_KEY, false);
        } else {
            SpUtils.putBoolean(TAB_TALLY_SHOW_KEY, true);
            llTallyLayout.setVisibility(View.VISIBLE);
            spaceMainTabCenter.setVisibility(View.VISIBLE);
            TabIconLoader.load(mediumTab.getIconUnSelect(), mediumTab.getIconSelected(), ivMainTabTally);
            tvMainTabTally.setText(mediumTab.getTitle());
        }
        // Layout by tab count: the right group defaults to weight 2 on a transparent background. A
        // single tab hides the right group unless a centre button exists, which makes it white
        // instead. Three tabs without a centre button shrink the group to weight 1. More than four
        // tabs are cut to the first four, since only four slots exist.
        if (tabItems != null && tabItems.size() > 0) {
            llRightLayout.setBackgroundResource(R.color.transparent);
            llRightLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,  2));

            hideAllTabs();

            int tabSize = tabItems.size();
            if (tabSize == 1) {
                if (mediumTab == null) {
                    llRightLayout.setVisibility(View.GONE);
                } else {
                    llRightLayout.setVisibility(View.VISIBLE);
                    llRightLayout.setBackgroundResource(R.color.white);
                }
            } else if (tabSize == 3) {
                if (mediumTab == null) {
                    llRightLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            } else if (tabItems.size() > 4) {
                // 复制一份，clear之后子列表会失效
                List<TabItem> subList = new ArrayList<>(tabItems.subList(0, 4));
                tabItems.clear();
                tabItems.addAll(subList);
            }

            // tabFragments, tabViewMaps and tabItems are rebuilt together so that one position
            // refers to the same tab in all three.
            tabFragments = new SupportFragment[tabItems.size()];
            tabViewMaps.clear();
            String homePageUrl = null;
            int index = -1;
            int itemCount = tabItems.size();
            for (TabItem tabItem : tabItems) {
                ++index;
                setupTabView(index, itemCount, tabItem);

                // Only the first tab's id is used to look for an attached fragment. If one is
                // found, currentFragment becomes non-null and createFragmentForTab switches from
                // creating fragments to looking them up.
                if (index == 0) {
                    setFragmentForId(tabItem.getId());
                }
                // The web tab's URL comes from style.param.htmlUrl; a missing style or param
                // throws, which is swallowed and leaves the URL null. The variable keeps its value
                // for later tabs, but only the web tab uses it.
                try {
                    if (tabItem.getId() == TAB_ID_WEB) {
                        homePageUrl = tabItem.getStyle().getParam().getHtmlUrl();
                    }
                } catch (Exception e) {
                }
                SupportFragment fragment = createFragmentForTab(tabItem.getId(), homePageUrl);
                tabFragments[index] = fragment;
            }
            // On a first load all fragments are attached and the first is shown; otherwise the
            // fragment already found for the first tab takes position 0.
            if (tabFragments.length > 0) {
                if (currentFragment == null) {
                    currentFragment = tabFragments[0];

                    //第一次启动时加载第一个tab
                    loadMultipleRootFragment(R.id.fl_main, TAB_INDEX_ZERO, tabFragments);
                } else {
                    tabFragments[0] = currentFragment;
                }
            }

            llLoadingLayout.setVisibility(View.GONE);
            llNetErrorLayout.setVisibility(View.GONE);

            // The bill slot always hosts position 0, so it starts highlighted.
            ivMainTabBill.setSelected(true);
            tvMainTabBill.setSelected(true);

            // Afterwards the sign tab, if one is configured, is switched to.
            scheduleSdkRefresh();
        }
    }

    private void hideAllTabs() {
        // All four slots start hidden; setupTabView reveals only those used for the current tab
        // count.
        llMainTabChart.setVisibility(View.GONE);
        llMainTabMine.setVisibility(View.GONE);
        llMainTabBill.setVisibility(View.GONE);
        llTabDiscoveryLayout.setVisibility(View.GONE);
    }

    /**
     * 展示tab
     */
    private void setupTabView(int index, int tabSize, TabItem tabItem) {
        // Slots by count: 1 uses bill; 2 uses bill and mine; 3 uses bill, discovery and mine; 4
        // uses bill, discovery, chart and mine. The tag stores the position so handleTabClick can
        // find the tab again. For discovery, the wrapper layout is shown, but the tag and id come
        // from the inner clickable view.
        int viewId = 0;
        if (tabSize == 1) {
            llMainTabBill.setVisibility(View.VISIBLE);
            llMainTabBill.setTag(index);
            TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabBill);
            tvMainTabBill.setText(tabItem.getTitle());
            viewId = llMainTabBill.getId();
        } else if (tabSize == 2) {
            switch (index) {
                case TAB_INDEX_ZERO:
                    llMainTabBill.setVisibility(View.VISIBLE);
                    llMainTabBill.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabBill);
                    tvMainTabBill.setText(tabItem.getTitle());
                    viewId = llMainTabBill.getId();
                    break;
                case TAB_INDEX_ONE:
                    llMainTabMine.setVisibility(View.VISIBLE);
                    llMainTabMine.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabMine);
                    tvMainTabMine.setText(tabItem.getTitle());
                    viewId = llMainTabMine.getId();
                    break;
                default:
                    break;
            }
        } else if (tabSize == 3) {
            switch (index) {
                case TAB_INDEX_ZERO:
                    llMainTabBill.setVisibility(View.VISIBLE);
                    llMainTabBill.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabBill);
                    tvMainTabBill.setText(tabItem.getTitle());
                    viewId = llMainTabBill.getId();
                    break;
                case TAB_INDEX_ONE:
                    llTabDiscoveryLayout.setVisibility(View.VISIBLE);
                    llMainTabDiscovery.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabDiscovery);
                    tvMainTabDiscovery.setText(tabItem.getTitle());
                    viewId = llMainTabDiscovery.getId();
                    break;
                case TAB_INDEX_TWO:
                    llMainTabMine.setVisibility(View.VISIBLE);
                    llMainTabMine.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabMine);
                    tvMainTabMine.setText(tabItem.getTitle());
                    viewId = llMainTabMine.getId();
                    break;
                default:
                    break;
            }
        } else if (tabSize == 4) {
            switch (index) {
                case TAB_INDEX_ZERO:
                    llMainTabBill.setVisibility(View.VISIBLE);
                    llMainTabBill.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabBill);
                    tvMainTabBill.setText(tabItem.getTitle());
                    viewId = llMainTabBill.getId();
                    break;
                case TAB_INDEX_ONE:
                    llTabDiscoveryLayout.setVisibility(View.VISIBLE);
                    llMainTabDiscovery.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabDiscovery);
                    tvMainTabDiscovery.setText(tabItem.getTitle());
                    viewId = llMainTabDiscovery.getId();
                    break;
                case TAB_INDEX_TWO:
                    llMainTabChart.setVisibility(View.VISIBLE);
                    llMainTabChart.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabChart);
                    tvMainTabChart.setText(tabItem.getTitle());
                    viewId = llMainTabChart.getId();
                    break;
                case TAB_INDEX_THREE:
                    llMainTabMine.setVisibility(View.VISIBLE);
                    llMainTabMine.setTag(index);
                    TabIconLoader.load(tabItem.getIconUnSelect(), tabItem.getIconSelected(), ivMainTabMine);
                    tvMainTabMine.setText(tabItem.getTitle());
                    viewId = llMainTabMine.getId();
                    break;
                default:
                    break;
            }
        }

        // Positions without a slot are not recorded. With one to four tabs every position gets a
        // slot, which keeps tabViewMaps aligned with tabItems.
        if (viewId != 0) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put(TAB_ITEM_INDEX_KEY, index);
            map.put(TAB_ITEM_VIEW_ID_KEY, viewId);
            tabViewMaps.add(map);
        }
    }

    /**
     * Finds the first tab with the given id and returns the slot entry at the same position, or
     * null if no tab has that id. Example: ids [1, 2, 6] and id 2 give position 1, whose entry in
     * a three-tab bar holds the discovery slot's view id.
     */
    private HashMap<String, Integer> findTabMapById(int id) {
        int index = -1;
        boolean found = false;
        for (TabItem tabItem : tabItems) {
            ++index;
            if (tabItem.getId() == id) {
                found = true;
                break;
            }
        }
        return (found && index != -1)?tabViewMaps.get(index):null;
    }

    /**
     * Returns -1 for a null or empty entry, so callers detect a missing tab with a >= 0 check.
     */
    private int getTabIndex(HashMap<String, Integer> tabMap) {
        if (tabMap == null || tabMap.isEmpty()) {
            return -1;
        }
        Integer index = tabMap.get(TAB_ITEM_INDEX_KEY);
        return index != null?index:-1;
    }

    /**
     * Returns 0 for a missing entry, which matches none of the four slot ids.
     */
    private int getTabViewId(HashMap<String, Integer> tabMap) {
        if (tabMap == null || tabMap.isEmpty()) {
            return 0;
        }
        Integer index = tabMap.get(TAB_ITEM_VIEW_ID_KEY);
        return index != null?index:0;
    }

    /**
     * Finds the first tab with a game, chart or news id (3, 4, 5 or 7), as the target for the
     * news-tab intent.
     */
    private HashMap<String, Integer> findNewsTabMap() {
        int index = -1;
        boolean found = false;
        for (TabItem tabItem : tabItems) {
            ++index;
            if (tabItem.getId() == TAB_ID_QB_GAME || tabItem.getId() == TAB_ID_GAME ||
                    tabItem.getId() == TAB_ID_CHART || tabItem.getId() == TAB_ID_NEWS) {
                found = true;
                break;
            }
        }
        return (found && index != -1)?tabViewMaps.get(index):null;
    }

    /**
     * Unknown ids fall back to QBGameSdkFragment. With no current fragment, new instances are
     * created; otherwise the attached fragment of the matching class is looked up.
     */
    private SupportFragment createFragmentForTab(int id, String url) {
        if(currentFragment==null) {
            if (id == TAB_ID_BILL) {
                return BillFragment.newInstance();
            } else if (id == TAB_ID_SIGN) {
                return SignFragment.newInstance();
            } else if (id == TAB_ID_QB_GAME||id==TAB_ID_GAME) {
                // Side effect: records whether this game tab uses the QB id; the last game tab in
                // the list decides.
                qbGameActive = id == TAB_ID_QB_GAME;
                return QBGameSdkFragment.newInstance();
            } else if (id == TAB_ID_CHART) {
                return ChartFragment.newInstance();
            } else if (id == TAB_ID_NEWS) {
                return SceneSdkNewsFragment.newInstance();
            } else if (id == TAB_ID_MINE) {
                return MineFragment.newInstance();
            } else if (id == TAB_ID_WEB) {
                return SceneSdkWebFragment.newInstance(url);
            } else if (id ==TAB_ID_IDIOM){
                return IdiomGameSdkFragment.newInstance();
            }
            return QBGameSdkFragment.newInstance();
        }else{
            if (id == TAB_ID_BILL) {
                return findFragment(BillFragment.class);
            } else if (id == TAB_ID_SIGN) {
                return findFragment(SignFragment.class);
            } else if (id == TAB_ID_QB_GAME||id==TAB_ID_GAME) {
                qbGameActive = id == TAB_ID_QB_GAME;
                return findFragment(QBGameSdkFragment.class);
            } else if (id == TAB_ID_CHART) {
                return findFragment(ChartFragment.class);
            } else if (id == TAB_ID_NEWS) {
                return findFragment(SceneSdkNewsFragment.class);
            } else if (id == TAB_ID_MINE) {
                return findFragment(MineFragment.class);
            } else if (id == TAB_ID_WEB) {
                return findFragment(SceneSdkWebFragment.class);
            } else if (id ==TAB_ID_IDIOM){
                return findFragment(IdiomGameSdkFragment.class);
            }
            return findFragment(QBGameSdkFragment.class);
        }
    }

    /**
     * Looks up an attached fragment for the given id; ids without a case leave currentFragment
     * unchanged.
     */
    private void setFragmentForId(int id) {
        if (id == TAB_ID_BILL) {
            currentFragment = findFragment(BillFragment.class);
        } else if (id == TAB_ID_SIGN) {
            currentFragment = findFragment(SignFragment.class);
        } else if (id == TAB_ID_QB_GAME) {
            currentFragment = findFragment(QBGameSdkFragment.class);
        } else if (id == TAB_ID_GAME) {
            currentFragment = findFragment(QBGameSdkFragment.class);
        } else if (id == TAB_ID_CHART) {
            currentFragment = findFragment(ChartFragment.class);
        } else if (id == TAB_ID_MINE) {
            currentFragment = findFragment(MineFragment.class);
        } else if (id ==TAB_ID_IDIOM){
            currentFragment = findFragment(IdiomGameSdkFragment.class);
        }else if (id == TAB_ID_NEWS) {
            currentFragment = findFragment(SceneSdkNewsFragment.class);
        } else if (id == TAB_ID_WEB) {
            currentFragment = findFragment(SceneSdkWebFragment.class);
        }
    }

    private void scheduleSdkRefresh() {
        ThreadUtils.runOnUiThread(this::openSignTab);
    }

    /**
     * Selects the sign tab, if configured, without the click animation; called after every
     * successful config load.
     */
    private void openSignTab() {
        HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
        int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
        if (sdkSignTabIndex >= 0) {
            if (switchTabWithArgs(sdkSignTabIndex, new Bundle())) {
                updateTabSelection(getTabViewId(sdkSignTabMap), false);
            }
        }
    }

    private void updateDiscoveryIcon(String iconUnSelect, String iconSelected, boolean selected) {
        if (ServerUrls.isLoadableUrl(iconUnSelect) && ServerUrls.isLoadableUrl(iconSelected)) {
            String icon = selected?iconSelected:iconUnSelect;
            ImageLoader.getInstance().loadImageResized(icon, ivMainTabDiscovery,R.mipmap.ic_tab_default,R.mipmap.ic_tab_default);
        } else {
            ivMainTabDiscovery.setImageResource(R.drawable.ic_tab_sdk_sign_selector);
        }
        ivMainTabDiscovery.setSelected(selected);
        tvMainTabDiscovery.setSelected(selected);
    }

    /**
     * 切换到指定下标的tab
     * @param index tab顺序
     * @return 是否切换了fragment
     */
    public boolean switchTab(int index) {
        // Out-of-range positions or a missing fragment array return false. Only TAB_TYPE_SDK tabs
        // change the shown fragment and return true. Link tabs pass their style as JSON to
        // SceneAdManager.handleJump, and tally tabs may open TallyActivity; both leave the current
        // tab and the highlight unchanged.
        if (tabFragments != null && index >= 0 && index <= tabFragments.length - 1) {
            int tabType = getTabType(index);
            if (tabType == TAB_TYPE_SDK) {
                // The fragment to hide is read from currentTabIndex before that index is updated.
                SupportFragment from = tabFragments[currentTabIndex];
                SupportFragment to = tabFragments[index];
                //切换到指定fragment
                showHideFragment(to, from);
                currentTabIndex = index;
                currentFragment = to;
                updateStatusBarColor();
                // AppSession.isSignTabShowing is recomputed on every fragment switch.
                AppSession.isSignTabShowing = getTabId(index) == TAB_ID_SIGN;
                return true;
            } else if (tabType == TAB_TYPE_URL_LINK) {
                TabItemStyle style = tabItems.get(index).getStyle();
                if (style != null) {
                    openTabStyleLink(JSON.toJSONString(style));
                }
            } else if (tabType == TAB_TYPE_TALLY) {
                int tabId = getTabId(index);
                openTallyIfNeeded(tabId);
            }
            return false;
        }
        return false;
    }

    public boolean switchTabWithArgs(int index, Bundle bundle) {
        // Same as switchTab, except the bundle must be non-null and is set as the target
        // fragment's arguments first.
        if (tabFragments != null && index >= 0 && index <= tabFragments.length - 1 && bundle != null) {
            int tabType = getTabType(index);
            if (tabType == TAB_TYPE_SDK) {
                SupportFragment from = tabFragments[currentTabIndex];
                SupportFragment to = tabFragments[index];
                // Fragment.setArguments throws IllegalStateException once the fragment is added
                // and its state saved; that is logged and the switch still happens.
                try {
                    to.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHideFragment(to, from);
                currentTabIndex = index;
                currentFragment = to;
                updateStatusBarColor();
                AppSession.isSignTabShowing = getTabId(index) == TAB_ID_SIGN;
                return true;
            } else if (tabType == TAB_TYPE_URL_LINK) {
                TabItemStyle style = tabItems.get(index).getStyle();
                if (style != null) {
                    openTabStyleLink(JSON.toJSONString(style));
                }
            } else if (tabType == TAB_TYPE_TALLY) {
                int tabId = getTabId(index);
                openTallyIfNeeded(tabId);
            }
            return false;
        }
        return false;
    }

    public void updateStatusBarColor() {
        if (tabItems.size() == 0) {
            return;
        }

        // -1 is the colour int for opaque white, and it is kept for game, web, idiom and tally
        // tabs. The sign tab uses the event colour when it parses, else yellow.
        int color = -1;
        // currentTabIndex must be a valid position in tabItems here.
        int tabId = tabItems.get(currentTabIndex).getId();
        if (tabId == TAB_ID_MINE) {
            color = ContextCompat.getColor(MainActivity.this, R.color.bg_common_yellow_nor);
        } else if (tabId == TAB_ID_BILL) {
            color = ContextCompat.getColor(MainActivity.this, R.color.bg_common_yellow);
        } else if (tabId == TAB_ID_CHART) {
            color = ContextCompat.getColor(MainActivity.this, R.color.bg_common_yellow);
        } else if (tabId == TAB_ID_NEWS) {
            color = ContextCompat.getColor(MainActivity.this, R.color.bg_sdk_sign_status_bar);
        } else if (tabId == TAB_ID_GAME || tabId == TAB_ID_QB_GAME) {
        } else if (tabId == TAB_ID_SIGN) {
            color = ContextCompat.getColor(MainActivity.this, R.color.bg_common_yellow);
            if (!TextUtils.isEmpty(statusColorHex)) {
                try {
                    color = Color.parseColor(statusColorHex);
                } catch (Exception e) {
                }
            }
        }

        setStatusBarColor(color);
    }

    private int getTabType(int index) {
        // Callers pass positions already checked against tabFragments, which has the same length
        // as tabItems.
        return (tabItems.size() == 0)?-1:tabItems.get(index).getType();
    }

    private int getTabId(int index) {
        return (tabItems.size() == 0)?-1:tabItems.get(index).getId();
    }

    private void openTallyIfNeeded(int tabItemId) {
        // Only the tally id opens TallyActivity; a tally-typed tab with another id does nothing.
        if (tabItemId == TAB_ID_TALLY) {
            startActivityForResult(new Intent(this, TallyActivity.class), 9003);
        }
    }

    @Override
    public void onPageHidden() {
        // Slides the bar and centre button from tallyButtonHeight back to 0 over 200 ms, and
        // re-enables tab clicks at once rather than when the animation finishes.
        if (tallyButtonHeight == 0) {
            tallyButtonHeight = Math.max(llTallyLayout.getMeasuredHeight(), llMainTabLayout.getMeasuredHeight());
        }
        setFirstRun(true);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llTallyLayout, "translationY", tallyButtonHeight, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(llMainTabLayout, "translationY", tallyButtonHeight, 0f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide, the divider reappears. 400 ms later a bill tab still in edit
                // mode is reset, and the one-yuan popup is checked again.
                mTabLine.setVisibility(View.VISIBLE);
                mTabLine.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Integer> billTabMap = findTabMapById(TAB_ID_BILL);
                        int billTabIndex = getTabIndex(billTabMap);
                        if (currentFragment != null && currentFragment instanceof BillFragment &&
                                currentTabIndex == billTabIndex && ((BillFragment) currentFragment).isInEditState()) {
                            ((BillFragment) currentFragment).resetEditState();
                        }
                    }
                }, 400);

                refreshOneYuanTagPopup();
            }
        });

        set.setDuration(200);
        set.playTogether(animator1, animator2);
        set.start();
    }

    @Override
    public void refreshPage() {
        if (tallyButtonHeight == 0) {
            tallyButtonHeight = Math.max(llTallyLayout.getMeasuredHeight(), llMainTabLayout.getMeasuredHeight());
        }
        // The reverse of onPageHidden: clicks are disabled first, the bar and centre button slide
        // down by tallyButtonHeight, the divider hides as the slide starts, and the mine tab's
        // popup and tips are dismissed.
        setFirstRun(false);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llTallyLayout, "translationY", 0f, tallyButtonHeight);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(llMainTabLayout, "translationY", 0f, tallyButtonHeight);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTabLine.setVisibility(View.GONE);
            }
        });

        set.setDuration(200);
        set.playTogether(animator1, animator2);
        set.start();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (llOneYuanTipsImageLayout != null) {
            llOneYuanTipsImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFirstRun(boolean show) {
        // Gates whether tab and centre-button clicks are handled; true enables them.
        tabClickEnabled = show;
    }

    @OnClick({R.id.ll_main_tab_bill, R.id.ll_main_tab_chart, R.id.ll_main_tab_discovery, R.id.rl_main_tab_mine})
    public void onViewClicked(View view) {
        // A join point is built for each click and passed to the click-tracking aspect in finally.
        // Tracking therefore runs even when clicks are disabled or the handler fails, and handler
        // exceptions are logged, not rethrown.
        try {
            // 神策的点击埋点织入
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            try {
                if (tabClickEnabled) {
                    try {
                        handleTabClick(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any Throwable escaping the tracking call is rethrown unchanged through sneakyThrow,
            // without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    public void onTallyClick(View v) {
        if (!tabClickEnabled) {
            return;
        }
        // The click is tracked on every enabled press, even when no centre button is configured.
        StatisticsUtils.trackEvent("ck_Tab", map -> map.put("ck_name", "记账"));
        trackEvent("首页记账");
        trackEvent("Keepaccounts");
        trackEvent("Keepaccounts_BillPage");
        if (mediumTab != null) {

            // A link-type centre button opens its style link. Otherwise only the tally id opens
            // TallyActivity, with its result returning under 9003.
            if (mediumTab.getType() == TAB_TYPE_URL_LINK) {
                TabItemStyle style = mediumTab.getStyle();
                if (style != null) {
                    openTabStyleLink(JSON.toJSONString(style));
                }
            } else if (mediumTab.getId() == TAB_ID_TALLY) {
                startActivityForResult(new Intent(this, TallyActivity.class), 9003);
            }
        }
    }

    public void onReload(View view) {
        // Repeats what the request's onStart also does, then fetches the config again.
        llLoadingLayout.setVisibility(View.VISIBLE);
        llNetErrorLayout.setVisibility(View.GONE);
        loadTabConfig();
    }

    private void handleTabClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        // The tag is the tab's position in tabItems, set by setupTabView.
        int index = (Integer)view.getTag();
        // A TAB_ID_QB_GAME tab never switches fragments; it opens PipiGameActivity instead.
        if (isQbGameTab(index)) {
            openPipiGame();
        } else {
            int viewId = view.getId();
            if (viewId == R.id.rl_main_tab_mine) {
                // The highlight moves only when a fragment was shown, but the click is tracked
                // either way; opening the mine tab also hides its red dot.
                if (switchTab(index)) {
                    updateTabSelection(viewId, true);
                    setMinePointVisible(false);
                }
                trackEvent("My");
            } else if (viewId == R.id.ll_main_tab_bill) {
                if (switchTab(index)) {
                    updateTabSelection(viewId, true);
                }
                trackEvent("BillButton");
            } else if (viewId == R.id.ll_main_tab_chart) {
                if (switchTab(index)) {
                    updateTabSelection(viewId, true);
                }
                trackEvent("ChartButton");
            } else if (viewId == R.id.ll_main_tab_discovery) {
                if (switchTab(index)) {
                    updateTabSelection(viewId, true);
                }
                trackEvent("Discovery");
            }
        }
    }

    private boolean isQbGameTab(int index) {
        return (tabItems.size() == 0) ? false : tabItems.get(index).getId() == TAB_ID_QB_GAME;
    }

    private void handleTabClickById(int id) {
        if (id == R.id.ll_main_tab_bill) {
            switchTab(0);
            updateTabSelection(id, true);
            trackEvent("BillButton");
        } else if (id == R.id.ll_main_tab_chart) {
            if (qbGameActive) {
                openPipiGame();
            } else {
                switchTab(2);
                updateTabSelection(id, true);
                trackEvent("ChartButton");
            }
        } else if (id == R.id.ll_main_tab_discovery) {
            if (discoveryUseAlt) {
                switchTab(4);
            } else {
                switchTab(1);
            }
            updateTabSelection(id, true);
            trackEvent("Discovery");
        } else if (id == R.id.rl_main_tab_mine) {
            switchTab(3);
            updateTabSelection(id, true);
            setMinePointVisible(false);
            trackEvent("My");
        }
    }

    private void openPipiGame() {
        // Opened from the game tab and from the news-tab intent when qbGameActive is set; each
        // opening is tracked as both a chart click and a ck_Tab event.
        Intent intent = new Intent(this, PipiGameActivity.class);
        startActivity(intent);
        trackEvent("ChartButton");
        StatisticsUtils.trackEvent("ck_Tab", map -> map.put("ck_name", "皮皮游戏"));
    }

    private void openTabStyleLink(String json) {
        // The style JSON is interpreted by SceneAdManager.handleJump.
        SceneAdManager.handleJump(this, json);
    }

    /**
     * Example with interval 2000: the first press shows the exit dialog and leaves
     * lastBackPressTime at 0. A press 5 s later is more than 2000 ms after 0, so it shows the
     * toast and records its time. A press 1 s after that falls inside the window and exits.
     */
    private void handleExitPress(long interval) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > interval) {
            if (firstBackPress) {
                showExitDialog();
            } else {
                showToast(getString(R.string.toast_main_double_click));
                lastBackPressTime = currentTime;
            }
            firstBackPress = false;
        } else {
            exitApp();
        }
    }

    /**
     * 在退出的时候弹窗确认
     */
    private void showExitDialog() {
        // The check-in reminder appears only when the saved new-user flag (default true) is set
        // and CalendarUtils allows a reminder; its callback exits the app.
        if (SpUtils.getBoolean(IS_SIGN_MAIN_KEY, true) && CalendarUtils.shouldShowSignReminder()) {
            ExitCheckinReminderDialog.open(this, this::exitApp);
        } else {
            ExitConfirmDialog exitDialog = new ExitConfirmDialog(this);
            exitDialog.setCallback(new ExitCallback() {
                @Override
                public void onButtonClick(View view) {
                    exitDialog.dismiss();
                    // btn_cancel gives up the reward and exits; btn_sign switches to the sign tab
                    // if one is configured and leaves the app open.
                    if (view.getId() == R.id.btn_cancel) {
                        StatisticsUtils.trackClick("退出弹框", "放弃奖励");
                        exitApp();
                    } else if (view.getId() == R.id.btn_sign) {
                        StatisticsUtils.trackClick("退出弹框", "立即领取");
                        HashMap<String, Integer> sdkSignTabMap = findTabMapById(TAB_ID_SIGN);
                        int sdkSignTabIndex = getTabIndex(sdkSignTabMap);
                        if (sdkSignTabIndex >= 0) {
                            if (switchTab(sdkSignTabIndex)) {
                                updateTabSelection(getTabViewId(sdkSignTabMap), true);
                            }
                            trackEvent("Discovery");
                        }
                    }
                }
            });
            exitDialog.show();
        }
    }

    private void updateTabSelection(int actionId, boolean trace) {
        // Clears the stored tab3 icon keys on every selection change.
        SpUtils.remove("tab3DefaultIcon");
        SpUtils.remove("tab3SelectIcon");

        // All four slots are cleared first, so at most one slot stays highlighted afterwards.
        ivMainTabBill.setSelected(false);
        tvMainTabBill.setSelected(false);
        ivMainTabChart.setSelected(false);
        tvMainTabChart.setSelected(false);
        ivMainTabDiscovery.setSelected(false);
        tvMainTabDiscovery.setSelected(false);
        ivMainTabMine.setSelected(false);
        tvMainTabMine.setSelected(false);
        // View id of the slot hosting the mine tab id, or 0 if there is no such tab.
        int actionTabId = getTabViewId(findTabMapById(TAB_ID_MINE));
        String tabName = "";
        if (actionId == R.id.ll_main_tab_bill) {
            ivMainTabBill.setSelected(true);
            tvMainTabBill.setSelected(true);
            if (trace) {
                AnimUtils.scaleClick(ivMainTabBill);
            }
            tabName = tvMainTabBill.getText().toString();
        } else if (actionId == R.id.ll_main_tab_chart) {
            ivMainTabChart.setSelected(true);
            tvMainTabChart.setSelected(true);
            if (trace) {
                AnimUtils.scaleClick(ivMainTabChart);
            }
            tabName = tvMainTabChart.getText().toString();
        } else if (actionId == R.id.ll_main_tab_discovery) {
            tabName = tvMainTabDiscovery.getText().toString();
            ivMainTabDiscovery.setSelected(true);
            tvMainTabDiscovery.setSelected(true);
            if (trace) {
                AnimUtils.scaleClick(ivMainTabDiscovery);
            }
            // The hover badge counts selections in preferences and hides on the third: 0 becomes
            // 1, 1 becomes 2, then 3 hides it; once hidden, counting stops.
            if (ivMainTabDiscoveryHover.getVisibility() != View.GONE) {
                int count = SpUtils.getInt("sdkSignHoverClickCount", 0);
                SpUtils.putInt("sdkSignHoverClickCount", ++count);
                if (count >= 3) {
                    ivMainTabDiscoveryHover.setVisibility(View.GONE);
                }
            }
        } else if (actionId == R.id.rl_main_tab_mine) {
            tabName = tvMainTabMine.getText().toString();
            ivMainTabMine.setSelected(true);
            tvMainTabMine.setSelected(true);
            if (trace) {
                AnimUtils.scaleClick(ivMainTabMine);
            }
            // Selecting the mine slot hides the one-yuan tips; tag2 is cleared only if that slot
            // really hosts the mine tab.
            if (llOneYuanTipsImageLayout != null) {
                llOneYuanTipsImageLayout.setVisibility(View.GONE);
                if (actionTabId == R.id.rl_main_tab_mine) {
                    OneYuanWithdrawUtils.clearTag2();
                }
            }
        }

        // Also dismisses the popup when the selected slot is the mine tab's slot.
        if (actionId == actionTabId && dialog != null) {
            dialog.dismiss();
            OneYuanWithdrawUtils.clearTag2();
        }
        // Copied into an effectively final local so the lambda can capture it.
        String finalTabName = tabName;
        StatisticsUtils.trackEvent("ck_Tab", map -> map.put("ck_name", finalTabName));
    }

    public String getDiscoveryTabText() {
        return tvMainTabDiscovery.getText().toString();
    }

    public void setMinePointVisible(boolean visible) {
        ivMinePoint.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the updater and the observers before the superclass teardown; EventBus is
        // unregistered last, matching the registration in initPage.
        if (appUpdater != null) {
            appUpdater.release();
        }
        ObservableManager.getInstance().deleteObservers();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A discovery click requested through ForegroundUtils is performed once on the next
        // resume, then the flag is reset.
        if (ForegroundUtils.pendingDiscoveryClick) {
            if (llMainTabDiscovery != null) {
                llMainTabDiscovery.performClick();
            }
            ForegroundUtils.pendingDiscoveryClick = false;
        }

        if (!sFirstResume) {
            sFirstResume = true;
        }
    }

    @Override
    public void showResult(ValueCallback<String> onShowResultListener) {
        this.mOnShowResultListener = onShowResultListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ForegroundUtils.init(this);
        NotificationPromptUtils.showNotificationPrompt(this);
    }

    private void handleIntentShortcuts(Intent intent) {
        // Both shortcut extras are checked independently, so an intent carrying both performs the
        // discovery click and then the chart click.
        if (intent == null) {
            return;
        }
        // 签到跳转
        if (intent.getBooleanExtra("CachSignIn", false)) {
            if (llMainTabDiscovery != null) {
                llMainTabDiscovery.performClick();
            }
        }
        // 阅读赚钱跳转
        if (intent.getBooleanExtra("ReadMakesMoney", false)) {
            if (llMainTabChart != null) {
                llMainTabChart.performClick();
            }
        }
    }

    @Override
    public void onPageShown() {
    }

    public void refreshOneYuanTagPopup() {
        // Finds the slot hosting the mine tab and posts the popup check to that view; nothing
        // happens when no mine tab is configured.
        int mineTabId = getTabViewId(findTabMapById(TAB_ID_MINE));
        final View tabView = findTabViewById(mineTabId);
        if (tabView != null) {
            tabView.post(() -> showOneYuanTagPopup(mineTabId));
        }
    }

    private void showOneYuanTagPopup(int mineTabId) {
        // 提现1元判断
        if (mineTabId == llMainTabMine.getId()) {
            dialog = OneYuanWithdrawUtils.createPopupIfTagged(this, llMainTabMine);
        }
    }

    public View findTabViewById(int id) {
        // Maps a slot view id back to its view; 0 or any other id gives null.
        if (id == llMainTabBill.getId()) {
            return llMainTabBill;
        } else if (id == llMainTabDiscovery.getId()){
            return llMainTabDiscovery;
        } else if (id == llMainTabChart.getId()) {
            return llMainTabChart;
        } else if (id == llMainTabMine.getId()) {
            return llMainTabMine;
        }

        return null;
    }

    /**
     * Casting to the inferred unchecked type lets a checked Throwable be thrown without a throws
     * clause; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
