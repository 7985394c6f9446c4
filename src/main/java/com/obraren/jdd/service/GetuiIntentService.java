package com.obraren.jdd.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import unnamed.PushMessageHandler;

/**
 * The app's Getui intent service: Getui's process starts it with each transmit message, whose
 * payload and message id go to PushMessageHandler.
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        PushMessageHandler.handlePushMessage(context, message.getPayload(), message.getMessageId());
    }
}
