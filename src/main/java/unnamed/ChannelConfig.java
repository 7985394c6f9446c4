package unnamed;

import java.util.Map;

/**
 * A channel string parsed by ChannelParams: its base URL and its query parameters.
 */
public class ChannelConfig {
    private String baseUrl;
    private Map<String, String> params;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
