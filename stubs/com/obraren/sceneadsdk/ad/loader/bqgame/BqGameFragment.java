// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the game list fragment; shows a plain view with its name.
package com.obraren.sceneadsdk.ad.loader.bqgame;

import com.obraren.sceneadsdk.view.NamedFragment;

public class BqGameFragment extends NamedFragment {
    public static BqGameFragment newInstance() {
        return new BqGameFragment();
    }
}
