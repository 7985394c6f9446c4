/*
 * Builds a coin-click report and posts it to the step service through the shared BaseRequest
 * queue. The three coin values are wrapped as {"data": {"type", "code", "coinId"}} and passed to
 * addRequest with the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickCoinRequest extends BaseRequest {

    private static final String clickCoinPath = "tool-step-service/api/clickCoin";

    public ClickCoinRequest(Context context) {
        super(context);
    }

    public ClickCoinRequest(Context context, boolean needCompatSceneRequest) {
        super(context, needCompatSceneRequest);
    }

    public void clickCoin(int coinType, int coinCode, String coinId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        try {
            JSONObject data = new JSONObject();
            data.put("type", coinType);
            data.put("code", coinCode);
            data.put("coinId", coinId);
            JSONObject obj = new JSONObject();
            obj.put( "data", data);
            // If any put throws JSONException, the request is never sent and neither listener is
            // called; the trace is only printed.
            addRequest(clickCoinPath, METHOD_POST, obj, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
