package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the open screens about account changes of this launch.
 */
public class AppLaunchManager {
    private static final AppLaunchManager INSTANCE = new AppLaunchManager();

    public static AppLaunchManager getInstance() {
        return INSTANCE;
    }

    /**
     * After a logout: every subscriber of LoginEvent learns that the user is logged out.
     */
    public void postBroadcastAfterLogout() {
        EventBus.getDefault().post(new LoginEvent(0));
    }
}
