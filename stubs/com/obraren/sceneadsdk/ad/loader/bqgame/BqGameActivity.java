// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the game list screen, hosting BqGameFragment.
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BqGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, BqGameFragment.newInstance()).commit();
        }
    }
}
