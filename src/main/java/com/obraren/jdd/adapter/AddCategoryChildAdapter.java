/*
 * Shows one group's icons and reports the tapped icon's name. Each image is looked up at bind time
 * as a mipmap named after the icon plus a suffix, so the picked icon and the others come from two
 * sets of resources.
 */
package com.obraren.jdd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.R;

import java.util.List;

/**
 * The icons of one group; the picked one shows its "_bill" icon, the others their "_cnor" icon.
 */
public class AddCategoryChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnIconSelectedListener {
        void onIconSelected(String iconName);
    }

    private final List<String> icons;
    private final String selectedIcon;
    private final OnIconSelectedListener listener;

    public AddCategoryChildAdapter(List<String> icons, String selectedIcon, OnIconSelectedListener listener) {
        this.icons = icons;
        this.selectedIcon = selectedIcon;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_category_icon, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String icon = icons.get(position);
        // With icons "a" and "b" and selectedIcon "b", the rows load "a_cnor" and "b_bill"; a null
        // selectedIcon matches nothing, so every icon gets "_cnor".
        String name = icon.equals(selectedIcon) ? icon + "_bill" : icon + "_cnor";
        ((ImageView) holder.itemView).setImageResource(holder.itemView.getResources().getIdentifier(name, "mipmap",
                holder.itemView.getContext().getPackageName()));
        // The listener gets the bare name without a suffix, and redrawing the selection is left to
        // the caller.
        holder.itemView.setOnClickListener(v -> listener.onIconSelected(icon));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}
