package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work over to the main thread.
 */
public class AppThreadMgr {
    public static void postFeedBackToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
