/*
 * Answer of JddApi.getNewUserReward: an int edition flag and a packet string, both passed through
 * as is; the flag reads 0 if absent.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class GetNewUserRewardResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private int isNewEdition;
        private String packet;

        public int getIsNewEdition() {
            return isNewEdition;
        }

        public String getPacket() {
            return packet;
        }

    }
}
