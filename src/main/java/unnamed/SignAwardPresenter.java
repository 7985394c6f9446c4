/*
 * Drives the sign-in award dialog through SignInRequest and reports back to a SignInAdCallback.
 * requestDoubleAward posts the double-award request and closes the dialog on any non-null
 * response; failures are only logged. requestShowAd asks for ad state with the fixed argument 3.
 * It passes the parsed bean and the caller's isClick flag to onAdReady, and on failure it passes
 * an empty bean instead. So whenever dialog is set, it gets an answer either way.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.jdd.view.SignInAdCallback;
import com.obraren.sceneadsdk.signInDialog.data.SignInShowAdBean;

import org.json.JSONObject;

/**
 * 签到混合广告 控制器 （请求领取双倍奖励、请求广告展示信息）
 */
public class SignAwardPresenter {

    private final Context context;

    private SignInAdCallback dialog;
    private SignInRequest signInRequest;

    private static final String TAG = "SignAwardDialog";

    /**
     * 签到混合广告 控制器
     * @param context
     * @param dialog
     */
    public SignAwardPresenter(Context context, SignInAdCallback dialog) {
        this.dialog = dialog;
        this.context = context;
        signInRequest = new SignInRequest(context);
    }

    /**
     * 请求双倍奖励
     */
    public void requestDoubleAward() {
        if (signInRequest == null) {
            return;
        }
        signInRequest.requestDoubleSignIn(response -> onDoubleAwardSuccess(response), error -> logError(error));
    }

    /**
     * 双倍奖励请求成功，关闭弹窗
     */
    private void onDoubleAwardSuccess(JSONObject response) {
        // Success needs only a non-null body; its contents are not checked before the dialog is
        // closed.
        if (response == null) {
            return;
        }
        if (dialog != null) {
            dialog.onClose();
        }
    }

    /**
     * 日志输出错误信息
     * @param error
     */
    private static void logError(VolleyError error) {
        error.printStackTrace();
        // String.valueOf turns a null error message into the text "null" for the log.
        Log.e(TAG, String.valueOf(error.getMessage()));
    }

    /**
     * 请求广告展示信息
     * @param isClick
     */
    public void requestShowAd(boolean isClick) {
        if (signInRequest == null) {
            return;
        }
        signInRequest.requestAdShowState(3, response -> onShowAdSuccess(isClick, response), error -> onShowAdError(isClick, error));
    }

    /**
     * 解析广告展示信息并回调
     */
    private void onShowAdSuccess(boolean isClick, JSONObject response) {
        if (response != null && dialog != null) {
            // fastjson maps the whole response text onto SignInShowAdBean, and isClick is passed
            // through unchanged.
            SignInShowAdBean bean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
            dialog.onAdReady(bean, isClick);
        }
    }

    /**
     * A failure answers "no ad", so the close button can still close the dialog.
     */
    private void onShowAdError(boolean isClick, VolleyError error) {
        if (dialog != null) {
            dialog.onAdReady(new SignInShowAdBean(), isClick);
        }
    }
}
