package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.jdd.AppContext;

import java.util.Calendar;

/**
 * Today's steps against the day's baseline: each reading of the device's step counter (steps
 * since boot) gives stepCount = reading - baseStep. Kept in SharedPreferences; the registered
 * listener is handed the stored snapshot when it registers, and a new day's baseline is set then
 * (by the listener's saveStepCount, else here at 0).
 */
public class StepStore {

    private static final String NAME = "step_store";
    private static final String KEY_BASE_STEP = "base_step";
    private static final String KEY_DAILY_STEP = "daily_step";
    private static final String KEY_STEP_COUNT = "step_count";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";

    private static StepStore instance;

    private SharedPreferences prefs;
    private StepStoreListener listener;

    public static synchronized StepStore getInstance(Context context) {
        if (instance == null) {
            instance = new StepStore();
        }
        instance.init(context);
        return instance;
    }

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Sets the listener; it is told the sign-in state and, once steps were counted, the stored snapshot.
     */
    public void register(Context context, StepStoreListener listener) {
        init(context);
        this.listener = listener;
        listener.onSignStateChanged(AppContext.getInstance().isLoggedIn());
        if (prefs.getLong(KEY_START_TIME, 0) != 0) {
            listener.onStepSnapshotLoaded(snapshot());
            // Steps of a past day that the listener did not spread (its span lies within that day):
            // today starts at 0.
            if (!isToday(prefs.getLong(KEY_END_TIME, 0)) && !isToday(prefs.getLong(KEY_START_TIME, 0))) {
                saveStepCount(0);
            }
        }
    }

    public boolean isToday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public int getStepCount() {
        return prefs.getInt(KEY_STEP_COUNT, 0);
    }

    /**
     * Makes count today's steps: the day's span starts now, and the next reading becomes the
     * baseline that count goes on from.
     */
    public void saveStepCount(int count) {
        long now = System.currentTimeMillis();
        prefs.edit().putInt(KEY_STEP_COUNT, count).putInt(KEY_DAILY_STEP, -1)
                .putLong(KEY_START_TIME, now).putLong(KEY_END_TIME, now)
                .putLong(KEY_LAST_UPDATE_TIME, now).apply();
    }

    /**
     * A reading of the device's step counter taken at time.
     */
    public void updateSteps(int total, long time) {
        SharedPreferences.Editor editor = prefs.edit();
        int dailyStep = prefs.getInt(KEY_DAILY_STEP, -1);
        int baseStep = prefs.getInt(KEY_BASE_STEP, 0);
        if (dailyStep < 0 || total < dailyStep) {
            // First reading since the count was set, or the counter restarted with the device:
            // go on from the count held.
            baseStep = total - prefs.getInt(KEY_STEP_COUNT, 0);
            editor.putInt(KEY_BASE_STEP, baseStep);
        }
        if (prefs.getLong(KEY_START_TIME, 0) == 0) {
            editor.putLong(KEY_START_TIME, time);
        }
        editor.putInt(KEY_DAILY_STEP, total).putInt(KEY_STEP_COUNT, total - baseStep)
                .putLong(KEY_END_TIME, time).putLong(KEY_LAST_UPDATE_TIME, time).apply();
    }

    private StepSnapshot snapshot() {
        StepSnapshot snapshot = new StepSnapshot();
        snapshot.setStepCount(prefs.getInt(KEY_STEP_COUNT, 0));
        snapshot.setBaseStep(prefs.getInt(KEY_BASE_STEP, 0));
        snapshot.setDailyStep(prefs.getInt(KEY_DAILY_STEP, 0));
        snapshot.setStartTime(prefs.getLong(KEY_START_TIME, 0));
        snapshot.setEndTime(prefs.getLong(KEY_END_TIME, 0));
        snapshot.setLastUpdateTime(prefs.getLong(KEY_LAST_UPDATE_TIME, 0));
        return snapshot;
    }

    public interface StepStoreListener {

        void onSignStateChanged(boolean isSignIn);

        void onStepSnapshotLoaded(StepSnapshot stepSnapshot);
    }
}
