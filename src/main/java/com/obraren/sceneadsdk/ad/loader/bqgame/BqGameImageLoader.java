package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.h;

import unnamed.ImageLoaderOptions;

/**
 * 使用的imagerLoader
 *
 */
public class BqGameImageLoader implements h {


    public BqGameImageLoader() {
    }

    /**
     * errorImageId is ignored; every image loads with the shared default options.
     */
    @Override
    public void a(Context context, String url, ImageView imageView, int errorImageId) {
        com.nostra13.universalimageloader.core.d.a().a(url, imageView, ImageLoaderOptions.getDefaultOptions());
    }
}
