/*
 * Answer of JddApi.createCategory: the id the server gave the new category, held as a string
 * inside data.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class CreateCategoryResponse extends JddCommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

    }
}
