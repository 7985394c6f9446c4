// Stand-in for the zpayh adapter's OnItemLongClickListener
// (xyz.zpayh.adapter.OnItemLongClickListener): told of a long press on an item with its adapter
// position; true means handled.
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull View view, int adapterPosition);
}
