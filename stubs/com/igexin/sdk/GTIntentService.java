// Stand-in for Getui's GTIntentService (com.igexin.sdk.GTIntentService): the base of the app's
// service that Getui's push process starts with what it receives. Started with a transmit message
// (the intent's "payload" and "messageid"), it hands that message to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);
}
