/*
 * Checks how StepTracker.setup treats a step snapshot saved on an earlier day. The store gets a
 * baseline on Dec 31 and a last reading on Jan 2. The callback should then get one record, and the
 * store's count should be reset to the same per-day share. The default time zone is chosen and set
 * before any times are built, and it is restored after the test.
 */
package com.obraren.jdd.step;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.jdd.AppContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StepRecord;
import unnamed.StepStore;
import unnamed.StepTracker;

@RunWith(RobolectricTestRunner.class)
public class StepTrackerTest {
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Builds local time in the default zone, with months counted from 1; clear() zeroes the
     * seconds and millis so each value is an exact hour.
     */
    private static long time(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void aStaleSnapshotIsSpreadOverItsDaysAcrossTheYearsEnd() {
        // A zone where it is not hour 0 now: then a stale count is spread instead of reset.
        TimeZone zone = TimeZone.getTimeZone("GMT");
        if (Calendar.getInstance(zone).get(Calendar.HOUR_OF_DAY) == 0) {
            // GMT+6 is six hours ahead, so when GMT is at hour 0 this zone is at hour 6.
            zone = TimeZone.getTimeZone("GMT+06:00");
        }
        TimeZone.setDefault(zone);
        Application app = RuntimeEnvironment.getApplication();
        StepStore store = StepStore.getInstance(app);
        // Counted from Dec 31 to Jan 2, last seen two days after the day's baseline.
        store.updateSteps(2000, time(2023, 12, 31, 9));
        store.updateSteps(12000, time(2024, 1, 2, 21));

        List<StepRecord> records = new ArrayList<>();
        StepTracker.setup(app, new StepTracker.StepCallback() {
            @Override
            public void onSignStateChanged(boolean isSignIn) {
            }

            @Override
            public void onRecordReceived(StepRecord stepRecord) {
                records.add(stepRecord);
            }
        });

        // 12000 − 2000 = 10000 steps over the two days gives 5000 per day, which the test expects
        // both in the single record and in the store.
        assertEquals(1, records.size());
        assertEquals(5000, records.get(0).getStepCount());
        assertEquals(5000, store.getStepCount());
    }
}
