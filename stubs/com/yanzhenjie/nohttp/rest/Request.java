// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.Request (NoHttp is not on the registry):
// url, method and JSON body of one request; subclasses turn the answer into T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod requestMethod;
    private String jsonBody;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody);
}
