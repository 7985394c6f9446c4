// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its Universal Image Loader options.
package com.obraren.sceneadsdk.imageloader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsProvider {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static DisplayImageOptions getOptions() {
        return OPTIONS;
    }
}
