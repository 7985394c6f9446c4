/*
 * Sets up an H5 game SDK once per process with the app credentials and ad position ids, then opens
 * either one game or the game list activity and tracks game events. initSdk checks the params and
 * starts the "CSJ" loader if it is not ready. A background thread then waits for two network
 * results, position config "59" and the red-packet state's exit-popup switch, before setupGameSdk
 * builds the SDK config. The static fields carry results between these steps, and sDirectGameId is
 * written by openGame and read by the play-time callback. initAndOpenGame chains init and open so
 * that opening runs after init succeeds.
 */
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.core.AdLoaderManager;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.sceneadsdk.net.NetCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoader;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PositionConfigCallback;
import unnamed.PositionConfigLoader;
import unnamed.RedPacketRepository;
import unnamed.ActivityLauncher;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

/**
 * 触发游戏相关的操作
 *
 */
public class BqGameHandler {

    private static final String TAG = "BqGameHandler";
    /**
     * Written by the config callback, possibly on another thread, and read by setupGameSdk after
     * both loads finish. It keeps its earlier value, initially null, when the load fails.
     */
    private static volatile PositionConfigBean sPositionConfig;
    /**
     * Checked by both initSdk and setupGameSdk so the SDK is configured once. It becomes true only
     * after setupGameSdk has run on the worker thread.
     */
    private static volatile boolean sInitialized;
    /** 游戏退出弹窗功能开关 */
    private static boolean sExitPopupSwitch;

    /** 直接打开的游戏id，从列表进入时为null */
    private static String sDirectGameId;

