// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.Response (NoHttp is not on the registry):
// the parsed result of a request, null when the request failed.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;

    public Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
