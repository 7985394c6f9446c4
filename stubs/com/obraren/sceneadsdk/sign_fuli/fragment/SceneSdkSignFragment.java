// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): a content fragment; shows a plain view with its name.
package com.obraren.sceneadsdk.sign_fuli.fragment;

import com.obraren.sceneadsdk.view.NamedFragment;

public class SceneSdkSignFragment extends NamedFragment {
    public static SceneSdkSignFragment newInstance() {
        return new SceneSdkSignFragment();
    }
}
