package com.obraren.stepaward.push.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.service.GetuiIntentService;
import com.obraren.stepaward.push.HuaweiPushInit;
import com.obraren.stepaward.push.PushManager2;

import unnamed.CacheKeys;
import unnamed.PushPreferences;
import unnamed.PushServicePaths;

/**
 * The push provider: Huawei devices use HMS push, every other device Getui (the Xiaomi, OPPO and
 * other vendors' SDKs need the vendors' app keys, which this build has none of). A new Getui
 * client id is stored and uploaded through PushManager2; Getui's messages reach the app's
 * GetuiIntentService.
 */
@Route(path = PushServicePaths.PUSH_PROVIDER_SERVICE)
public class PushProviderService implements IPushService {
    private Context context;
    private int clientType = 1;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initXiaomiPush(Context context) {
        initDefaultPush();
    }

    @Override
    public void initHuaweiPush(Context context) {
        clientType = 2;
        HuaweiPushInit.init(context);
    }

    @Override
    public void initVendorPush(Context context) {
        initDefaultPush();
    }

    @Override
    public void initOppoPush(Context context) {
        initDefaultPush();
    }

    @Override
    public void initDefaultPush() {
        clientType = 1;
        com.igexin.sdk.PushManager.getInstance().initialize(context);
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context, GetuiIntentService.class);
        String clientId = com.igexin.sdk.PushManager.getInstance().getClientid(context);
        if (!TextUtils.isEmpty(clientId) && !clientId.equals(getId())) {
            PushManager2.getInstance(context).updateClientId(clientType, clientId);
        }
    }

    @Override
    public String getId() {
        return PushPreferences.getInstance(context).getString(clientType == 2 ? CacheKeys.StorageKeys.HUAWEI_TOKEN : CacheKeys.StorageKeys.GETUI_CLIENT_ID, null);
    }
}
