// Stand-in for an internal of the maker's ad/reward SDK: one ad network's loader (the SDK loads
// the networks it was built with; none is built in here).
package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdManager;

public class AdLoader {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void init(Application application, SceneAdManager.Params params) {
        ready = true;
    }
}
