/*
 * Answer of JddApi.getLaunchAdShowDtTime: a single int sec under data, 0 when absent.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class StartUpTimeResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private int sec;

        public int getSec() {
            return sec;
        }

    }
}
