/*
 * Sends two sign-in calls through BaseNetController's request builder, with the caller's Volley
 * listeners attached. getServiceName picks the service that getUrl resolves against for the
 * double-award POST. The ad-state GET names its own config service through getServiceUrl and
 * appends the cid to the path.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;

import org.json.JSONObject;

public class SignInRequest extends com.obraren.sceneadsdk.net.BaseNetController{

    public SignInRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void requestDoubleSignIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String target = getUrl("/api/signIn/double");
        try {
            JSONObject object = new JSONObject();
            // Posts an empty JSON object.
            requestBuilder().url(target).json(object).success(listener).fail(errorListener).method(Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAdShowState(int cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Example: cid 3 gives the path "/api/ad/isShowAd/3". An empty JSON object is still
        // attached to this GET.
        String target = getServiceUrl("scenead_config_service", "/api/ad/isShowAd/" + cid);
        try {
            JSONObject object = new JSONObject();
            requestBuilder().url(target).json(object).success(listener).fail(errorListener).method(Method.GET).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
