/*
 * Lists icon groups for the add-category screen, each row a title above a five-column grid of that
 * group's icons. setData copies the list and redraws it. Each bind gives the row's grid a new
 * AddCategoryChildAdapter, and every icon tap goes to the single listener passed at construction.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.CustomCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon groups of the add-category screen: a title and a grid of icons per group.
 */
public class AddCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final AddCategoryChildAdapter.OnIconSelectedListener listener;
    private List<CustomCategory> data = new ArrayList<>();

    public AddCategoryAdapter(Context context, AddCategoryChildAdapter.OnIconSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<CustomCategory> data) {
        // Because of the copy, later changes to the caller's list show only after another setData
        // call; a null list throws here.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_category, parent, false);
        RecyclerView icons = view.findViewById(R.id.rv_item_add_category_icons);
        // The layout manager is set once per created row, while the child adapter is replaced on
        // each bind, so a recycled row keeps its grid.
        icons.setLayoutManager(new GridLayoutManager(context, 5));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomCategory category = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_item_add_category_title)).setText(category.getTitle());
        RecyclerView icons = holder.itemView.findViewById(R.id.rv_item_add_category_icons);
        // The grid reads the selected icon from the category at bind time, so a new selection
        // shows only after the row is bound again.
        icons.setAdapter(new AddCategoryChildAdapter(category.getIcons(), category.getSelectedIcon(), listener));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
