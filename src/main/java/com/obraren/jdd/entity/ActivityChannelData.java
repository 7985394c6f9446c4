/*
 * Response wrapper whose payload carries an activity channel string and a new-version flag;
 * getData returns null when no payload was set.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.http.JddCommonResponse;

public class ActivityChannelData extends JddCommonResponse{

    public Data getData() {
        return data;
    }

    private Data data;

    public static class Data {
        private String activity_channel;
        /**
         * Unlike the channel, this flag has a setter, so callers can overwrite it after the
         * response is built.
         */
        private boolean isNewVer;

        public String getActivityChannel() {
            return activity_channel;
        }

        public boolean isNewVer() {
            return isNewVer;
        }

        public void setNewVer(boolean newVer) {
            isNewVer = newVer;
        }
    }
}
