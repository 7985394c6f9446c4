// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the test screen that
// WheelActivity's "open" button starts; shows a plain view with its name.
package com.obraren.sceneadsdk.wheel;

import android.os.Bundle;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.BaseActivity;

public class SecondActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getClass().getSimpleName());
        setContentView(view);
    }
}
