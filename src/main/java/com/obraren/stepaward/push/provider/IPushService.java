package com.obraren.stepaward.push.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Starts the push vendor that PushChannelInitializer chose and knows this device's client id.
 */
public interface IPushService extends IProvider {
    void initXiaomiPush(Context context);

    void initHuaweiPush(Context context);

    void initVendorPush(Context context);

    void initOppoPush(Context context);

    void initDefaultPush();

    /** This device's client id with the push vendor in use, or null before it is known. */
    String getId();
}
