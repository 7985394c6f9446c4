// Stands in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (NoHttp is not on the registry).
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
