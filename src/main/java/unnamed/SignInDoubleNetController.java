/*
 * Sends the sign-in double request as a POST through the base controller's request builder. The
 * given string is placed as the value of a requestJson field in the JSON body. The path is
 * resolved by getUrl, while getServiceName supplies the service name the base controller uses. An
 * exception thrown while building or sending is logged and not passed on.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

public class SignInDoubleNetController extends BaseNetController {
    private static final String TAG = "WinningDialogNetController";

    protected SignInDoubleNetController(Context context) {
        super(context);
    }

    void request(String requestJson, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String interfacePath = getUrl("/czwy/signInDouble");
        try {
            JSONObject json = new JSONObject();
            json.put("requestJson", requestJson);
            requestBuilder().url(interfacePath)
                    .json(json)
                    .success(responseListener)
                    .fail(errorListener)
                    .method(Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.logError(TAG, e);
        }
    }


    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

}
