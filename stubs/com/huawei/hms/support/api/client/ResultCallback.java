// Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.client.ResultCallback): receives a call's result.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
