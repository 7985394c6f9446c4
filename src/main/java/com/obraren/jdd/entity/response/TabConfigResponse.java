/*
 * Answer of JddApi.getGameTabConfig; its one flag showPP is exposed twice, and getShowPP and
 * isShowPP return the same field.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class TabConfigResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private boolean showPP;

        public boolean getShowPP() {
            return showPP;
        }

        public boolean isShowPP() {
            return showPP;
        }
    }
}
