// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): one loaded native ad's content
// (T is the ad network's own ad object).
package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdListener;

import java.util.List;

public class AdResult<T> {
    private final T source;
    private final String title;
    private final String subTitle;
    private final List<String> imageUrls;
    private final String buttonText;

    public AdResult(T source, String title, String subTitle, List<String> imageUrls, String buttonText) {
        this.source = source;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrls = imageUrls;
        this.buttonText = buttonText;
    }

    /** The network's own media view; none here. */
    public View getMediaView() {
        return null;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getIconRes() {
        return R.drawable.sceneadsdk_ad_tag;
    }

    /** A tap on the click view reports a click. */
    public void bindViews(ViewGroup rootView, View clickView, AdListener listener) {
        clickView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }
}
