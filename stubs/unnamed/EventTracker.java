// Stand-in for an internal of the maker's ad/reward SDK: its event statistics, sent through Sensors Analytics.
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class EventTracker {
    private static EventTracker sInstance;

    public static synchronized EventTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EventTracker();
        }
        return sInstance;
    }

    public void trackEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public void trackDuration(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
