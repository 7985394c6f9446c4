/*
 * Turns incoming push payloads into stored messages, server reports and local notifications, and
 * separately turns a clicked message into in-app navigation. handlePushMessage decodes the UTF-8
 * JSON with Gson and records the message. It may send a "view" report. When a notification is due,
 * it packs routing extras into a broadcast PendingIntent aimed at NotificationClickReceiver.
 * handlePushClick builds an ARouter postcard from a PushMessageInfo, stores the message, and sends
 * a "click" report before navigating. Both methods catch Exception and only print or log it, and
 * both route on responseType matching the TYPE_ constants.
 */
package unnamed;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.entity.PushUpload;
import com.obraren.jdd.entity.request.PushUpdateRequest;
import com.obraren.jdd.entity.request.PushUploadRequest;
import com.obraren.jdd.entity.response.PushMessageInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.service.revicer.NotificationClickReceiver;
import com.obraren.jdd.utils.AppStateUtils;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.NotificationHelper;
import com.obraren.jdd.utils.StatisticsUtils;

import java.util.Random;
import java.util.UUID;

public class PushMessageHandler {

    public final static String TAG = "PushMessageHandler";

    /**
     * TYPE_OTHER and any unrecognised responseType reach the default branch of each switch and add
     * no routing.
     */
    public final static int TYPE_H5 = 1;
    /**
     * 跳转到 app 内某一个页面
     */
    public final static int TYPE_APP = 2;

    public final static int TYPE_MINI_PROGRAM = 3;

    public final static int TYPE_OTHER = 4;

