// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): a content fragment; shows a plain view with its name.
package com.obraren.sceneadsdk.idiom_answer;

import com.obraren.sceneadsdk.view.NamedFragment;

public class IdiomAnswerFragment extends NamedFragment {
    public static IdiomAnswerFragment newInstance() {
        return new IdiomAnswerFragment();
    }
}
