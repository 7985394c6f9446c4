/*
 * Covers an activity's whole window with a game guide layout by adding it to the decor view.
 * OverlayHelper picks this overlay for the activity named in H5_GAME_ACTIVITY.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.loader.bqgame.GameGuideLayout;

public class GameGuideOverlay implements Overlay {

    static final String H5_GAME_ACTIVITY = "com.cmcm.cmgame.activity.H5GameActivity";

    @Override
    public void addOverlay(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(new GameGuideLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
