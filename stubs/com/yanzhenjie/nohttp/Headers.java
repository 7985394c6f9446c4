// Stands in for NoHttp's com.yanzhenjie.nohttp.Headers (NoHttp is not on the registry):
// the response headers of one HTTP exchange.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final Map<String, List<String>> values;

    public Headers(Map<String, List<String>> values) {
        this.values = values;
    }

    public String getContentType() {
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
