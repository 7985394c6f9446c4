/*
 * Response wrapper whose payload holds one int, isNewEdition; the class also defines named int
 * codes 2, 3, 4 and 6 for callers to compare against.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.http.JddCommonResponse;

public class NewUserAwardData extends JddCommonResponse {

    public static final int NEWEDITION_TYPE_NEW_WREWARD = 2;
    public static final int NEWEDITION_TYPE_NEW_WREWARD_V156 = 3;
    public static final int NEWEDITION_TYPE_NEW_WREWARD_V157 = 4;
    public static final int NEWEDITION_TYPE_NEW_WREWARD_V158 = 6;

    public Data getData() {
        return data;
    }

    private Data data;

    public static class Data {
        public int getIsNewEdition() {
            return isNewEdition;
        }

        /**
         * Reads 0 when not set, which matches none of the codes above.
         */
        private int isNewEdition;


    }
}
