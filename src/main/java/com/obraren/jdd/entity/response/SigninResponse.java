/*
 * Holds a sign-in answer's data: the show, newUser and first flags and an int signCount, each
 * false or 0 when the answer leaves it out. Unlike most of its siblings, its nested class is named
 * SigninResponseData rather than Data.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class SigninResponse extends JddCommonResponse {
    private SigninResponseData data;

    public SigninResponseData getData() {
        return data;
    }


    public static class SigninResponseData {
        private boolean show;
        private int signCount;
        private boolean newUser;
        private boolean first;

        public boolean isShow() {
            return show;
        }

        public int getSignCount() {
            return signCount;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public boolean isFirst() {
            return first;
        }

    }
}
