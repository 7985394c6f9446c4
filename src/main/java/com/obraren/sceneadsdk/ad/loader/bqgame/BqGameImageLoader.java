/*
 * Adapts the game SDK's image-loading interface to Universal Image Loader. Each url is displayed
 * into the given view with the shared display options from ImageOptionsProvider.
 */
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.IImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.imageloader.ImageOptionsProvider;

/**
 * 使用的imagerLoader
 *
 */
public class BqGameImageLoader implements IImageLoader {


    public BqGameImageLoader() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int errorImageId) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsProvider.getOptions());
    }
}
