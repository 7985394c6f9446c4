/*
 * Routes a notification click for the PushMessageInfoNew format through ARouter. Unlike
 * PushMessageHandler.handlePushClick, it switches on the launch string rather than a numeric type,
 * and it neither stores nor reports the message. The route, the messageId and any launch-specific
 * flags go on one postcard, which navigates after the switch whatever the launch value, unless
 * something threw first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.entity.response.PushMessageInfoNew;

public class PushNotificationClickHandler {


    /**
     * 处理通知栏点击
     */
    public static void handleNotificationClick(Context context, PushMessageInfoNew pushMessageInfo, String serverId) {
        if (pushMessageInfo == null) {
            return;
        }
        try {
            String path = "/com/StartActivity";
            // When MainActivity is already open, the postcard targets the main route instead of
            // the start route.
            boolean isActivityOpen = AppContext.getInstance().isActivityOpen(MainActivity.class);
            if (isActivityOpen) {
                path = "/web/MainActivity";
            }
            Postcard postcard = ARouter.getInstance().build(path);
            String launch = pushMessageInfo.getLaunch();

            postcard.withBoolean("fromNotification", true);
            postcard.withString("messageId", serverId);

            PushMessageInfoNew.LaunchParamsBean launchParams = pushMessageInfo.getLaunchParams();
            // A null label is stored as "", so the app-wide label is never null from this path.
            AppContext.getInstance().setPushLabel(launchParams.getLabel() == null ? "": launchParams.getLabel());

            // Switching on a null String throws NullPointerException, which the catch absorbs, so
            // a message with no launch value does not navigate at all.
            switch (launch) {
                case "app_browser":
                    String htmlUrl = launchParams.getHtmlUrl();
                    if (!TextUtils.isEmpty(htmlUrl)) {
                        postcard.withBoolean("toH5", true);
                        postcard.withString("common_h5_url", htmlUrl);
                    }
                    break;
                case "other_browser":
                    String browserUrl = launchParams.getHtmlUrl();
                    if (!TextUtils.isEmpty(browserUrl)) {
                        // The URL opens externally only when it is non-empty, and the postcard
                        // still navigates afterwards, so the app opens as well.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
                    }
                    break;
                case "jdd_app":
                    String url = launchParams.getAppUrl();
                    // An empty app url adds no flags. Example: "ReadMakesMoney" sets the boolean
                    // extra "ReadMakesMoney" to true.
                    if (!TextUtils.isEmpty(url)) {
                        if ("BillAction".equals(url)) {
                            postcard.withBoolean("toTally", true);
                        } else if ("SetBudgetAction".equals(url)) {
                            postcard.withBoolean("toBudget", true);
                        } else if ("TimedReminderAction".equals(url)) {
                            postcard.withBoolean("TimedReminderAction", true);
                        } else if ("ChartAction".equals(url)) {
                            postcard.withBoolean("toChartPage", true);
                        }
                        if ("CachSignIn".equals(url) || "ReadMakesMoney".equals(url)) {
                            postcard.withBoolean(url, true);
                        }
                    }
                    break;
                case "wx_mini_program":
                    postcard.withSerializable("KEY_TO_MINI_PROGRAM", launchParams);
                    break;
                default:
                    break;
            }
            postcard.navigation(context);
        } catch (Exception e) {
            // Also reached when launchParams is null, since its getters are called without a
            // check.
            e.printStackTrace();
        }
    }
}
