/*
 * Shows a tab's default selector icon at once, then, if both server icon URLs are loadable, loads
 * the selected and the normal icons one after the other with Glide. Only when both have arrived
 * are they combined into one StateListDrawable, which replaces the default. If either load never
 * completes, the default icon stays.
 */
package com.obraren.jdd.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.jdd.R;
import com.obraren.jdd.http.ServerUrls;

/**
 * Gives a tab's icon view the server's normal and selected icons as one selector; without
 * loadable icons the tab keeps the default icon.
 */
public class TabIconLoader {
    public static void load(String iconUnSelect, String iconSelected, ImageView imageView) {
        // Set first so the tab has an icon while the server icons load, and keeps it if they never
        // arrive.
        imageView.setImageResource(R.drawable.ic_tab_default_selector);
        if (!ServerUrls.isLoadableUrl(iconUnSelect) || !ServerUrls.isLoadableUrl(iconSelected)) {
            return;
        }
        StateListDrawable selector = new StateListDrawable();
        Glide.with(imageView).load(iconSelected).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable selected, @Nullable Transition<? super Drawable> transition) {
                // The normal icon loads only after the selected one is ready, so the selector is
                // built once with both images in hand.
                Glide.with(imageView).load(iconUnSelect).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable normal, @Nullable Transition<? super Drawable> transition) {
                        // The selected state is added before the empty state set, because
                        // StateListDrawable uses the first match and the empty set matches every
                        // state.
                        selector.addState(new int[]{android.R.attr.state_selected}, selected);
                        selector.addState(new int[]{}, normal);
                        imageView.setImageDrawable(selector);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
