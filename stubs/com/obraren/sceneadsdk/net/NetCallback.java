// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the answer callback of its network layer.
package com.obraren.sceneadsdk.net;

public interface NetCallback<T> {
    void onSuccess(T response);

    void onFailure(String msg);
}
