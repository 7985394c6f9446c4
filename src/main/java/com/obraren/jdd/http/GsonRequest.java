/*
 * Wraps an HTTP request whose response body is decoded from JSON into an instance of the class
 * given at construction. The shorter constructors chain into the four-argument one, which defaults
 * the method to POST and printBody to false. parseResponse turns the body bytes into text, logs
 * it, and hands it to Gson.
 */
package com.obraren.jdd.http;

import com.google.gson.Gson;
import com.obraren.jdd.utils.LogUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class GsonRequest<T> extends Request<T> {
    private Class<T> responseClass;
    private boolean printBody;

    public GsonRequest(String url, RequestMethod requestMethod, Class<T> responseClass, boolean printBody) {
        super(url, requestMethod);
        this.responseClass = responseClass;
        this.printBody = printBody;
    }

    public GsonRequest(String url, Class<T> responseClass) {
        this(url, RequestMethod.POST, responseClass);
    }

    /**
     * Create the request.
     *
     * @param url           the url.
     * @param requestMethod request method, the enum of {@link RequestMethod}.
     */
    public GsonRequest(String url, RequestMethod requestMethod, Class<T> responseClass) {
        this(url, requestMethod, responseClass, false);
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) {
        String result = StringRequest.parseResponseString(responseHeaders, responseBody);
        LogUtils.log(String.format("\n返回结果：%s\n", result));
        // Stays null when Gson throws, so callers get a null result instead of an exception for
        // malformed or mismatched JSON.
        T t = null;
        try {
            t = new Gson().fromJson(result, responseClass);
        } catch (Exception e) {
            LogUtils.log("*** Gson解析数据出错：" + result);
        }

        return t;
    }
}
