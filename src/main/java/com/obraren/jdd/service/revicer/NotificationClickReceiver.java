/*
 * On each broadcast, reads the PushMessageInfo extra. When it is present, a "click"
 * PushUploadRequest goes to PushMessageHandler.uploadPush, carrying the service id, the title, a
 * server id and the JSON of the message's response params. PushFilterActivity starts with all the
 * broadcast's extras whether or not the extra is present.
 */
package com.obraren.jdd.service.revicer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.PushFilterActivity;
import com.obraren.jdd.entity.PushUpload;
import com.obraren.jdd.entity.request.PushUploadRequest;
import com.obraren.jdd.entity.response.PushMessageInfo;

import unnamed.PushMessageHandler;

/**
 * The tap on a push notification: reports the click and opens PushFilterActivity with the
 * notification's payload.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessageInfo message = (PushMessageInfo) intent.getSerializableExtra("KEY_PUSH_UPLOAD_RESPONSE");
        if (message != null) {
            // A messageId extra takes precedence over the message's own server_id, which is
            // reported only when the extra is absent.
            String serverId = intent.getStringExtra("messageId");
            PushMessageHandler.uploadPush(new PushUploadRequest("click", AppContext.getInstance().getService().getId(),
                    message.getTitle(), serverId != null ? serverId : message.getServer_id(),
                    new Gson().toJson(new PushUpload(message.getResponseParams())), "1"));
        }
        Intent filterIntent = new Intent(context, PushFilterActivity.class);
        filterIntent.putExtras(intent);
        // Starting a screen from a receiver's context needs FLAG_ACTIVITY_NEW_TASK; without it
        // startActivity throws.
        filterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(filterIntent);
    }
}
