/*
 * Singleton that routes incoming push messages, keeps a cached message list backed by
 * PushDataModel, and shows system notifications. Add, delete, update and refresh write the
 * database first, then either reload messageList from the database on first use or patch it in
 * place, and post a sorted copy over EventBus as a PushEvent with a numeric code. Both
 * notification methods reuse one NotificationCompat.Builder and pick random request and
 * notification ids. release tears down the shared data singletons and clears instance so the next
 * getInstance builds a new manager.
 */
package com.obraren.stepaward.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obraren.base.net.CommonServerError;
import com.obraren.base.net.bean.NetworkResultHelper;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.stepaward.push.data.MessageComparator;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.data.PushMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.NotificationHelper;

import unnamed.CacheKeys;
import unnamed.PushEvent;
import unnamed.PushPreferences;
import unnamed.PushRepository;
import unnamed.ThreadUtils;

/**
 *
 * 推送管理类
 *
 */

public class PushManager2 {
    /**
     * volatile so the double-checked getInstance never sees a half-built manager.
     */
    private static volatile PushManager2 instance;
    private final String className = this.getClass().getSimpleName();
    private final boolean isMuted = false;
    public static final String KEY_ROUTER_ACTION = "router_action";
    public static final String KEY_ROUTER_KEY = "router_key";

    public static final String KEY_CLIENT_STAT = "clientStat";
    public static final String KEY_SERVER_ID = "serverId";
    public static final String KEY_HANDLER_TYPE = "handlerType";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    /**
     * One builder shared by every notification: each show call sets content on it before build, so
     * the icon, auto-cancel and ticker set in initNotification apply to all.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Static but assigned on each construction, so a manager built after release sets it again.
     */
    private static NotificationManager notificationManager;
    private Notification notification;
    private Random random;
    /**
     * In-memory copy of stored messages, valid only once messagesLoaded is true; events that carry
     * a list get a sorted copy, not this list.
     */
    private ArrayList<MessageInfo> messageList;
    private MessageComparator messageComparator;
    private Context context;
    /**
     * False until a task has loaded messageList from the database; while false, tasks reload the
     * whole list instead of patching it, so a new or changed row is not counted twice.
     */
    private boolean messagesLoaded;
    private PushPreferences pushPreferences;
    private PushDataModel dataModel;
    private PushRepository pushClientManager;

    /**
     * Started in the constructor and quit in release.
     */
    private HandlerThread workerThread;

    private PushManager2(Context context) {
        messagesLoaded = false;
        // Only the application context is kept, while the data singletons below get the context as
        // passed.
        this.context = context.getApplicationContext();
        dataModel = PushDataModel.getInstance(context);
        pushClientManager = PushRepository.getInstance(context);
        workerThread = new HandlerThread("PushManager");
        workerThread.start();
        messageList = new ArrayList<>();
        messageComparator = new MessageComparator();
        pushPreferences = PushPreferences.getInstance(context);
        // Runs after context is set, as the builder and the channel need it.
        initNotification();
    }

