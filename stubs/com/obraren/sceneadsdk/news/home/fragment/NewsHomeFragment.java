// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): a content fragment; shows a plain view with its name.
package com.obraren.sceneadsdk.news.home.fragment;

import com.obraren.sceneadsdk.view.NamedFragment;

public class NewsHomeFragment extends NamedFragment {
    public static NewsHomeFragment newInstance() {
        return new NewsHomeFragment();
    }
}
