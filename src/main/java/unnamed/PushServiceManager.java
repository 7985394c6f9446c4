/*
 * Looks up the IPushService that ARouter registers under the push provider path; every call asks
 * ARouter again and casts what it returns.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.stepaward.push.provider.IPushService;

/**
 * Finds the push provider service by its route.
 */
public class PushServiceManager {
    private static final PushServiceManager instance = new PushServiceManager();

    public static PushServiceManager getInstance() {
        return instance;
    }

    public IPushService getPushService() {
        return (IPushService) ARouter.getInstance().build(PushServicePaths.PUSH_PROVIDER_SERVICE).navigation();
    }
}
