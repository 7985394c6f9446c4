/*
 * Splits the tally categories into ViewPager pages of pageSize items each, building every page as
 * a new five-column GridLayout in instantiateItem. A tap reports the category's index in the whole
 * list, not its place on the page. setCategories and setSelected both call notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE, the pager then rebuilds every live page, which
 * redraws the selected icon.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The tally screen's category pages: pageSize categories a page, five in a row. The selected one
 * shows its "_bill" icon, the others their "_cnor" icon.
 */
public class CategoryAdapter extends PagerAdapter {

    public interface OnCategoryClickListener {
        void onCategoryClick(int index);
    }

    private final Context context;
    private final int pageSize;
    private final OnCategoryClickListener listener;
    private List<TallyCategory> categories = new ArrayList<>();
    /**
     * Index of the selected category in the full list; setCategories resets it to 0.
     */
    private int selected;

    public CategoryAdapter(Context context, int pageSize, OnCategoryClickListener listener) {
        this.context = context;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    public void setCategories(List<TallyCategory> categories) {
        // The list is kept, not copied, so the caller's later changes show on the next rebuild.
        this.categories = categories;
        selected = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division: 11 categories with pageSize 10 give (11+9)/10 = 2 pages, 10 give 1 and
        // none give 0; a pageSize of 0 divides by zero.
        return (categories.size() + pageSize - 1) / pageSize;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without POSITION_NONE the pager would keep its old pages after notifyDataSetChanged, and
        // the selection would not redraw.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridLayout page = new GridLayout(context);
        page.setColumnCount(5);
        // The last page may hold fewer items: with 11 categories and pageSize 10, page 1 ends at
        // min(11, 20) = 11, so it holds index 10 only.
        int end = Math.min(categories.size(), (position + 1) * pageSize);
        for (int i = position * pageSize; i < end; i++) {
            // A lambda cannot capture the changing loop variable, so this final copy carries the
            // index into the click.
            final int index = i;
            TallyCategory category = categories.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_tally_category, page, false);
            String icon = category.getCategoryIcon() + (i == selected ? "_bill" : "_cnor");
            ((ImageView) item.findViewById(R.id.iv_item_tally_category_icon)).setImageResource(
                    context.getResources().getIdentifier(icon, "mipmap", context.getPackageName()));
            ((TextView) item.findViewById(R.id.tv_item_tally_category_name)).setText(category.getCategoryName());
            item.setOnClickListener(v -> listener.onCategoryClick(index));
            page.addView(item);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
