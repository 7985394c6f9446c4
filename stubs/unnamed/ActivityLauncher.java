// Stand-in for an internal of the maker's ad/reward SDK: starts its screens.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
