package com.obraren.jdd;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.entity.objectbox.MyObjectBox;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;
import com.obraren.jdd.entity.response.PullCategoryResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddRequestHeader;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.sceneadsdk.core.SdkInitializer;
import com.obraren.stepaward.push.PushChannelInitializer;
import com.obraren.stepaward.push.provider.IPushService;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;
import unnamed.CacheKeys;
import unnamed.PushMessageHandler;
import unnamed.PushPreferences;
import unnamed.PushServiceManager;

/**
 * The application: holds the ObjectBox store, the router and the record of open activities.
 */
public class AppContext extends Application {

    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"
    };

    private static AppContext instance;

    private final List<Activity> openActivities = new ArrayList<>();
    private BoxStore boxStore;
    private boolean showPP;
    /** The label of the push message that opened the app, for this run. */
    private String pushLabel;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        boxStore = MyObjectBox.builder().androidContext(this).build();
        initRouter();
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        SdkInitializer.init(this);
        PushChannelInitializer.initPush(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                openActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                openActivities.remove(activity);
            }
        });
    }

    /**
     * Registers the generated route tables the way ARouter's build plugin would, since there is
     * no dex here for ARouter to scan.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                if (isGenerated(table)) {
                    register.invoke(null, table);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("route tables", e);
        }
        ARouter.init(this);
    }

    /**
     * A module's tables exist only once it has a compiled route.
     */
    private static boolean isGenerated(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The push provider in use; its id is this device's push client id. */
    public IPushService getService() {
        return PushServiceManager.getInstance().getPushService();
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public boolean isActivityOpen(Class<? extends Activity> activityClass) {
        for (Activity activity : openActivities) {
            if (activityClass.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
    }

    /**
     * Logged in when the most recent stored user holds the login flag and a token.
     */
    public boolean isLoggedIn() {
        User user = ObjectBoxHelper.getCurrentUser();
        return user != null && user.isLogin() && user.getAccessToken() != null
                && !user.getAccessToken().isEmpty();
    }

    public void logout() {
        ObjectBoxHelper.logout();
    }

    /**
     * The game-tab config's showPP switch, kept for this run.
     */
    public void setShowPP(boolean showPP) {
        this.showPP = showPP;
    }

    /**
     * The phead of each request to the app's server: the current user's token and this build.
     */
    public JddRequestHeader buildRequestHeader() {
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new JddRequestHeader(ObjectBoxHelper.getCurrentUserToken(), versionCode, versionName);
    }

    /**
     * Pulls the categories changed on the server since the last pull into the store.
     */
    public void pullCategories() {
        JddApi.getInst().pullCategory(ServerUrls.CODE_20004, SpUtils.getString("category_sync_time"),
                new OnResponseListener<PullCategoryResponse>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<PullCategoryResponse> response) {
                        if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                            SyncDataHelper.updateServerCategoryDatas(response.get().getData().getCategory(),
                                    response.get().getData().getCategorySyncTime());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<PullCategoryResponse> response) {
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }

    /**
     * At login: hands this device's push ids (each vendor's id that PushManager2 stored) to the
     * server for the new user.
     */
    public void syncPushIds() {
        PushPreferences preferences = PushPreferences.getInstance(this);
        PushMessageHandler.uploadPushId(preferences.getString(CacheKeys.StorageKeys.GETUI_CLIENT_ID, null), 1, null);
        PushMessageHandler.uploadPushId(preferences.getString(CacheKeys.StorageKeys.HUAWEI_TOKEN, null), 2, null);
        PushMessageHandler.uploadPushId(preferences.getString(CacheKeys.StorageKeys.XIAOMI_REGISTER_ID, null), 3, null);
    }

    /**
     * At login: the Getui alias that the old login bound to the user's id is dropped; the server
     * now reaches this device by the client id that syncPushIds uploads.
     */
    public void unbindPushAliases() {
        com.igexin.sdk.PushManager.getInstance().unBindAlias(this, ObjectBoxHelper.getCurrentUserId(), true);
    }
}
