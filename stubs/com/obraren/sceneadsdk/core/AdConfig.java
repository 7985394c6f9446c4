// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): an ad request's settings.
package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

public class AdConfig {
    private ViewGroup adContainer;

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
