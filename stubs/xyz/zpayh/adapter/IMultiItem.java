// Stand-in for the zpayh adapter's IMultiItem (xyz.zpayh.adapter.IMultiItem): an item that names
// its own layout and span and binds itself to a view holder.
package xyz.zpayh.adapter;

import androidx.annotation.LayoutRes;

public interface IMultiItem {
    @LayoutRes
    int getLayoutRes();

    void convert(BaseViewHolder holder);

    int getSpanSize();
}
