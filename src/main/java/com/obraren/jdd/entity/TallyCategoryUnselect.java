/*
 * List item for a category not yet selected, bound by convert with its icon and plain name; unlike
 * the selected item, it adds no custom suffix. Its add button reports the current adapter position
 * with status 0 to the registered listener, the counterpart to the -2 sent by
 * TallyCategorySelected's delete button. convertToUnselectData copies the seven constructor fields
 * from a TallyCategory, without a listener.
 */
package com.obraren.jdd.entity;

import android.content.Context;
import android.view.View;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.widget.callback.OnCategoryStatusChangedListener;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class TallyCategoryUnselect extends TallyCategory implements IMultiItem {

    /**
     * Stays null until set, and add clicks do nothing while it is null.
     */
    protected OnCategoryStatusChangedListener mCategoryStatusChangedListener;

    public TallyCategoryUnselect(long index, String categoryId, String categoryIcon, String categoryName, int categoryType, int state, long createTime) {
        super(index, categoryId, categoryIcon, categoryName, categoryType, state, createTime);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder) {
        baseViewHolder.setImage(R.id.iv_item_category_handler_icon, getIconResId(baseViewHolder.itemView.getContext(), getCategoryIcon()));
        baseViewHolder.setText(R.id.tv_item_category_handler_name, getCategoryName());
        View view = baseViewHolder.itemView.findViewById(R.id.iv_item_category_handler_add);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCategoryStatusChangedListener != null) {
                    // The position is taken when the button is clicked, so it reflects any
                    // reordering since binding.
                    mCategoryStatusChangedListener.onCategoryStatusChanged(baseViewHolder.getAdapterPosition(), 0);
                }
            }
        });
    }

    public int getIconResId(Context context, String iconName) {
        // Same rule as the selected item: append _cnor unless the name already contains it, so
        // salary becomes salary_cnor; a missing resource yields 0.
        if (iconName.contains("_cnor")) {
            return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        }
        return context.getResources().getIdentifier(iconName + "_cnor", "mipmap", context.getPackageName());
    }

    public static TallyCategoryUnselect convertToUnselectData(TallyCategory category) {
        // Null input returns null.
        if (category != null) {
            return new TallyCategoryUnselect(category.getIndex(),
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
        return R.layout.item_category_handler_unselect;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    public void setOnCategoryStatusChangedListener(OnCategoryStatusChangedListener categoryStatusChangedListener) {
        mCategoryStatusChangedListener = categoryStatusChangedListener;
    }
}
