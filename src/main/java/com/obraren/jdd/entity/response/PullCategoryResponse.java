package com.obraren.jdd.entity.response;

import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.http.JddCommonResponse;

/**
 * The categories shown and deleted on the server since the last pull, and the new sync time.
 */
public class PullCategoryResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private CategorySyncData category;
        private String categorySyncTime;

        public CategorySyncData getCategory() {
            return category;
        }

        public String getCategorySyncTime() {
            return categorySyncTime;
        }
    }
}
