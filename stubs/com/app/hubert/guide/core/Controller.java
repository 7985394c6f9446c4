// Stand-in for NewbieGuide's Controller (com.app.hubert.guide.core.Controller): the handle of a
// guide layer shown over an activity; remove() takes the layer away.
package com.app.hubert.guide.core;

import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private View guideLayout;

    Controller(View guideLayout) {
        this.guideLayout = guideLayout;
    }

    public void remove() {
        if (guideLayout != null && guideLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        }
        guideLayout = null;
    }
}
