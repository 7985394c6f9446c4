/*
 * Chooses an overlay from the activity's runtime class name and adds it: the game guide for the H5
 * game activity, the reward task view for the reward download activity class taken from the SDK
 * config, and nothing for any other activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdManager;

/**
 *  悬浮工具类
 */
public class OverlayHelper {

    public static void addOverlay(Activity activity) {
        Overlay overlay = pickOverlay(activity);
        if (overlay != null) {
            overlay.addOverlay(activity);
        }
    }

    private static Overlay pickOverlay(Activity activity) {
        String className = "";
        // A null activity gives an empty name, which matches neither case, so no overlay is added.
        if (activity != null) {
            className = activity.getClass().getName();
        }
        Overlay overlay = null;
        if (TextUtils.equals(className, GameGuideOverlay.H5_GAME_ACTIVITY)) {
            // 游戏浮层
            overlay = new GameGuideOverlay();
        } else {
            // The config and its activity class are null-checked first; if either is null, no
            // overlay is chosen.
            if (SceneAdManager.getConfig() != null && SceneAdManager.getConfig().getRewardDownloadActivityClass() != null
                    && TextUtils.equals(SceneAdManager.getConfig().getRewardDownloadActivityClass().getName(), className)) {
                // 任务浮层
                overlay = new RewardTaskOverlay();
            }
        }
        return overlay;
    }
}
