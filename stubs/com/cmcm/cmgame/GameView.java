// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.GameView): the game list view; with no
// catalogue it shows a plain empty list.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GameView extends LinearLayout {
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflateGameInfo(Activity activity) {
        removeAllViews();
    }
}