    /**
     * Only the first call's context is used; later calls return the same manager until release
     * clears instance.
     */
    public static PushManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }
        return instance;
    }

    private void initNotification() {
        random = new Random();
        notificationBuilder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setTicker("您有一条新通知");
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; below it the builder's channel id is
        // ignored by NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationHelper(context).createChannel();
        }
    }

    public void updateClientId(final int clientType, String clientId) {
        // The id is stored locally before the upload, so it is kept even when the upload fails;
        // both upload outcomes are only logged.
        saveClientId(clientId, clientType);
        LogUtils.log("updateClientID  " + clientType + "   " + clientId);
        pushClientManager.uploadClientId(clientType, clientId, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.log("updateClientID  " + clientType + "   " + data);
            }

            @Override
            public void onFail(CommonServerError errorData) {
                LogUtils.log("updateClientID  " + errorData.getMsg());
            }
        });
    }

    public void handlePushMessage(PushMessageInfo messageInfo) {
        // Locks the class object, so it serializes with other handlePushMessage calls but not with
        // the synchronized instance methods, which lock this.
        synchronized (this.getClass()) {
            LogUtils.log("messageInfo" + messageInfo);
            if (messageInfo != null) {
                final int passThrough = messageInfo.getPassThrough();
                final int responseType = messageInfo.getResponseType();
                final String responseParams = messageInfo.getResponseParams();
                // Only pass-through 0 is routed; any other value, or a responseType other than 0,
                // 1 or 2, falls through with no action.
                if (passThrough == 0) {
                    if (TextUtils.isEmpty(responseParams)) {
                        return;
                    }
                    // Type 0 treats the params as a route URI, 1 passes them to
                    // SceneAdManager.handleJump, 2 opens the filter page with the raw params and
                    // an empty message id.
                    if (responseType == 0) {
                        ARouter.getInstance().build(Uri.parse(responseParams)).navigation();
                    } else if (responseType == 1) {
                        SceneAdManager.handleJump(context, responseParams);
                    } else if (responseType == 2) {
                        ARouter.getInstance().build("/com/PushFilterNewActivity")
                                .withString("KEY_PUSH_RESPONSE", responseParams)
                                .withString("messageId", "")
                                .navigation();
                    }
                }
            }
        }
    }



    /**
     * 添加消息
     */
    public synchronized void addMessage(final MessageInfo info) {
        if (info == null) {
            return;
        }
        // The send time is stamped here on the caller's thread, before the background write.
        info.setSendTime(System.currentTimeMillis());
        // A user id of -1 means unset; getCurrentUserId is tried, and as it returns -1 the id ends
        // as Integer.MIN_VALUE, e.g. userId -1 is stored as -2147483648.
        if (info.getUserId() == -1) {
            info.setUserId(getCurrentUserId());
        }
        if (info.getUserId() == -1) {
            info.setUserId(Integer.MIN_VALUE);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (dataModel == null) {
                    return;
                }
                long id = dataModel.addMessageToDb(info);
                // -1 from addMessageToDb means the insert failed; nothing is cached or posted
                // then.
                if (id == -1) {
                    return;
                }
                info.setId(id);
                // On first load the reloaded list already holds the new row, so it is not appended
                // again; once loaded, only the new row is added.
                if (!messagesLoaded) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (dataModel != null) {
                        messageList = dataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    messageList.add(info);
                }
                HashMap<String, Object> map = new HashMap<>();
                ArrayList<MessageInfo> tempList = new ArrayList<>();
                tempList.addAll(messageList);
                Collections.sort(tempList, messageComparator);
                map.put("key_all_message_info", tempList);
                map.put("key_new_message_info", info);
                // Event 4 carries the sorted full list and the new message; the new-message flag
                // is committed after posting.
                postEvent(4, map);
                pushPreferences.putBoolean(CacheKeys.StorageKeys.HAS_NEW_MESSAGE, true);
                pushPreferences.commit();
            }
        });
    }

    public boolean hasServerMessage(String serverId) {
        return dataModel.hasMessageByServerId(serverId);
    }

    /**
     * Runs on the caller's thread, unlike the other message changes; event 8 goes out before the
     * delete, then 9 on success or 10 when deleteMessageFromDb returns -1.
     */
    public void deleteMessage(long id) {
        MessageInfo info = new MessageInfo();
        info.setId(id);
        postEvent(8);
        long rowAffected = dataModel.deleteMessageFromDb(info);
        if (rowAffected != -1) {
            // Walks backward so removing an index does not shift entries still to be checked;
            // every cached entry with this id is removed.
            for (int i = messageList.size() - 1; i >= 0; i--) {
                if (messageList.get(i) != null && messageList.get(i).getId() == id) {
                    messageList.remove(i);
                }
            }
            postEvent(9);
        } else {
            postEvent(10);
        }
    }

    /**
     * Clears the whole message table, then inserts the given list and returns addMessageListToDb's
     * result; only the database is touched here.
     */
    public long replaceMessages(List<MessageInfo> messageInfos) {
        dataModel.clearAllData();
        return dataModel.addMessageListToDb(messageInfos);
    }

    /**
     * 加载消息
     */
    public void loadMessages() {
        // Uses the cache when it is loaded; only the first call reads the database.
        refreshMessages(false);
    }

    /**
     * 刷新消息
     */
    public void refreshMessages(final boolean forceRefresh) {
        // Event 5 is posted on the caller's thread before loading; the background then posts 6
        // with the sorted list, or 7 if dataModel is gone.
        postEvent(5);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (!messagesLoaded || forceRefresh) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (dataModel == null) {
                        postEvent(7);
                        return;
                    }
                    // Rows with response_type 0 and has_handle 1 are purged before reloading, so
                    // they never reach the cache; the reload is filtered by getCurrentUserId.
                    dataModel.delete("message", "response_type = 0 and has_handle = 1", null);
                    messageList = dataModel.getAllMessageInfosFromDB(getCurrentUserId());
                    messagesLoaded = true;
                }
                List<MessageInfo> tempList = new ArrayList<>();
                tempList.addAll(messageList);
                // Sorting a copy keeps messageList in load order and gives subscribers a list of
                // their own.
                Collections.sort(tempList, messageComparator);
                postEvent(6, tempList);
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessages(final ArrayList<MessageInfo> messages, final boolean showResult) {
        // showResult gates every event of this call: 8 before, 10 on failure, 9 with the remaining
        // list and the deleted messages on success; with it false the delete is silent.
        if (showResult) {
            postEvent(8);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Success needs at least one deleted row; a null dataModel or zero rows counts as
                // failure and leaves the cache untouched.
                boolean result = dataModel != null && dataModel.deleteMessageInfosFromDb(messages) > 0;
                if (!result) {
                    if (showResult) {
                        postEvent(10);
                    }
                    return;
                }
                if (!messagesLoaded) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (dataModel != null) {
                        messageList = dataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Matches by id: e.g. deleting messages with ids 3 and 7 removes cached
                    // entries 3 and 7; the break ends the inner search after the first match.
                    for (int i = messageList.size() - 1; i >= 0; i--) {
                        MessageInfo store = messageList.get(i);
                        if (store != null) {
                            for (MessageInfo message : messages) {
                                if (message != null && store.getId() == message.getId()) {
                                    messageList.remove(store);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (showResult) {
                    ArrayList<MessageInfo> tempList = new ArrayList<>();
                    tempList.addAll(messageList);
                    Collections.sort(tempList, messageComparator);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_all_message_info", tempList);
                    map.put("key_delete_message_info", messages);
                    postEvent(9, map);
                }
            }
        });
    }

    /**
     * Follows the deleteMessages flow with events 11, 13 and 12; the update must change at least
     * one row before the cache is touched.
     */
    public void updateMessage(final MessageInfo info, final boolean showResult) {
        if (showResult) {
            postEvent(11);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean result = dataModel != null && dataModel.updateMessageToDb(info) > 0;
                if (!result) {
                    if (showResult) {
                        postEvent(13);
                    }
                    return;
                }
                if (!messagesLoaded) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (dataModel != null) {
                        messageList = dataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Cached entries with the same id take the new values in place through
                    // copyMessageInfo, so the cached objects stay the same.
                    for (MessageInfo temp : messageList) {
                        if (temp != null && temp.getId() == info.getId()) {
                            temp.copyMessageInfo(info);
                        }
                    }
                }
                if (showResult) {
                    ArrayList<MessageInfo> tempList = new ArrayList<>();
                    tempList.addAll(messageList);
                    Collections.sort(tempList, messageComparator);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_all_message_info", tempList);
                    map.put("key_update_message_info", info);
                    postEvent(12, map);
                }
            }
        });
    }

    /**
     * 存储客户端id和推送类型
     */
    public void saveClientId(String clientId, int clientType) {
        PushPreferences pushPreferences = PushPreferences.getInstance(context);
        // Types 1, 2 and 3 each store the id and the type under their own pair of keys; any other
        // type stores nothing, though commit still runs.
        switch (clientType) {
            case 1:
                pushPreferences.putString(CacheKeys.StorageKeys.GETUI_CLIENT_ID, clientId);
                pushPreferences.putInt(CacheKeys.StorageKeys.GETUI_TYPE, clientType);
                break;
            case 2:
                pushPreferences.putString(CacheKeys.StorageKeys.HUAWEI_TOKEN, clientId);
                pushPreferences.putInt(CacheKeys.StorageKeys.HUAWEI_TYPE, clientType);
                break;
            case 3:
                pushPreferences.putString(CacheKeys.StorageKeys.XIAOMI_REGISTER_ID, clientId);
                pushPreferences.putInt(CacheKeys.StorageKeys.XIAOMI_TYPE, clientType);
                break;
            default:
                break;
        }
        pushPreferences.commit();
    }

    /**
     * Both overloads post on the default EventBus from whichever thread calls them, including the
     * background tasks above.
     */
    public void postEvent(int what) {
        EventBus.getDefault().post(new PushEvent(what));
    }

    public void postEvent(int what, Object obj) {

        EventBus.getDefault().post(new PushEvent(what, obj));
    }

    public synchronized void postResponseEvent(MessageInfo info) {
        try {
            // The parsed object is only a check: params that are not a JSON object throw, are
            // printed and post no event 16; valid ones post the raw string.
            JSONObject object = new JSONObject(info.getResponseParams());
            EventBus.getDefault().post(new PushEvent(16, info.getResponseParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息类型显示通知栏通知
     */
    public synchronized void showMessageNotification(MessageInfo info) {
        int notifyType = info.getNotifyType();
        // Only notify types 1 and 3 show a notification; others do nothing.
        switch (notifyType) {
            case 1:
            case 3: {
                String noticeBarUrl = "";
                try {
                    JSONObject responseParamsJson = new JSONObject(info.getResponseParams());
                    // optString gives an empty string for a missing key, and a parse failure keeps
                    // the empty default, so the notification still shows with an empty router key.
                    noticeBarUrl = responseParamsJson.optString("noticeBarUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showNotification(info.getTitle(), info.getContent(), noticeBarUrl, info.getClientStat(), info.getServerId());
                break;
            }
            default:
                break;
        }
    }

    public void showSimpleNotification(String title, String content, String routerKey, int handlerType) {
        // The broadcast is limited to this package; its extras carry the router key, handler type,
        // title and content to the receiver.
        Intent intent = new Intent(KEY_ROUTER_ACTION);
        intent.putExtra(KEY_ROUTER_KEY, routerKey);
        intent.putExtra(KEY_HANDLER_TYPE, handlerType);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.setPackage(context.getPackageName());
        // A random request code keeps PendingIntents for different notifications apart, as
        // FLAG_UPDATE_CURRENT would otherwise overwrite the extras of an earlier one with the same
        // action and code.
        int requestCode = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notification = notificationBuilder.build();
        // A separate random id lets a new notification sit beside earlier ones; drawing an id
        // already shown would replace that notification.
        int notifyId = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Works like showSimpleNotification, but the intent carries clientStat and serverId instead of
     * a handler type.
     */
    public void showNotification(String title, String content, String routerKey, int clientStat, String serverId) {
        Intent intent = new Intent(KEY_ROUTER_ACTION);
        intent.putExtra(KEY_ROUTER_KEY, routerKey);
        intent.putExtra(KEY_CLIENT_STAT, clientStat);
        intent.putExtra(KEY_SERVER_ID, serverId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.setPackage(context.getPackageName());
        int requestCode = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notification = notificationBuilder.build();
        int notifyId = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Inclusive bounds for both random ids: nextInt(100000 - 1000 + 1) gives 0 to 99000, plus 1000
     * yields 1000 to 100000.
     */
    int maxNotifyId = 100000;
    int minNotifyId = 1000;

    /**
     * Returns -1 on every call, so refreshMessages loads with user id -1.
     */
    private int getCurrentUserId() {
        return -1;
    }

    /**
     * Clearing instance lets the next getInstance build a new manager with new data singletons; a
     * caller still holding this one sees dataModel and context as null.
     */
    public void release() {
        PushDataModel.destroy();
        dataModel = null;
        PushRepository.destroy();
        pushClientManager = null;
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        context = null;
        instance = null;
    }





}
