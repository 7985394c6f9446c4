// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the overlay that guides a
// player in the game screen; a plain tap-to-dismiss layer.
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GameGuideLayout extends FrameLayout {
    public GameGuideLayout(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }
}
