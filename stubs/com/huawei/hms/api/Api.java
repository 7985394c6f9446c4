// Stand-in for Huawei HMS 2.x (com.huawei.hms.api.Api): an HMS API that a client adds.
package com.huawei.hms.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
