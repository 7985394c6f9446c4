/*
 * Sends a withdrawal call through BaseNetController to the core service with the caller's Volley
 * listeners. It uses the GET method and carries the current user token from ObjectBoxHelper in a
 * JSON object under "accessToken". If building that object throws, nothing is sent and neither
 * listener runs.
 */
package unnamed;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRequest extends com.obraren.sceneadsdk.net.BaseNetController{

    public WithdrawRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void requestWithdrawal(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            String withdrawalUrl = getUrl("api/withDrawal");

            JSONObject object = new JSONObject();
            object.put("accessToken", ObjectBoxHelper.getCurrentUserToken());

            requestBuilder().url(withdrawalUrl)
                    .json(object).success(listener).fail(errorListener)
                    .method(Method.GET).build().request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