    /**
     * Posts onSuccess to the UI thread so callers can touch views whichever thread init finishes
     * on. A null callback is allowed and simply skipped.
     */
    private static void notifySuccess(final GameInitCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Works like notifySuccess for failures. Only the exception message is passed on, so the
     * callback receives null when the exception carries no message.
     */
    private static void notifyFailure(final GameInitCallback callback, final Exception e) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * 初始化游戏sdk。需要在SceneAdSdk.init()方法成功后调用
     */
    public synchronized static void initSdk(final Application application,
            final GameInitCallback callback) {
        // Already initialized: success is reported at once and the network loads are not repeated.
        if (sInitialized) {
            notifySuccess(callback);
            return;
        }

        try {
            // Any exception thrown in this try, including these checks, goes to notifyFailure
            // instead of reaching the caller.
            if (SceneAdManager.getParams() == null) {
                throw new RuntimeException("SceneAdSdk.getParams() == null");
            }

            String appId = SceneAdManager.getParams().getBqAppId();
            String appKey = SceneAdManager.getParams().getBqAppKey();
            // Both values are required, because setupGameSdk passes the key as the app host and
            // the id as the app id.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                throw new RuntimeException("没有设置 趣豹 相关的 appid");
            }

            // 加载穿山甲
            AdLoader loader = AdLoaderManager.getInstance().getLoader("CSJ");
            // The loader is initialized only when it exists and is not ready yet, so repeated init
            // calls do not initialize it again.
            if (loader != null && !loader.isReady()) {
                loader.init(application, SceneAdManager.getParams());
            }

            // The latch wait below blocks, so it runs off the caller's thread. initSdk returns
            // before the SDK is set up, and the callback is the only signal that setup has
            // finished.
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The count of 2 matches the two requests below. Each callback counts down on
                    // success and on failure, so a failed request still releases the wait.
                    final CountDownLatch latch = new CountDownLatch(2);

                    PositionConfigLoader.getInstance(application).loadPositionConfig("59",
                            new PositionConfigCallback() {
                                @Override
                                public void onSuccess(PositionConfigBean bean) {
                                    sPositionConfig = bean;
                                    latch.countDown();
                                }

                                @Override
                                public void onFailure(String message) {
                                    latch.countDown();
                                }
                            }
                    );

                    RedPacketRepository.getInstance().queryState(
                            new NetCallback<BaoQuGameResponse>() {
                                @Override
                                public void onSuccess(BaoQuGameResponse response) {
                                    // Updated only on success. Otherwise the earlier value is kept
                                    // (false initially), and setupGameSdk uses it as the
                                    // quit-confirmation flag.
                                    sExitPopupSwitch = response.isExitPopupSwitch();
                                    latch.countDown();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    latch.countDown();
                                }
                            });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Passes the shared field, so a failed config load still initializes the SDK,
                    // just with no ad position ids.
                    setupGameSdk(application, sPositionConfig);
                    notifySuccess(callback);
                    sInitialized = true;
                }
            });
        } catch (Exception e) {
            notifyFailure(callback, e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the SDK config, registers the click and play-time callbacks, and marks the handler
     * initialized. The early return keeps setup to a single run.
     */
    private synchronized static void setupGameSdk(final Application application, PositionConfigBean bean) {
        if (sInitialized) {
            return;
        }
        com.cmcm.cmgame.gamedata.CmGameAppInfo config = new com.cmcm.cmgame.gamedata.CmGameAppInfo();
        // Reads the switch fetched in initSdk, so this must run after the state query has
        // finished.
        config.setQuitGameConfirmFlag(sExitPopupSwitch);
        config.setAppHost(SceneAdManager.getParams().getBqAppKey());
        config.setAppId(SceneAdManager.getParams().getBqAppId());
        com.cmcm.cmgame.gamedata.CmGameAppInfo.TTInfo adPosId = new com.cmcm.cmgame.gamedata.CmGameAppInfo.TTInfo();

        if (bean != null) {
            // Each item's ad type picks which SDK slot its ad id fills. Unknown types are ignored,
            // and a later item of the same type overwrites an earlier one. For example, type 4
            // with id X sets both the game-list and game-end feed ids to X.
            for (PositionConfigBean.PositionConfigItem item : bean.getAdConfig()) {
                if (item == null) {
                    continue;
                }
                String positionId = item.getAdId();
                // 按广告类型设置游戏sdk的广告位
                switch (item.getAdType()) {

                    case 1: {
                        adPosId.setBannerId(positionId);
                        break;
                    }
                    case 5: {
                        adPosId.setRewardVideoId(positionId);
                        break;
                    }

                    case 4: {
                        adPosId.setGameListFeedId(positionId);
                        adPosId.setGameEndFeedAdId(positionId);
                        break;
                    }

                    case 2: {
                        adPosId.setInterId(positionId);
                        break;
                    }

                    case 15: {
                        adPosId.setGameListExpressFeedId(positionId);
                        adPosId.setGameEndExpressFeedAdId(positionId);
                        break;
                    }

                    case 13: {
                        adPosId.setExpressInteractionId(positionId);
                        break;
                    }

                    case 9: {
                        adPosId.setFullVideoId(positionId);
                        break;
                    }

                    default:
                        break;
                }
            }
        }

        config.setTtInfo(adPosId);
        // Image loading for the SDK is delegated to BqGameImageLoader, and the game config comes
        // from SceneAdManager.
        com.cmcm.cmgame.CmGameSdk.initCmGameSdk(application, config, new BqGameImageLoader(), SceneAdManager.getGameConfig());
        // A click inside the SDK's list is tracked as a detail visit whose source is the list.
        // JSON errors are swallowed so tracking cannot break the click.
        com.cmcm.cmgame.CmGameSdk.setGameClickCallback(new com.cmcm.cmgame.IGameClickCallback() {
            @Override
            public void gameClickCallback(String gameName, String gameId) {
                // 点击游戏列表
                Logger.debug(TAG, "gameClickCallback s : " + gameName + ", i :" + gameId);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("game_event", "访问游戏详情");
                    jsonObject.put("game_id", gameId);
                    jsonObject.put("play_game_from", "列表");
                    EventTracker.getInstance(application).trackEvent("豹趣", jsonObject);
                } catch (JSONException e) {
                }
            }
        });
        // Each play session is tracked with its duration. sDirectGameId, set by openGame, decides
        // whether the source is recorded as direct access or the list.
        com.cmcm.cmgame.CmGameSdk.setGamePlayTimeCallback(new com.cmcm.cmgame.IGamePlayTimeCallback() {
            @Override
            public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
                Logger.debug(TAG, "setGamePlayTimeCallback s : " + gameId + ", i :" + playTimeInSeconds);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("game_duration", playTimeInSeconds);
                    jsonObject.put("game_id", gameId);
                    if (sDirectGameId != null) {
                        // 表示直接游戏打开的游戏
                        jsonObject.put("play_game_from", "直接访问游戏");
                    } else {
                        jsonObject.put("play_game_from", "列表");
                    }
                    EventTracker.getInstance(application).trackDuration("豹趣", jsonObject);
                } catch (JSONException e) {
                }
                // Only sessions longer than 60 seconds that have a game id are reported to the
                // server. For example, 61 seconds is reported and exactly 60 is not.
                if (!TextUtils.isEmpty(gameId) && playTimeInSeconds > 60) {
                    RedPacketRepository.getInstance().reportGamePlayed(gameId);
                }
            }
        });
        sInitialized = true;
    }

    /**
     * 直接打开游戏。如果为null，表示点击进去的是应用游戏列表
     */
    public static void openGame(Context context, String targetGameId) {
        // API levels below 21 get a toast and nothing is opened.
        if (Build.VERSION.SDK_INT < 21) {
            ToastUtils.show(context, "不支持低版本，仅支持android 5.0或以上版本!");
            return;
        }

        try {
            // If account setup throws, the error is logged and nothing is opened.
            com.cmcm.cmgame.CmGameSdk.initCmGameAccount();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return;
        }

        // Cleared first so that a list visit after a direct launch is not labelled direct by the
        // play-time callback.
        sDirectGameId = null;
        // A direct launch needs a non-empty id that the SDK knows. A null, empty or unknown id
        // falls through to the list activity.
        if (!TextUtils.isEmpty(targetGameId) && com.cmcm.cmgame.CmGameSdk.hasGame(targetGameId)) {
            // 如果能直接打开游戏
            com.cmcm.cmgame.CmGameSdk.startH5Game(targetGameId);

            // 记录日志用的游戏id
            sDirectGameId = targetGameId;

            // 点击游戏方式
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_event", "访问游戏详情");
                jsonObject.put("game_id", targetGameId);
                jsonObject.put("play_game_from", "直接访问游戏");

                EventTracker.getInstance(context).trackEvent("豹趣", jsonObject);
            } catch (JSONException e) {
            }
        } else {
            Intent intent = new Intent(context, BqGameActivity.class);
            // NEW_TASK allows starting from a non-activity context, such as the Application that
            // initAndOpenGame passes in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.start(context, intent);

            // 点击游戏方式
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_event", "访问列表");
                EventTracker.getInstance(context).trackEvent("豹趣", jsonObject);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Opens the game from initSdk's success callback, which runs on the UI thread. On failure
     * nothing is opened.
     */
    public static void initAndOpenGame(final Application application, final String gameId) {
        initSdk(application, new GameInitCallback() {
            @Override
            public void onSuccess() {
                openGame(application, gameId);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
