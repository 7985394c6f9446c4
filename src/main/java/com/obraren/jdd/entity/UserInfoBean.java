/*
 * Wraps a common server response whose data part holds an award coin amount and an award time,
 * both read through getters only.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.http.JddCommonResponse;

public class UserInfoBean extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private int awardCoin;
        private long awarDtime;

        public int getAwardCoin() {
            return awardCoin;
        }

        public long getAwarDtime() {
            return awarDtime;
        }

    }
}
