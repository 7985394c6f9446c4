/*
 * Answer of JddApi.checkNewUserDialogShowVideoAd; its only payload is the watchAd flag under data,
 * false unless the answer sets it.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class CheckShowNewUserDialogVideoAdResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private boolean watchAd;

        public boolean getWatchAd() {
            return watchAd;
        }

    }
}
