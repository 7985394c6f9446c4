/*
 * Turns the extras of its launch intent into a pass-through-0 push message, hands it to
 * PushManager2 for routing, then closes at once without showing a screen.
 */
package com.obraren.stepaward.push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.stepaward.push.data.PushMessageInfo;

import unnamed.RoutePaths;

public class OppoPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String typeStr = getIntent().getStringExtra("type");
            // A non-empty string extra wins and is parsed as an int; otherwise the int extra is
            // read, with 0 as default.
            int type = TextUtils.isEmpty(typeStr) ? getIntent().getIntExtra("type", 0) : Integer.valueOf(typeStr);
            String path = getIntent().getStringExtra("path");
            // A missing path falls back to the main page, so handlePushMessage never drops this
            // message for empty params.
            path = TextUtils.isEmpty(path) ? RoutePaths.MAIN_PAGE : path;
            PushManager2 pushManager = PushManager2.getInstance(getApplicationContext());
            PushMessageInfo messageInfo = new PushMessageInfo();
            messageInfo.setPassThrough(0);
            messageInfo.setResponseType(type);
            messageInfo.setResponseParams(path);
            pushManager.handlePushMessage(messageInfo);
        }
        finish();
    }
}
