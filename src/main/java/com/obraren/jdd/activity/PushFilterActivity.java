/*
 * Reads a JSON push payload from the KEY_PUSH_RESPONSE extra, parses it into PushMessageInfo with
 * Gson, routes it, and finishes within the same onCreate. An empty extra or a null parse result
 * opens the /web/MainActivity route instead. For a parsed message, handlePushMessage picks a path
 * based on whether MainActivity is open and whether gesture login applies. handlePassThrough then
 * either passes the message to PushMessageHandler or forwards all intent extras to a route. The
 * analytics SDK's screen and click tracking is switched off for this class.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreenAndAppClick;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.entity.response.PushMessageInfo;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.SpUtils;

import unnamed.GestureStore;
import unnamed.PushMessageHandler;

@SensorsDataIgnoreTrackAppViewScreenAndAppClick
@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
public class PushFilterActivity extends AppCompatActivity {

    private PushMessageInfo pushMessage;
    private String pushMessageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String messageJson = getIntent().getStringExtra("KEY_PUSH_RESPONSE");
        pushMessageId = getIntent().getStringExtra("messageId");
        if (!TextUtils.isEmpty(messageJson)) {
            pushMessage = new Gson().fromJson(messageJson, PushMessageInfo.class);
            if (pushMessage != null) {
                handlePushMessage(pushMessage);
            } else {
                ARouter.getInstance()
                        .build("/web/MainActivity")
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/web/MainActivity")
                    .navigation();
        }
        // finish runs on every path, after navigation has been requested.
        finish();
    }


    public void handlePushMessage(PushMessageInfo pushMessageInfo) {
        // When MainActivity is not open, gesture login is required only if the user is logged in,
        // a gesture password is stored and the KEY_IS_GESTURE switch is on.
        if (!AppContext.getInstance().isActivityOpen(MainActivity.class)) {
            LogUtils.log("PushMessageHandler", "应用已经死掉:");
            String gestureCode = GestureStore.getInstance(PushFilterActivity.this).getString("GESTURE_PASSWORD");
            if (AppContext.getInstance().isLoggedIn()
                    && !TextUtils.isEmpty(gestureCode)
                    && SpUtils.getBoolean("KEY_IS_GESTURE", false)) {
                Postcard postcard = ARouter.getInstance()
                        .build("/com/GestureLoginActivity");
                // The page name and the message are added to this intent's extras, which are then
                // copied whole into the gesture login route.
                getIntent().putExtra("KEY_PAGER_NAME",
                        getClass().getName());
                getIntent().putExtra("KEY_PUSH_PASS",
                        pushMessageInfo);
                postcard.with(getIntent()
                        .getExtras());
                postcard.navigation();
            } else {
                LogUtils.log("PushMessageHandler", "直接处理点击事件:");
                handlePassThrough(pushMessageInfo.getPass_through(), true);
            }
        } else {
            handlePassThrough(pushMessageInfo.getPass_through(), false);
        }
    }

    /**
     * A pass_through of 1 passes the pushMessage field, not an argument, to PushMessageHandler, so
     * onCreate must have set that field first. Any other value forwards the intent extras to
     * StartActivity when isNeedJump2Main is true, and otherwise to MainActivity.
     */
    public void handlePassThrough(int pass_through, boolean isNeedJump2Main) {
        if (pass_through == 1) {
            LogUtils.log("PushMessageHandler", "handlerThrough");
            PushMessageHandler.handlePushClick(this, pushMessage, pushMessageId);
        } else {
            Bundle bundle = getIntent().getExtras();
            Postcard postcard = null;
            if (isNeedJump2Main) {
                postcard = ARouter.getInstance()
                        .build("/com/StartActivity");
            } else {
                postcard = ARouter.getInstance()
                        .build("/web/MainActivity");
            }
            if (bundle != null) {
                postcard.with(bundle);
            }
            postcard.navigation();
        }
    }
}
