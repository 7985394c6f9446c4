package com.obraren.jdd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obraren.sceneadsdk.thread.BackgroundExecutor;

import unnamed.ValueCallback;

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

    /**
     * Loads the picture (file, content or web address) off the main thread and hands the bitmap,
     * or null when it can't be read, to the callback on that thread.
     */
    public void loadBitmap(Context context, String path, ValueCallback<Bitmap> callback) {
        Context appContext = context.getApplicationContext();
        BackgroundExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = Glide.with(appContext).asBitmap().load(path).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.accept(bitmap);
        });
    }
}
