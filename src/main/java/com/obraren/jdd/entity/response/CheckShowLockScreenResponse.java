/*
 * Wraps a common server response whose data part carries one integer status, read through getters
 * only.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class CheckShowLockScreenResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private int status;

        public int getStatus() {
            return status;
        }

    }
}
