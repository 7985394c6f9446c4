// Stands in for the maker's network base (com.obraren.base.net.CommonJsonRequest, not served):
// a Volley JSON request sending the given body and handing the JSON answer on.
package com.obraren.base.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {

    public CommonJsonRequest(Context context, int method, String url, JSONObject requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
}
