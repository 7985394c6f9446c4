// Stand-in for the zpayh adapter's OnItemClickListener (xyz.zpayh.adapter.OnItemClickListener):
// told of a tap on an item with its adapter position.
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull View view, int adapterPosition);
}
