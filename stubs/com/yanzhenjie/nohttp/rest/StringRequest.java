// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.StringRequest (NoHttp is not on the registry):
// only its body decoding, which GsonRequest calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.nio.charset.Charset;

public class StringRequest {

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).trim();
                }
            }
        }
        return new String(responseBody, Charset.forName(charset));
    }
}
