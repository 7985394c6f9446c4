/*
 * Answer to the update check that JddApi.checkUpdate posts: an int update flag and, in a nested
 * bean, the offered version's name, description, download URL and an int force flag. Both flags
 * are ints whose meaning the server defines; nothing here interprets them, and a missing flag
 * reads as 0.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class CheckUpdateResponse extends JddCommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private int updateFlag;
        /**
         * Null when the answer carries no update configuration, so check it before reading its
         * fields.
         */
        private UpdateConfigBean updateConfig;

        public int getUpdateFlag() {
            return updateFlag;
        }

        public UpdateConfigBean getUpdateConfig() {
            return updateConfig;
        }


        public static class UpdateConfigBean {
            private String versionName;
            private String description;
            private String downUrl;
            private int forceUpdate;

            public String getVersionName() {
                return versionName;
            }

            public String getDescription() {
                return description;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

        }
    }
}
