/*
 * Turns a JSON message into a NewUserDialogInfo and opens NewUserDialogActivity with it. The
 * message must contain a "param" object. "type" only chooses between the sign-in kind and the
 * general kind. Each reward field falls back to an empty string or 0 when it is absent.
 */
package com.obraren.jdd.utils;

import android.content.Context;

import com.obraren.jdd.dialog.NewUserDialogActivity;
import com.obraren.jdd.entity.NewUserDialogInfo;

import org.json.JSONObject;

public class NewUserDialogUtils {

    /**
     * 通用中奖弹窗
     */
    public static final String GENERAL_WINNING_DIALOG_TYPE = "showGeneralWinningDialog";

    /**
     * signInDialog
     */
    public final static String SIGN_IN_DIALOG_TYPE = "signInDialog";

    public static void showDialogFromJson(Context context, JSONObject data) {
        if (data != null) {
            String type = data.optString("type", "");
            JSONObject params = data.optJSONObject("param");

            // Without a param object no dialog is started, even when a type is present.
            if (params == null) return;

            NewUserDialogInfo info = new NewUserDialogInfo();
            // Only the sign-in type maps to 2; every other value, including a missing type, maps
            // to 1.
            info.setType(type.equals(SIGN_IN_DIALOG_TYPE) ? 2 : 1);
            info.setCoin(params.optString("reward", ""));
            info.setRewardTips((params.optString("rewardTip", "")));
            info.setMoney((params.optString("rmb", "")));
            info.setDoubleBusinessType((params.optString("doubleBusinessType", "")));
            info.setDoubleCoinDetailId((params.optString("doubleCoinDetailId", "")));
            info.setDoubleCoinDetailType((params.optString("doubleCoinDetailType", "")));
            info.setMessage(params.optString("message", ""));
            info.setSuccessUser(params.optInt("successUser", 0));
            info.setIsShowMsg(params.optInt("isShowMsg", 0));

            NewUserDialogActivity.start(context, info);
        }
    }
}
