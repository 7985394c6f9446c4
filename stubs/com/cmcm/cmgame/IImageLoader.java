// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.IImageLoader): the image loader the app lends the SDK.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int defaultImageId);
}
