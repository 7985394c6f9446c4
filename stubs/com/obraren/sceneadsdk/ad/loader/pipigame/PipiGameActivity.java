// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the Pipi game screen; the
// vendor's games are not here, so it shows a plain view with its name.
package com.obraren.sceneadsdk.ad.loader.pipigame;

import android.os.Bundle;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.BaseActivity;

public class PipiGameActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getClass().getSimpleName());
        setContentView(view);
    }
}
