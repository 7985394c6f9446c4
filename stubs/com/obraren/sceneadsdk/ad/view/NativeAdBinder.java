// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): a view that a native ad is bound into.
package com.obraren.sceneadsdk.ad.view;

import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.listener.AdListener;

public interface NativeAdBinder {
    void bindAd(AdResult<?> adResult, AdListener listener);
}
