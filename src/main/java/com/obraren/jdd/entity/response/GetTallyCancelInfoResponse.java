/*
 * Answer of JddApi.getTallyCancelConfig: a single switch nested two levels deep, under data and
 * then cancelButtonSurveySwitch, either of which may be null.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class GetTallyCancelInfoResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private CancelButtonSurveySwitch cancelButtonSurveySwitch;

        public CancelButtonSurveySwitch getCancelButtonSurveySwitch() {
            return cancelButtonSurveySwitch;
        }


        public static class CancelButtonSurveySwitch {
            /**
             * An int rather than a boolean, passed through as the server sends it; 0 when absent.
             */
            private int open;

            public int getOpen() {
                return open;
            }

        }
    }
}
