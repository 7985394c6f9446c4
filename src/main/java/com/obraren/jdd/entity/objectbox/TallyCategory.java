/*
 * Stores a bill category in ObjectBox with a display order index, a category id, icon, name, type,
 * a shown/hidden state and a creation time. updateData overwrites this object's data from another
 * instance while keeping the ObjectBox id, so a new version of a category can replace the stored
 * one in place. Only the id, icon, type and state have setters.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A bill category. Types 1 (default) and 2 (own) are expenses, 3 and 4 income; state 0 is shown,
 * -1 hidden.
 */
@Entity
public class TallyCategory {

    @Id
    long id;
    /**
     * Order value among the categories. It has no setter and changes only through updateData.
     */
    long index;
    String categoryId;
    String categoryIcon;
    String categoryName;
    int categoryType;
    /**
     * 0 means shown and -1 hidden; no other value is rejected.
     */
    int state;
    long createTime;

    public TallyCategory() {
    }

    public TallyCategory(long index, String categoryId, String categoryIcon, String categoryName, int categoryType,
                         int state, long createTime) {
        this.index = index;
        this.categoryId = categoryId;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.state = state;
        this.createTime = createTime;
    }

    /**
     * Takes over the given category's data and keeps this row's id.
     */
    public TallyCategory updateData(TallyCategory category) {
        // Copies every field except id. A field added to the class needs adding here too, or
        // updates will drop it.
        index = category.index;
        categoryId = category.categoryId;
        categoryIcon = category.categoryIcon;
        categoryName = category.categoryName;
        categoryType = category.categoryType;
        state = category.state;
        createTime = category.createTime;
        return this;
    }

    public long getIndex() {
        return index;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }
}
