// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the base of its screens.
package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
