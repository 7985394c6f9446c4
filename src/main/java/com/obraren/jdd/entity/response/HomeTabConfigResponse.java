/*
 * Answer of JddApi.getHomeTabConfig: a list of integers under data, which is null if the answer
 * leaves it out.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;
import java.util.List;

public class HomeTabConfigResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private List<Integer> list;

        public List<Integer> getList() {
            return list;
        }

    }
}