    /**
     * Anything that throws inside the try skips every later step, including the notification. This
     * covers a payload that parses to null, a null responseParams or launchParams, or a failing
     * store call. traceId is not read here.
     */
    public static void handlePushMessage(Context context, byte[] payload, String traceId) {

        String content = null;
        try {
            content = new String(payload, "utf-8");

            // A payload that is the JSON literal null yields a null pushMessageInfo, and the next
            // line then throws into the catch.
            PushMessageInfo pushMessageInfo = new Gson().fromJson(content, PushMessageInfo.class);

            // 透传消息，收到消息展示埋点
            if (pushMessageInfo.getPass_through() == 1) {
                StatisticsUtils.trackEvent("\u5c55\u793a", "\u670d\u52a1\u5668\u63a8\u9001", pushMessageInfo.getTitle(),
                        pushMessageInfo.getContent());
            }

            PushMessageInfo.ResponseParamsBean responseParamsBean = pushMessageInfo.getResponseParams();
            PushMessageInfo.ResponseParamsBean.LaunchParamsBean launchParamsBean = responseParamsBean.getLaunchParams();

            String serverId = pushMessageInfo.getServer_id();
            int responseType = pushMessageInfo.getResponseType();

            // An empty server id is replaced so the stored record, the view upload and the
            // notification extras carry an id.
            if (TextUtils.isEmpty(serverId)) {
                serverId = UUID.randomUUID().toString();
            }

            // appUrl holds the page URL for H5 and the screen name for app messages, so the stored
            // url field mixes both. Example: responseType 1 stores htmlUrl, 2 stores appUrl, and 3
            // stores "".
            String appUrl = "";
            if (responseType == TYPE_H5) {
                appUrl = launchParamsBean.getHtmlUrl();
            } else if (responseType == TYPE_APP) {
                appUrl = launchParamsBean.getAppUrl();
            }

            // A missing send_time is stored as the arrival time. Non-numeric text throws here,
            // which skips both the view upload and the notification.
            ObjectBoxHelper.insertToMessage(
                    serverId,
                    pushMessageInfo.getTitle(),
                    pushMessageInfo.getContent(),
                    responseType,
                    appUrl,
                    TextUtils.isEmpty(pushMessageInfo.getSend_time()) ? System.currentTimeMillis() : Long.parseLong(pushMessageInfo.getSend_time())
            );

            // 上报展示
            if (AppStateUtils.isViewUploadEnabled() || AppStateUtils.isLocalNotifyRequired()){
                // The view report goes out when either app-state flag allows it. Its last argument
                // is "", whereas the click report passes "1".
                PushUploadRequest uploadRequest = new PushUploadRequest("view", AppContext.getInstance().getService().getId(), pushMessageInfo.getTitle(), serverId, new Gson().toJson(new PushUpload(responseParamsBean)), "");
                uploadPush(uploadRequest);
            }

            // Ordinary messages (pass_through 0) always get a notification. Pass-through ones get
            // one only when local notifications are required or forced through localNotifyAlways.
            if (pushMessageInfo.getPass_through() == 0
                    || AppStateUtils.isLocalNotifyRequired() || AppStateUtils.localNotifyAlways) {
                // pass_through is cleared before the message is serialised under KEY_PUSH_RESPONSE
                // and attached as KEY_PUSH_UPLOAD_RESPONSE, so both copies carry 0.
                pushMessageInfo.setPass_through(0);

                // extras only carries the bundle; its contents are copied onto clickIntent further
                // down.
                Intent extras = new Intent();
                extras.putExtra("KEY_PUSH_RESPONSE", new Gson().toJson(pushMessageInfo));
                extras.putExtra("fromNotification", true);
                // messageId carries the id after any UUID replacement, while the JSON copy keeps
                // the original server_id field.
                extras.putExtra("messageId", serverId);

                // The push label is stored app-wide and is overwritten by each later message that
                // reaches this point.
                AppContext.getInstance().setPushLabel(launchParamsBean.getLabel());
                switch (responseType) {

                    case TYPE_H5:
                        // Only the launch value "app_browser" keeps the page in the app through
                        // the toH5 extras. Any other launch value opens the URL in an external
                        // viewer immediately, before the notification is posted.
                        if ("app_browser".equals(responseParamsBean.getLaunch())) {
                            if (!TextUtils.isEmpty(launchParamsBean.getHtmlUrl())) {
                                extras.putExtra("toH5", true);
                                extras.putExtra("common_h5_url", launchParamsBean.getHtmlUrl());
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(launchParamsBean.getHtmlUrl()));
                            context.startActivity(intent);
                        }

                        break;
                    case TYPE_APP:
                        // The first four screen names map to fixed extra keys. The two in the
                        // second check are passed through under their own name, so "CachSignIn"
                        // sets the extra "CachSignIn" to true. Unknown names add nothing.
                        if ("BillAction".equals(appUrl)) {
                            extras.putExtra("toTally", true);
                        } else if ("SetBudgetAction".equals(appUrl)) {
                            extras.putExtra("toBudget", true);
                        } else if ("TimedReminderAction".equals(appUrl)) {
                            extras.putExtra("TimedReminderAction", true);
                        } else if ("ChartAction".equals(appUrl)) {
                            extras.putExtra("toChartPage", true);
                        }
                        if ("CachSignIn".equals(appUrl) || "ReadMakesMoney".equals(appUrl)) {
                            extras.putExtra(appUrl, true);
                        }

                        break;
                    case TYPE_MINI_PROGRAM:
                        extras.putExtra("KEY_TO_MINI_PROGRAM", launchParamsBean);
                        break;
                    default:
                        break;
                }

                Random random = new Random();
                // nextInt(9000) yields 0 to 8999, so codes run from 1000 to 9999. The same code
                // names the PendingIntent and is passed to showNotification. With
                // FLAG_CANCEL_CURRENT, a repeated code replaces the earlier PendingIntent for this
                // receiver.
                final int requestCode = random.nextInt(9000) + 1000;

                Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
                // Must be added before putExtras copies the bundle into clickIntent; extras put later
                // would not reach the receiver.
                extras.putExtra("KEY_PUSH_UPLOAD_RESPONSE", pushMessageInfo);
                clickIntent.putExtras(extras);

                // FLAG_IMMUTABLE fixes the extras once the PendingIntent is created; Android 12
                // and later require a mutability flag here.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                LogUtils.log(TAG, "redirectType: " + responseType);

                NotificationHelper notificationHelper = new NotificationHelper(context);
                // The notification shows the title, the content and the current time from
                // DateUtils, and a tap fires the broadcast built above.
                notificationHelper.showNotification(pendingIntent, requestCode, pushMessageInfo.getTitle(), pushMessageInfo.getContent(), DateUtils.getCurrentTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "Exception: " + e.getMessage());
        }
        // Runs after the try whether or not it failed; content is still null if the payload could
        // not be decoded.
        LogUtils.log(TAG, "onReceiveMessageData -> " + content);
    }

    /**
     * An empty client id skips the call entirely, and a null or empty logoutToken is sent as "".
     * The request goes out with code 10013 and a null callback, so its result is not observed
     * here.
     */
    public static void uploadPushId(String clientId, int type, String logoutToken) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        LogUtils.log("pushId: " + clientId);
        PushUpdateRequest request = new PushUpdateRequest();
        request.setGtId(clientId);
        request.setType(type);
        request.setLogoutToken(TextUtils.isEmpty(logoutToken) ? "" : logoutToken);
        JddApi.getInst().pushId(10013, request, null);
    }

