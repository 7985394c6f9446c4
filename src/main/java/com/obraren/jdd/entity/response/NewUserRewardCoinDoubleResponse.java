/*
 * Answer of JddApi.newUserCoinDoubleRequest, which is posted on the mall path; its payload is one
 * addStatus flag, false if absent.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class NewUserRewardCoinDoubleResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private boolean addStatus;

        public boolean getAddStatus() {
            return addStatus;
        }

    }
}
