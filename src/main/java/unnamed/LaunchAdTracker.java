/*
 * Tracks three launch ad flags: loaded, shown and closed. Each setter stores its flag and then
 * checks all three, so the finish event is sent by whichever call completes the set, and again by
 * any later setter call while all three stay true. reset clears only loaded and shown.
 */
package unnamed;

import com.obraren.sceneadsdk.core.SceneAdManager;

/**
 * 开屏sdk行为追踪
 *
 */
public class LaunchAdTracker {
    private static boolean adLoaded;
    private static boolean launchShown;
    private static boolean adClosed;

    public static void setAdLoaded(boolean adLoaded) {
        LaunchAdTracker.adLoaded = adLoaded;
        checkAllFinished();
    }

    public static void setAdClosed(boolean adClosed) {
        LaunchAdTracker.adClosed = adClosed;
        checkAllFinished();
    }

    public static void setLaunchShown(boolean launchShown) {
        LaunchAdTracker.launchShown = launchShown;
        checkAllFinished();
    }

    public static void reset(){
        launchShown = false;
        adLoaded = false;
    }

    public static void checkAllFinished(){
        if (adLoaded && launchShown && adClosed){
            SceneAdManager.notifyEvent("AppTag", "finishLaunchAd");
        }
    }
}
