// Stands in for the maker's network base (com.obraren.base.net.RequestQueueManager, not served):
// hands out Volley request queues.
package com.obraren.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueManager {
    private static RequestQueue appRequestQueue;

    public static synchronized RequestQueue getAppRequestQueue(Context context) {
        if (appRequestQueue == null) {
            appRequestQueue = newRequestQueue(context.getApplicationContext());
        }
        return appRequestQueue;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return newRequestQueue(context);
    }

    private static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
