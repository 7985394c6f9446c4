// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the base of its dialogs, a
// dialog that shows the given layout.
package com.obraren.sceneadsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class BaseDialog extends Dialog {
    private final int layoutId;

    public BaseDialog(Activity activity, int layoutId) {
        super(activity);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
