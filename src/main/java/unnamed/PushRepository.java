/*
 * Sends the device's push client type and id as a JSON POST through a BaseRequest owned by the
 * process-wide instance. The reply goes to the caller's NetworkResultHelper. destroy releases that
 * request and clears the instance, so the next getInstance builds a new one.
 */
package unnamed;

import android.content.Context;

import com.obraren.base.net.bean.NetworkResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads this device's push client id to the maker's push service.
 */
public class PushRepository {
    private static PushRepository instance;
    private final BaseRequest request;

    private PushRepository(Context context) {
        request = new BaseRequest(context) {
        };
    }

    public static synchronized PushRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PushRepository(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.request.destroy();
            instance = null;
        }
    }

    public void uploadClientId(int clientType, String clientId, NetworkResultHelper<Object> helper) {
        JSONObject body = new JSONObject();
        try {
            body.put("clientType", clientType);
            body.put("clientId", clientId);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and neither can occur here.
            // A null clientId makes put remove the key, so the body is then sent without clientId.
            e.printStackTrace();
        }
        request.addRequestSimple(ApiPaths.PushApi.UPLOAD_PUSH_ID, BaseRequest.METHOD_POST, body, helper);
    }
}
