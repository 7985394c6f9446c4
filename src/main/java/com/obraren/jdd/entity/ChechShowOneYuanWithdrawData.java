/*
 * Response wrapper for one flag, shieldShowIcon, in its payload.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.http.JddCommonResponse;

public class ChechShowOneYuanWithdrawData extends JddCommonResponse {
    public Data getData() {
        return data;
    }

    private Data data;

    public static class Data {
        /**
         * Defaults to true, so a Data built without setting the flag reports true.
         */
        private boolean shieldShowIcon = true;

        public boolean getShieldShowIcon() {
            return shieldShowIcon;
        }

        public void setShieldShowIcon(boolean shieldShowIcon) {
            this.shieldShowIcon = shieldShowIcon;
        }
    }
}
