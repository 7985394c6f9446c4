// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): an image view whose height
// follows its image's aspect at the given width.
package com.obraren.sceneadsdk.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AdaptationImageView extends ImageView {
    public AdaptationImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
