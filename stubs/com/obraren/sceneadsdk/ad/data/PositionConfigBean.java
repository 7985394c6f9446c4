// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): an ad position's configuration from the SDK service.
package com.obraren.sceneadsdk.ad.data;

import java.util.List;

public class PositionConfigBean {
    private List<PositionConfigItem> adConfig;

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public static class PositionConfigItem {
        private String adId;
        private int adType;

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }
    }
}
