// Stands in for the maker's network base (com.obraren.base.net.bean.NetworkResultHelper, not
// served): the callback of a request parsed into T.
package com.obraren.base.net.bean;

import com.obraren.base.net.CommonServerError;

public interface NetworkResultHelper<T> {
    void onSuccess(T data);

    void onFail(CommonServerError error);
}
