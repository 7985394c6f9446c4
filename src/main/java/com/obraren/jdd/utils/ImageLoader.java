package com.obraren.jdd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures by URL into image views (Glide).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImageResized(String url, ImageView imageView, int placeholder, int error) {
        Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    /**
     * A round picture (the user's avatar).
     */
    public void loadImageWithBorder(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
