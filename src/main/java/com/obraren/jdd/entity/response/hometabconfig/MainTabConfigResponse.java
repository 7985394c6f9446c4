/*
 * Answer of JddApi.getNewHomeTabConfig: a list of main-page tabs plus one separate medium tab, all
 * TabItem; either part may be null.
 */
package com.obraren.jdd.entity.response.hometabconfig;

import com.obraren.jdd.http.JddCommonResponse;
import java.util.List;

public class MainTabConfigResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private List<TabItem> list;
        private TabItem medium;

        public List<TabItem> getList() {
            return list;
        }

        public TabItem getMedium() {
            return medium;
        }

    }
}
