/*
 * Issues the one request shown here, the user-protocol config switch, through BaseRequest's
 * addRequest.
 */
package com.obraren.jdd.entity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.BaseRequest;

public class MainModel extends BaseRequest {


    public MainModel(Context context) {
        super(context);
    }


    /**
     * Sends a GET with an empty JSON object to the relative path; the Volley listener receives the
     * JSONObject reply and the error listener any failure.
     */
    public void reqProtocolConfig(Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        addRequest("currency-service-api/api/common/userProtocolConfig/switch",
                METHOD_GET,
                new JSONObject(),
                listener,
                errorListener);

    }

}
