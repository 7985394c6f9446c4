/*
 * Shows one native ad inside a ratio-sized container with a title line beneath it, built from an
 * XML layout whose child views are looked up once inflation finishes. bindAd fills the container
 * with the ad's own media view when it has one, otherwise with its first image, then sets the text
 * and hands this view to the ad result for binding. setWrapHeight switches the container between a
 * fixed ratio and content-driven height, and also decides which image view class later bindAd
 * calls create.
 */
package com.obraren.sceneadsdk.ad.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.imageloader.ImageOptionsProvider;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.RatioLayout;
import com.obraren.sceneadsdk.wheel.AdaptationImageView;

import java.util.List;

public class DefaultNativeAdView extends LinearLayout implements NativeAdBinder {

	/**
	 * Ratio given to the container whenever height is not wrapped.
	 */
	private static final float DEFAULT_RATIO = 2f;

	private RatioLayout adContainer;
	private TextView titleView;
	private boolean wrapHeight = false;

    public DefaultNativeAdView(Context context,
			@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    public DefaultNativeAdView(Context context) {
        this(context, null);
    }

	public DefaultNativeAdView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adContainer = (RatioLayout) findViewById(R.id.advanced_view_container);
		titleView = (TextView) findViewById(R.id.sceneadsdk_default_ad_title);
	}

	/**
	 * Needs onFinishInflate to have run first, since adContainer is only looked up there; later
	 * bindAd calls read the flag again to pick the image view type.
	 */
	public void setWrapHeight(boolean wrapHeight) {
		this.wrapHeight = wrapHeight;
		if (this.wrapHeight) {
			adContainer.clearRatio();
		} else {
			adContainer.setRatio(DEFAULT_RATIO);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override public void bindAd(AdResult<?> adResult,
			AdListener interactionCallback) {
		ImageView imgView;

		// Clearing first means binding again replaces the previous ad's content instead of
		// stacking it.
		adContainer.removeAllViews();
		View mediaView = adResult.getMediaView();
		if (mediaView != null) {
			// A view can have only one parent, so the media view is detached from wherever it was
			// before being added here.
			ViewUtils.removeFromParent(mediaView);
			adContainer.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			List<String> imgUrls = adResult.getImageUrls();
			if (imgUrls != null && !imgUrls.isEmpty()) {
				// Only the first URL is shown and any others are ignored; with a null or empty
				// list the container stays empty.
				String imgUrl = imgUrls.get(0);
                if (wrapHeight) {
                    imgView = new AdaptationImageView(getContext());
                } else {
                    imgView = new ImageView(getContext());
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
				adContainer.addView(imgView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ImageLoader.getInstance()
						.displayImage(imgUrl, imgView, ImageOptionsProvider.getOptions());
				AdLogger.info("tester", "imgUrl : " + imgUrl);
			}
		}
		titleView.setText(adResult.getSubTitle());
		// The same view is passed for both view arguments, where NativeInteractionView passes a
		// separate root and click area.
		adResult.bindViews(this, this, interactionCallback);
	}
}
