/*
 * List item for a category already in the selected set, drawn by an IMultiItem adapter through
 * convert and getLayoutRes. convert binds the icon and name, marks custom categories with a grey
 * suffix, and wires the delete button. That button reports the item's position with status -2 to
 * the registered listener. convertToSelectedData copies a TallyCategory's seven constructor fields
 * into a new instance; the listener must be set afterwards.
 */
package com.obraren.jdd.entity;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.widget.callback.OnCategoryStatusChangedListener;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class TallyCategorySelected extends TallyCategory implements IMultiItem {
    /**
     * Null until set; delete clicks are ignored while it is null.
     */
    protected OnCategoryStatusChangedListener mCategoryStatusChangedListener;
    public TallyCategorySelected(long index, String categoryId, String categoryIcon, String categoryName, int categoryType, int state, long createTime) {
        super(index, categoryId, categoryIcon, categoryName, categoryType, state, createTime);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder) {
        baseViewHolder.setImage(R.id.iv_item_category_handler_icon, getIconResId(baseViewHolder.itemView.getContext(), getCategoryIcon()));
        String text = getCategoryName();
        if (isCustomCategoryType()) {   //自定义分类
            TextView textView = (TextView) baseViewHolder.find(R.id.tv_item_category_handler_name);
            // The category name goes through the HTML parser too, so markup characters in it are
            // interpreted rather than shown.
            textView.setText(Html.fromHtml(text + "<font color=\"#abacb3\">（自定义）</font>"));
        } else {
            baseViewHolder.setText(R.id.tv_item_category_handler_name, text);
        }
        View view = baseViewHolder.itemView.findViewById(R.id.iv_item_category_handler_delete);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCategoryStatusChangedListener != null) {
                    // The position is read at click time, not bind time, so it follows the item if
                    // the list changes after binding.
                    mCategoryStatusChangedListener.onCategoryStatusChanged(baseViewHolder.getAdapterPosition(), -2);
                }
            }
        });
    }

    @DrawableRes
    public int getIconResId(Context context, String iconName) {
        // Names already containing _cnor are looked up as they are, and others get it appended, so
        // food and food_cnor both resolve to the mipmap food_cnor. getIdentifier returns 0 when no
        // such resource exists, and a null name throws.
        if (iconName.contains("_cnor")) {
            return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        }
        return context.getResources().getIdentifier(iconName + "_cnor", "mipmap", context.getPackageName());
    }

    public static TallyCategorySelected convertToSelectedData(TallyCategory category) {
        // A null category gives null rather than an empty item.
        if (category != null) {
            return new TallyCategorySelected(category.getIndex(),
                    category.getCategoryId(),
                    category.getCategoryIcon(),
                    category.getCategoryName(),
                    category.getCategoryType(),
                    category.getState(),
                    category.getCreateTime());
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_handler_selected;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    public void setOnCategoryStatusChangedListener(OnCategoryStatusChangedListener categoryStatusChangedListener) {
        mCategoryStatusChangedListener = categoryStatusChangedListener;
    }
}
