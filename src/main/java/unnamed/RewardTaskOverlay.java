/*
 * Covers an activity's whole window with the reward download task float view by adding it to the
 * decor view. OverlayHelper picks this overlay for the reward download activity, and a null
 * activity is ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.reward_download.view.RewardDownloadTaskFloatView;

public class RewardTaskOverlay implements Overlay {
    @Override
    public void addOverlay(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(new RewardDownloadTaskFloatView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
