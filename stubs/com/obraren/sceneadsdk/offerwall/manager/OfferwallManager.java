// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): hands a newly installed package
// to the SDK service (Volley), which answers whether one of its tasks was waiting for that install.
package com.obraren.sceneadsdk.offerwall.manager;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.RequestFuture;
import com.obraren.sceneadsdk.net.BaseNetController;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OfferwallManager extends BaseNetController {
    private static OfferwallManager sInstance;

    private OfferwallManager(Context context) {
        super(context);
    }

    public static synchronized OfferwallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfferwallManager(context);
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    /** Blocks until the service answers: call it off the main thread. */
    public boolean handlePackageAdded(String packageName) {
        try {
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JSONObject body = new JSONObject().put("packageName", packageName);
            requestBuilder().url(getUrl("/api/offerwall/installed")).json(body).method(Method.POST)
                    .success(future).fail(future).build().request();
            return future.get(10, TimeUnit.SECONDS).optBoolean("handled");
        } catch (Exception e) {
            return false;
        }
    }
}