    /**
     * Sends a report with code 10014 and a null callback; it carries both the view report and the
     * click report.
     */
    public static void uploadPush(PushUploadRequest request) {
        JddApi.getInst().pushUpload(10014, request, null);
    }

    /**
     * 处理推送消息点击
     */
    public static void handlePushClick(Context context, PushMessageInfo message, String traceId) {
        if (message == null) {
            return;
        }
        // Any exception, including one from a null responseParams or launchParams or from a
        // non-numeric send_time, ends the click after printing the trace.
        try {
            String serverId = message.getServer_id();

            /*
             * 处理点击
             */
            if (message.getPass_through() == 1 || AppStateUtils.isLocalNotifyRequired() || AppStateUtils.localNotifyAlways) {

                // Only reached for pass-through messages or when a local-notification flag is set;
                // otherwise the click stores, reports and opens nothing. The start route is used
                // unless MainActivity is already open, in which case the main route is targeted
                // instead.
                String path = "/com/StartActivity";
                boolean isActivityOpen = AppContext.getInstance().isActivityOpen(MainActivity.class);

                if (isActivityOpen) {
                    path = "/web/MainActivity";
                }

                Postcard postcard = ARouter.getInstance().build(path);

                int redirectType = message.getResponseType();

                postcard.withBoolean("fromNotification", true);
                postcard.withString("messageId", serverId);
                PushMessageInfo.ResponseParamsBean responseParamsBean = message.getResponseParams();
                PushMessageInfo.ResponseParamsBean.LaunchParamsBean rdrParams = responseParamsBean.getLaunchParams();
                // Filled per type as on receipt, so the stored url matches; it stays empty for
                // mini-program and other types.
                String appUrl = "";

                AppContext.getInstance().setPushLabel(rdrParams.getLabel());

                switch (redirectType) {
                    case TYPE_H5:
                        appUrl = rdrParams.getHtmlUrl();
                        // For any launch value other than "app_browser", the external viewer
                        // starts and the postcard still navigates afterwards.
                        if ("app_browser".equals(responseParamsBean.getLaunch())) {
                            if (!TextUtils.isEmpty(rdrParams.getHtmlUrl())) {
                                postcard.withBoolean("toH5", true);
                                postcard.withString("common_h5_url", rdrParams.getHtmlUrl());
                            }
                        } else {

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(rdrParams.getHtmlUrl()));
                            context.startActivity(intent);
                        }
                        break;

                    case TYPE_APP:

                        appUrl = rdrParams.getAppUrl();
                        if ("BillAction".equals(appUrl)) {
                            postcard.withBoolean("toTally", true);
                        } else if ("SetBudgetAction".equals(appUrl)) {
                            postcard.withBoolean("toBudget", true);
                        } else if ("TimedReminderAction".equals(appUrl)) {
                            postcard.withBoolean("TimedReminderAction", true);
                        } else if ("ChartAction".equals(appUrl)) {
                            postcard.withBoolean("toChartPage", true);
                        }
                        if ("CachSignIn".equals(appUrl) || "ReadMakesMoney".equals(appUrl)) {
                            postcard.withBoolean(appUrl, true);
                        }
                        break;
                    case TYPE_MINI_PROGRAM:
                        postcard.withSerializable("KEY_TO_MINI_PROGRAM", rdrParams);
                        break;

                    default:

                }
                // Uses message.getServer_id() directly, so an empty id is not replaced with a UUID
                // here as it is on receipt.
                ObjectBoxHelper.insertToMessage(serverId, message.getTitle(), message.getContent(), redirectType, appUrl, TextUtils.isEmpty(message.getSend_time()) ? System.currentTimeMillis() : Long.parseLong(message.getSend_time()));
                PushUploadRequest uploadRequest = new PushUploadRequest("click", AppContext.getInstance().getService().getId(), message.getTitle(), message.getServer_id(), new Gson().toJson(new PushUpload(responseParamsBean)), "1");
                uploadPush(uploadRequest);
                postcard.navigation(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
