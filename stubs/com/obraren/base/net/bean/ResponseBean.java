// Stands in for the maker's network base (com.obraren.base.net.bean.ResponseBean, not served):
// the answer envelope whose data is parsed into T.
package com.obraren.base.net.bean;

public class ResponseBean<T> {
    public T data;
}
