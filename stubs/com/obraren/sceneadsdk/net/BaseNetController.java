// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the base of its network
// controllers. Requests are real Volley JSON requests to <server base><service>/<path>, made as
// the network base makes them (CommonJsonRequest: the token in "phead", a failure answer to the
// fail listener); the success listener gets the answer's "data" object.
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.obraren.base.net.CommonJsonRequest;
import com.obraren.base.net.ServerUrls;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseNetController {
    private static RequestQueue sQueue;

    protected final Context mContext;

    public BaseNetController(Context context) {
        mContext = context.getApplicationContext();
    }

    protected abstract String getServiceName();

    protected String getUrl(String path) {
        return getServiceUrl(getServiceName(), path);
    }

    protected String getServiceUrl(String serviceName, String path) {
        String base = ServerUrls.getBaseUrl(false);
        if (!base.endsWith("/")) {
            base += "/";
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + serviceName + "/" + path;
    }

    protected RequestBuilder requestBuilder() {
        return new RequestBuilder(mContext);
    }

    private static synchronized RequestQueue queue(Context context) {
        if (sQueue == null) {
            // Built as Volley.newRequestQueue does on Android 2.3 and later (HurlStack).
            sQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "sceneadsdk-volley")),
                    new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    public static class RequestBuilder {
        private final Context context;
        private String url;
        private JSONObject json;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;
        private int method = Method.POST;

        RequestBuilder(Context context) {
            this.context = context;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public RequestBuilder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public RequestBuilder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public RequestBuilder method(int method) {
            this.method = method;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public static class Request {
        private final RequestBuilder builder;

        Request(RequestBuilder builder) {
            this.builder = builder;
        }

        public void request() {
            // A GET carries no body.
            JSONObject body = builder.method == Method.GET ? null : builder.json;
            // The success listener gets the answer's data; a failure answer reaches the fail listener.
            queue(builder.context).add(new CommonJsonRequest(builder.context, builder.method, builder.url, body,
                    response -> builder.success.onResponse(response.optJSONObject("data")), builder.fail));
        }
    }
}
