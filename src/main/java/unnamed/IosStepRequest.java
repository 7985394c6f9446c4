/*
 * Wraps three POST calls to the step service, all sent through BaseRequest.addRequest with the
 * caller's Volley listeners. Two of them post an empty JSON object to fetch a business id or the
 * user's step count. The third posts a step string the caller has already prepared, wrapped as
 * {"data": {"stepSecr": ...}}.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机步数上传请求
 */
public class IosStepRequest extends BaseRequest{
    private static String businessIdPath = "tool-step-service/api/iosStep/getBusinessId";
    private static String androidStepPath = "tool-step-service/api/iosStep/androidStep";
    private static String userStepPath = "tool-step-service/api/iosStep/getUserStep";

    public IosStepRequest(Context context) {
        super(context);
    }

    /**
     * 向服务器请求businessId
     */
    public void requestBusinessId(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest(businessIdPath, METHOD_POST, new JSONObject(), listener, errorListener);
    }

    /**
     * 向服务器请求user step
     */
    public void requestUserStep(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest(userStepPath, METHOD_POST, new JSONObject(), listener, errorListener);
    }

    /**
     * 上传安卓手机的步数
     */
    public void uploadAndroidStep(String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject obj = new JSONObject();
        JSONObject stepData = new JSONObject();
        // Unlike the other request classes, a JSONException here does not stop the call. Whatever
        // was put before the failure is still posted, so a failure in the first put sends an empty
        // object.
        try {
            stepData.put("stepSecr", data);
            obj.put("data", stepData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequest(androidStepPath, METHOD_POST, obj, listener, errorListener);
    }
}
