/*
 * Queues JSON requests on a Volley RequestQueue on behalf of subclasses. The addRequest and
 * addRequestSimple overloads prepend the base address that ServerUrls.getBaseUrl picks from the
 * GlobalFlags switch, while the Url variants take a full address. Each chain ends in a method that
 * builds a CommonJsonRequest, may attach the shared mTag and queues it. addRequestSimpleUrl also
 * parses the reply into a ResponseBean of the helper's declared type and reports through
 * AppThreadMgr.postFeedBackToMain. destroy cancels only by the tag, so setTag must come before
 * queuing for that to reach a request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.base.net.CommonJsonRequest;
import com.obraren.base.net.CommonServerError;
import com.obraren.base.net.ParameterizedTypeImpl;
import com.obraren.base.net.RequestQueueManager;
import com.obraren.base.net.ServerUrls;
import com.obraren.base.net.bean.NetworkResultHelper;
import com.obraren.base.net.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 网络请求基础类
 */

public abstract class BaseRequest {

    /**
     * Both constructors store the application context here, so the field does not hold on to the
     * caller's Activity; destroy sets it to null.
     */
    protected Context context;
    /**
     * 请求队列
     */
    protected RequestQueue requestQueue;
    /**
     * Stays null until setTag is called; requests queued while it is null carry no tag.
     */
    protected Object mTag;

    /**
     * These values match Volley's Request.Method codes, GET 0, POST 1 and PUT 2, and are passed
     * straight to CommonJsonRequest.
     */
    public static int METHOD_GET = 0;
    public static int METHOD_POST = 1;
    public static int METHOD_PUT = 2;

    protected BaseRequest(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = RequestQueueManager.getAppRequestQueue(this.context);
    }

    /**
     * With appRequestQueue false, the queue comes from RequestQueueManager.getRequestQueue, which
     * receives the context as passed rather than its application context.
     */
    protected BaseRequest(Context context, boolean appRequestQueue) {
        this.context = context.getApplicationContext();
        if (appRequestQueue) {
            requestQueue = RequestQueueManager.getAppRequestQueue(this.context);
        } else {
            requestQueue = RequestQueueManager.getRequestQueue(context);
        }
    }


    /**
     * 设置请求标记
     *
     * @param tag 标记
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * 根据标记取消请求
     *
     * @param tag 标记
     */
    public void cancelTaskByTag(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


    /**
     * 增加网络请求任务
     */
    public void addRequest(String url,
                           JSONObject requestBody,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // Uses METHOD_GET and addHeader true, then goes through the base-address overload below,
        // so url must be a relative path.
        addRequest(url, METHOD_GET, true, requestBody, listener, errorListener);
    }

    /**
     * 增加网络请求任务
     */
    public void addRequest(String url,
                           int method,
                           JSONObject requestBody,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        addRequestUrl(ServerUrls.getBaseUrl(GlobalFlags.getEnabled()) + url, method, true, requestBody, listener, errorListener);
    }

    /**
     * 增加网络请求任务
     */
    public void addRequest(String url,
                           int method,
                           boolean addHeader,
                           JSONObject requestBody,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // The base address is read again on every call, so changing GlobalFlags affects the next
        // request queued.
        addRequestUrl(ServerUrls.getBaseUrl(GlobalFlags.getEnabled()) + url, method, addHeader, requestBody, listener, errorListener);
    }

    /**
     * 增加网络请求任务
     */
    public void addRequestUrl(String url,
                              boolean addHeader,
                              JSONObject requestBody,
                              Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        addRequestUrl(url, METHOD_GET, addHeader, requestBody, listener, errorListener);
    }

    /**
     * 增加网络请求任务
     */
    public void addRequestUrl(String url,
                              int method,
                              boolean addHeader,
                              JSONObject requestBody,
                              Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // A null body becomes an empty JSON object, so CommonJsonRequest always receives a body,
        // even for GET.
        if (requestBody == null) {
            requestBody = new JSONObject();
        }

        CommonJsonRequest request = new CommonJsonRequest(context,
                method,
                url,
                requestBody,
                listener,
                errorListener);
        // In this method addHeader only decides tagging. A request queued with addHeader false, or
        // before setTag, has no tag and survives both cancelTaskByTag and destroy.
        if (addHeader && mTag != null) {
            request.setTag(mTag);
        }
        this.requestQueue.add(request);
    }

    /**
     * 增加网络请求任务
     */
    public <T> void addRequestSimple(String url,
                                     JSONObject requestBody,
                                     NetworkResultHelper<T> helper) {
        addRequestSimple(url, METHOD_GET, true, requestBody, helper);
    }

    /**
     * 增加网络请求任务
     */
    public <T> void addRequestSimple(String url,
                                     int method,
                                     JSONObject requestBody,
                                     NetworkResultHelper<T> helper) {
        addRequestSimple(url, method, true, requestBody, helper);
    }

    /**
     * 增加网络请求任务
     */
    public <T> void addRequestSimple(String url,
                                     int method,
                                     boolean addHeader,
                                     JSONObject requestBody,
                                     NetworkResultHelper<T> helper) {
        addRequestSimpleUrl(ServerUrls.getBaseUrl(GlobalFlags.getEnabled()) + url, method, addHeader, requestBody, helper);
    }

    /**
     * 增加网络请求任务
     */
    public <T> void addRequestSimpleUrl(String url,
                                        int method,
                                        boolean addHeader,
                                        JSONObject requestBody,
                                        NetworkResultHelper<T> helper) {
        if (requestBody == null) {
            requestBody = new JSONObject();
        }
        CommonJsonRequest request = new CommonJsonRequest(context,
                method, url, requestBody, response -> {
            Class mainClass = ResponseBean.class;
            // 取回调接口的泛型参数类型
            ParameterizedType type = (ParameterizedType) helper.getClass().getGenericInterfaces()[0];
            Class dataClass = (Class) type.getActualTypeArguments()[0];


            // Builds the type ResponseBean<dataClass>, for example ResponseBean<UserInfo>, so that
            // fastjson fills data with that class rather than a generic JSON object.
            ParameterizedTypeImpl impl = new ParameterizedTypeImpl(mainClass, new Type[]{dataClass});

            ResponseBean responseBean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), impl);

            // Only data is handed to onSuccess; the other fields of ResponseBean are dropped here.
            AppThreadMgr.postFeedBackToMain(() -> helper.onSuccess((T) responseBean.data));
        }, error -> {
            // A CommonServerError passes through unchanged. Any other Volley error is wrapped in a
            // new CommonServerError whose message is the error's toString, so onFail always
            // receives a CommonServerError.
            if (error instanceof CommonServerError) {
                AppThreadMgr.postFeedBackToMain(() -> helper.onFail((CommonServerError) error));
            } else {
                CommonServerError serverError = new CommonServerError(error.toString());

                serverError.setMsg(error.toString());

                AppThreadMgr.postFeedBackToMain(() -> helper.onFail(serverError));
            }
        });


        if (addHeader && mTag != null) {
            request.setTag(mTag);
        }
        this.requestQueue.add(request);
    }

    /**
     * 注销请求，仅仅清理自身内容
     */
    public void destroy() {
        // Cancels only the requests that carry mTag, then drops the queue and context references.
        // Any later add call fails on the null queue, while cancelTaskByTag does nothing.
        if (mTag != null) {
            cancelTaskByTag(mTag);
        }
        requestQueue = null;
        context = null;
    }
}
