// Stand-in for the zpayh adapter's BaseViewHolder (xyz.zpayh.adapter.BaseViewHolder): a view
// holder that finds its views by id and sets their text and image.
package xyz.zpayh.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = find(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setImage(@IdRes int viewId, @DrawableRes int imageRes) {
        ImageView imageView = find(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }
}
