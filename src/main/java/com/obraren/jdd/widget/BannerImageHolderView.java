/*
 * Shows one banner image URL per page in a ConvenientBanner by loading it into an AdImageView,
 * with a default banner image when loading fails.
 */
package com.obraren.jdd.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.ImageLoader;

import com.bumptech.glide.request.target.Target;

public class BannerImageHolderView extends Holder<String> {

  private AdImageView adImageView;

  public BannerImageHolderView(View itemView) {
    super(itemView);
  }

  @Override
  protected void initView(View itemView) {
    adImageView = itemView.findViewById(R.id.iv_item_ad_banner);
  }

  @Override
  public void updateUI(String data) {
    // Both callbacks return true, which tells Glide the listener has handled the result, so the
    // image is set here rather than by Glide on the target.
    ImageLoader.getInstance().loadImageWithListener(adImageView.getContext(), data, adImageView, new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the default banner resource replaces whatever the view showed before.
        adImageView.setImageResource(R.mipmap.bg_default_ad_banner);
        return true;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        adImageView.setImageDrawable(resource);
        return true;
      }
    });
  }

  /**
   * Delegates to the bound AdImageView, so initView must have run first.
   */
  public int getDownX() {
    return adImageView.getDownX();
  }

  public int getDownY() {
    return adImageView.getDownY();
  }
}
