/*
 * Syncs today's step count to the server and reads the server's count back. syncStep is a chain:
 * it fetches a business id, encrypts "steps_businessId", uploads that string, and fires the
 * "AppStepTag" event when the server answers success. fetchUserStep reports the count to
 * StepSyncListener, or calls onStepLoadFailed after repeated failures. Retries share the
 * retryCount field, so overlapping fetches on one presenter share one budget.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.jdd.step.StepEncryptor;
import com.obraren.sceneadsdk.core.SceneAdManager;

import org.json.JSONObject;

/**
 * 请求步数同步控制器
 *
 */
public class StepSyncPresenter {

    private IosStepRequest stepRequest;
    private StepSyncListener callback;
    /**
     * Starts at 1, so retry allows five more fetches, six in all, before onStepLoadFailed. Reset
     * when a fetch ends, so each fetchUserStep gets the whole budget.
     */
    private int retryCount = 1;

    /**
     * 请求步数同步控制器
     * @param context
     * @param callback
     */
    public StepSyncPresenter(Context context, StepSyncListener callback) {
        stepRequest = new IosStepRequest(context);
        this.callback = callback;
    }

    /**
     * 同步步数出去
     * @param todaySteps
     */
    public void syncStep(final int todaySteps) {
        stepRequest.requestBusinessId(response -> onBusinessIdReceived(todaySteps, response), error -> logError(error));
    }

    private void onBusinessIdReceived(int todaySteps, JSONObject response) {

        // The sync never touches callback; a missing data field, an empty id or an encryption
        // error simply stop it.
        if (response == null || response.isNull("data")) {
            return;
        }

        String businessId = response.optString("data");
        if (TextUtils.isEmpty(businessId)) {
            return;
        }

        try {
            // 请求成功的话，上传加密后的步数
            String stepSecret = StepEncryptor.getInstance().encrypt(todaySteps + "_" + businessId, "utf-8");
            uploadEncryptedStep(stepSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(VolleyError error) {
        error.printStackTrace();
    }

    private void uploadEncryptedStep(String stepSecret) {
        // Upload failures go to ignoreError and are dropped.
        stepRequest.uploadAndroidStep(stepSecret,
                response -> onUploadResult(response), error -> ignoreError(error));
    }

    /**
     * 处理上传手机步数后的返回数据
     */
    private static void onUploadResult(JSONObject response) {
        if (response == null || response.isNull("success")) {
            return;
        }

        // optBoolean gives true only for a true value or the text "true"; anything else reads as
        // false and fires no event.
        boolean success = response.optBoolean("success");
        if (success) {
            SceneAdManager.notifyEvent("AppStepTag", "changeStep");
        }
    }

    private static void ignoreError(VolleyError error) {
    }


    /**
     * 获取用户步数
     */
    public void fetchUserStep() {

        stepRequest.requestUserStep(response -> onUserStepReceived(response), error -> onFetchError(error));
    }

    private void onUserStepReceived(JSONObject response) {

        if (response == null || response.isNull("data")) {
            retry();
            return;
        }

        // optInt gives 0 for a non-numeric data value, and that 0 is still reported as loaded.
        int stepCount = response.optInt("data");
        retryCount = 1;
        if (callback != null) {
            callback.onStepLoaded(stepCount);
        }
    }

    private void onFetchError(VolleyError error) {
        retry();
    }

    /**
     * 重试获取用户的步数
     */
    private void retry() {
        // Each retry is sent straight from the response callback, with no delay between attempts.
        if (retryCount < 6) {
            retryCount++;
            fetchUserStep();
        } else {
            retryCount = 1;
            if (callback != null) {
                callback.onStepLoadFailed();
            }
        }
    }
}
