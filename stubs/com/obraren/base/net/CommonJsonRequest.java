// Stands in for the maker's network base (com.obraren.base.net.CommonJsonRequest, not served):
// a Volley JSON request sending the given body, with the SDK's header (the token the app handed
// over at login) as the maker's services read it, and handing the JSON answer on; an answer with
// "success": false goes to the error listener as a CommonServerError with the answer's message.
package com.obraren.base.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.core.SceneAdManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {

    public CommonJsonRequest(Context context, int method, String url, JSONObject requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, withHeader(requestBody), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed = super.parseNetworkResponse(response);
        if (parsed.isSuccess() && !parsed.result.optBoolean("success", true)) {
            return Response.error(new CommonServerError(parsed.result.optString("msg", null)));
        }
        return parsed;
    }

    private static JSONObject withHeader(JSONObject body) {
        String token = SceneAdManager.getAccessToken();
        if (body != null && token != null && !body.has("phead")) {
            try {
                body.put("phead", new JSONObject().put("accessToken", token));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return body;
    }
}
