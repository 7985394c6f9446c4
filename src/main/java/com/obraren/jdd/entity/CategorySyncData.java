/*
 * Carries the categories of a sync, split into an expense side (Outcome) and an income side, each
 * with one list to show and one to delete. The outer and side classes have no constructor or
 * setters, so their fields stay null unless deserialization fills them. CategoryRequestItem can
 * also be built directly.
 */
package com.obraren.jdd.entity;

import java.io.Serializable;
import java.util.List;

public class CategorySyncData implements Serializable {
    private Outcome outcome;
    private Income income;

    public Outcome getOutcome() {
        return outcome;
    }

    public Income getIncome() {
        return income;
    }


    /**
     * The expense side. Either list may be null when it is absent from the data.
     */
    public static class Outcome implements Serializable {
        private List<CategoryRequestItem> show;
        private List<CategoryRequestItem> delete;

        public List<CategoryRequestItem> getShow() {
            return show;
        }

        public List<CategoryRequestItem> getDelete() {
            return delete;
        }

    }

    /**
     * The income side, with the same shape as Outcome.
     */
    public static class Income implements Serializable {
        private List<CategoryRequestItem> show;
        private List<CategoryRequestItem> delete;

        public List<CategoryRequestItem> getShow() {
            return show;
        }

        public List<CategoryRequestItem> getDelete() {
            return delete;
        }

    }

    /**
     * One category as exchanged in a sync: its id, name, type (1 and 2 expense, 3 and 4 income, as
     * in TallyCategory) and icon name.
     */
    public static class CategoryRequestItem implements Serializable {
        private String categoryId;
        private String categoryName;
        private int categoryType;
        private String iconName;

        public CategoryRequestItem(String categoryId, String categoryName, int categoryType, String iconName) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.categoryType = categoryType;
            this.iconName = iconName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public String getIconName() {
            return iconName;
        }

    }
}
