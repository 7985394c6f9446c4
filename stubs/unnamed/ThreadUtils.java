// Stand-in for an internal of the maker's ad/reward SDK: its thread helper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final ExecutorService sBackground = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMain.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        sBackground.execute(runnable);
    }
}
