// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the registry of ad network
// loaders. No ad network SDK is built in, so it holds none.
package com.obraren.sceneadsdk.core;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdLoader;

public class AdLoaderManager {
    private static final AdLoaderManager sInstance = new AdLoaderManager();
    private final Map<String, AdLoader> loaders = new HashMap<>();

    public static AdLoaderManager getInstance() {
        return sInstance;
    }

    public AdLoader getLoader(String source) {
        return loaders.get(source);
    }
}
