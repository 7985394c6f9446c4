/*
 * Runs the sign-in double request and reports its progress on the default EventBus. A loading
 * event is posted before sending, then either a success event with null data or a failure event
 * from the Volley callbacks. A single instance is created lazily with double-checked locking on a
 * volatile field. It holds the application context rather than the one passed in, so an activity
 * given to getInstance is not retained.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDoubleManager {

    private static final int REQUEST_TIMEOUT = 60 * 10 * 1000;
    private static volatile SignInDoubleManager instance;
    private long lastRequestTime;
    private int retryCount;
    private int requestCount;
    private Context appContext;
    private final SignInDoubleNetController netController;

    private SignInDoubleManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new SignInDoubleNetController(appContext);

    }

    public static SignInDoubleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SignInDoubleManager.class) {
                if (instance == null) {
                    instance = new SignInDoubleManager(context);
                }
            }
        }
        return instance;
    }

    public void requestDouble(String requestJson) {
        EventBus.getDefault().post(new RequestStateEvent(RequestStateEvent.STATE_LOADING));
        // The raw listener casts its result to JSONObject, the type the controller declares. The
        // response contents are not read.
        netController.request(requestJson, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject response) {
                EventBus.getDefault().post(new RequestStateEvent(RequestStateEvent.STATE_SUCCESS, null));
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new RequestStateEvent(RequestStateEvent.STATE_FAILURE));
            }
        });
    }

}
