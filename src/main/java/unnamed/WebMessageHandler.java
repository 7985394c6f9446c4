/*
 * Handles messages from web pages, which are JSON objects with a type and usually a param object.
 * handleMessage acts on the type: it refreshes web dialogs, updates the sign-in count, opens pages
 * through ARouter, and hands ownerJumpProtocol messages to handleDialogType, which reads a nested
 * type of its own. The boolean result tells the caller whether the message was handled; a missing
 * or unknown type, or any exception, gives false. Some branches also update state held elsewhere:
 * the launch ad tracker, the step counter flags, the session's launch ad flag and EventBus events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.R;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.AppSession;
import com.obraren.jdd.utils.CalendarUtils;
import com.obraren.jdd.utils.NewUserDialogUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.WebDialogUtil;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * h5的处理
 *
 */
@SceneSdkDoLaunch2
public class WebMessageHandler extends MessageHandler {

    @Override
    public boolean handleMessage(Context context, String message) {
    // Any JSON or navigation error lands in the catch below, and the method then returns false.
    try {
            JSONObject jsonObject = new JSONObject(message);

            String type = jsonObject.optString("type");
            if (TextUtils.isEmpty(type)){
                return false;
            }
            // This branch and the webMessageHandle branch do not return, so those messages run
            // through the later checks and end with false.
            if (Objects.equals("componentDidMount", type)) {
                WebDialogUtil.refresh();
            }
            if (Objects.equals("webMessageHandle", type)) {
                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null) {
                    // -1 marks a missing count. A count of 1 also triggers first sign-in handling;
                    // any other value except -1 only updates the stored count, so 3 becomes the
                    // new count.
                    int signCount = param.optInt("checkinTimes", -1);
                    if (signCount == 1) {
                        CalendarUtils.onFirstSignIn(context);
                    }
                    if (signCount != -1) {
                        CalendarUtils.updateSignCount(signCount);
                    }
                }
            }
            if (Objects.equals("ownerJumpProtocol", type)) {
                return handleDialogType(context, jsonObject.optJSONObject("param"));
            }
            // The context is cast to Activity so the result comes back with request code 9007. The
            // cast runs before navigation, so a context that is not an Activity opens nothing and
            // the message yields false.
            if (type.equals("withdraw")) {
                ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getWalletHomeUrl()).withString("title", context.getString(R.string.text_mine_my_wallet)).navigation((Activity) context, 9007);

                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null){
                    // The click is tracked only when the page reports finish3countSign as its
                    // source.
                    if ("finish3countSign".equals(param.optString("from"))){
                        StatisticsUtils.trackClick(null, "查看我的现金红包");
                    }
                }
                return true;
            }
            if (type.equals("tally")) {
                ARouter.getInstance().build("/web/TallyActivity").navigation((Activity) context, 9003);
                return true;
            }
            if (type.equals("jumpSignIn")) {
                ARouter.getInstance().build("/web/MainActivity").withBoolean("KEY_TO_SDK_SIGN", true).navigation();
                return true;
            }
            // getJSONObject throws when param is missing, so the message then yields false. config
            // and rewardUnit are checked with isNull before reading, and a matching reward unit
            // string sets the isSignMainkey preference to false.
            if (type.equals("signInDialog")) {
                JSONObject param = jsonObject.getJSONObject("param");
                if(param != null){
                    try {
                        if(param.isNull("config")) {
                        } else {
                            JSONObject config = param.getJSONObject("config");
                            if(config != null) {
                                if(config.isNull("rewardUnit")) {
                                } else {
                                    String rewardUnit = config.getString("rewardUnit");
                                    if(rewardUnit!=null && rewardUnit.equals("元现金红包")) {
                                        SpUtils.putBoolean("isSignMainkey",false);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Only version 2 opens the sign award dialog, with config passed as a string. Any
                // other version, including a missing one, which defaults to 1, falls through and
                // returns false.
                int version = jsonObject.optInt("version", 1);
                switch (version) {
                    case 2:
                        ARouter.getInstance().build("/web/signAwardDialogActivity").withString("config", param.optString("config")).navigation();
                        return true;
                    default:
                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the nested type in a fixed order. The dialog and navigation branches return true,
     * while the statistics, click and launch ad steps do not return and fall through to the step
     * counter checks and then to false.
     */
    private boolean handleDialogType(Context context, JSONObject jsonObject) {
        if (jsonObject != null) {
            String type = jsonObject.optString("type");
            // Returns true even when param is missing. A missing color is posted as an empty
            // string.
            if (!TextUtils.isEmpty(type) && type.equals("statusBarColor")) {
                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null) {
                    String color = param.optString("color", "");
                    StatusBarColorEvent event = new StatusBarColorEvent();
                    event.setColor(color);
                    EventBus.getDefault().post(event);
                }
                return true;
            }

            // Returns true even when context is null and no dialog is shown.
            if (!TextUtils.isEmpty(type) && (type.equals("signInDialog") || type.equals("showGeneralWinningDialog"))) {
                if (context != null)
                    NewUserDialogUtils.showDialogFromJson(context, jsonObject);
                return true;
            }

            if (!TextUtils.isEmpty(type) && "wxLogin".equals(type)) {
                ARouter.getInstance().build("/web/LoginByWechatWithoutViewActivity").navigation();
                return true;
            }

            // VideoRewardDialog and coinRewardDialog need a param object, and without one they
            // fall through to the checks below. Missing int fields are passed as 0, booleans as
            // false and strings as "".
            JSONObject param = jsonObject.optJSONObject("param");
            if (param != null && !TextUtils.isEmpty(type) && type.equals("VideoRewardDialog")) {
                ARouter.getInstance().build("/web/videoDialogActivity").withInt("rewardCoin", param.optInt("rewardCoin"))
                        .withInt("coinId", param.optInt("coinId"))
                        .withInt("coinCode", param.optInt("coinCode"))
                        .withInt("coinType", param.optInt("coinType"))
                        .withBoolean("hasShowCloseAd", param.optBoolean("hasShowCloseAd"))
                        .withString("windowName", param.optString("windowName"))
                        .withBoolean("stepType", param.optBoolean("stepType"))
                        .withString("coinIdString", param.optString("coinIdString"))
                        .navigation();

                return true;
            }


            if (param != null && !TextUtils.isEmpty(type) && type.equals("coinRewardDialog")) {
                ARouter.getInstance().build("/web/CoinAwardDialogActivity")
                        .withString("config", param.optString("config", ""))
                        .navigation();

                return true;
            }

            // These steps run for any nested type that has not already returned, so one message
            // can both send statistics and mark the launch ad below.
            JSONObject statistics = jsonObject.optJSONObject("statistics");
            if (statistics != null) {
                StatisticsUtils.trackEvent("novice_check_in_window", map -> fillStatistics(statistics, map));
            }

            // A value of 1 tracks the click and asks for calendar permission; onPermissionResult
            // handles the answer.
            if (jsonObject.optInt("generalDialogClickMoreReward", 0) == 1) {
                StatisticsUtils.trackClick("新手现金弹框", "更多赚钱任务");
                CalendarUtils.requestCalendarPermission(context, isGranted -> onPermissionResult(context, isGranted));
            }

            if (jsonObject.optInt("generalDialogCloseBtn", 0) == 1) {
                StatisticsUtils.trackClick("新手现金弹框", "关闭");
            }

            // isShow defaults to true, so only an explicit false skips marking the launch as
            // shown. The session flag is cleared in both cases.
            if ("LaunchAdActivity".equals(type)) {
                if (param == null || param.optBoolean("isShow", true)) {
                    LaunchAdTracker.setLaunchShown(true);
                }
                AppSession.isLaunchAdShowing = false;
            }

            // optString returns "" for a missing type, never null, so this call cannot throw on a
            // null type.
            if (type.equals("isSupportStepCounter")) {
                StepCounterFlags.setStepSupported(true);
                return true;
            }

            if (type.equals("stepType") && jsonObject != null) {
                // useSystemCount defaults to false, so a missing flag posts the custom count (1).
                boolean useSystemCount = jsonObject.optBoolean("useSystemCount");
                StepTypeEvent event = new StepTypeEvent();
                event.setStepType(useSystemCount ? 0 : 1);
                EventBus.getDefault().post(event);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies three fields into the tracking map; a missing field is stored as an empty string.
     */
    private static void fillStatistics(JSONObject statistics, Map map) {
        map.put("check_in_window_number", statistics.optString("check_in_window_number"));
        map.put("check_in_window_event", statistics.optString("check_in_window_event"));
        map.put("click_object", statistics.optString("click_object"));
    }

    /**
     * Passes 3 to the calendar helper when adding check-in reminders.
     */
    private static void addCheckinReminders(Context context){
        CalendarUtils.addCheckinReminders(context, 3);
    }

    /**
     * Reminders are added on a background thread only when permission is granted. The SDK is told
     * that the permission step finished whether or not it was granted.
     */
    private static void onPermissionResult(Context context, boolean isGranted){
        if (isGranted) {
            ThreadUtils.runInBackground(() -> addCheckinReminders(context));
        }
        SceneAdManager.notifyEvent("NewUserAwardPage", "PermissionApplicationCompleted");
    }
}
