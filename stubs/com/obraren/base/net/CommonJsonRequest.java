// Stands in for the maker's network base (com.obraren.base.net.CommonJsonRequest, not served):
// a Volley JSON request sending the given body (with the user's token) and handing the JSON answer on.
package com.obraren.base.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {

    public CommonJsonRequest(Context context, int method, String url, JSONObject requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, withPhead(requestBody), listener, errorListener);
    }

    /** The requests carry the user's token (the one the SDK was given at login) in "phead". */
    private static JSONObject withPhead(JSONObject body) {
        String token = com.obraren.sceneadsdk.core.SceneAdManager.getAccessToken();
        if (body != null && token != null && !body.has("phead")) {
            try {
                body.put("phead", new JSONObject().put("accessToken", token));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return body;
    }
}
