/*
 * Connects StepStore to app listeners. setup initialises the store and registers with it, then
 * forwards sign-in changes and step snapshots to a StepCallback and to the default EventBus. A
 * snapshot whose end time is not today first gets its count corrected and saved back to the store.
 * The snapshot's values are then copied into a StepRecord, and that one object goes to both the
 * callback and the bus.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 步数记录提供者（用于统一管理步数提供获取和监听，保持数据统一）
 */
public class StepTracker {

    public static void setup(final Context context, final StepCallback callback) {
        StepStore.getInstance(context).init(context);
        StepStore.getInstance(context).register(context, new StepStore.StepStoreListener() {
            @Override
            public void onSignStateChanged(boolean isSignIn) {
                if (callback != null) {
                    callback.onSignStateChanged(isSignIn);
                }
                // The event is posted even when callback is null, so EventBus subscribers see
                // every change.
                SignInEvent signInEvent = new SignInEvent();
                signInEvent.setSignIn(isSignIn);
                EventBus.getDefault().post(signInEvent);
            }

            @Override
            public void onStepSnapshotLoaded(final StepSnapshot stepSnapshot) {

                boolean isToday = StepStore.getInstance(context).isToday(stepSnapshot.getEndTime());
                if (!isToday) {
                    // 不是今天
                    boolean isMidnight = isMidnight();
                    // During the 0 o'clock hour a stale snapshot is zeroed outright, and the zero
                    // is saved to the store.
                    if (isMidnight) {
                        StepStore.getInstance(context).saveStepCount(0);
                        stepSnapshot.setStepCount(0);
                    } else {
                        // 相隔天数
                        int dayCount = Math.abs(StepTracker.daysBetween(stepSnapshot.getStartTime(), stepSnapshot.getEndTime()));
                        // daysBetween returns start day minus end day within a year, so abs makes
                        // it positive. Example: dailyStep 9000, baseStep 3000, start on day 10,
                        // end on day 12 gives (9000 - 3000) / 2 = 3000, which is saved. A day
                        // count of zero leaves the store and the snapshot untouched.
                        if (dayCount != 0) {
                            int stepCount = (stepSnapshot.getDailyStep() - stepSnapshot.getBaseStep()) / dayCount;
                            // 增加步数保护
                            if (stepCount < 0) {
                                stepCount = 0;
                            }
                            StepStore.getInstance(context).saveStepCount(stepCount);
                            stepSnapshot.setStepCount(stepCount);
                        }
                    }
                }

                // The record takes only the start, last-update, step and daily values; baseStep
                // and endTime are not carried over.
                final StepRecord stepRecord = new StepRecord();
                stepRecord.setStartTime(stepSnapshot.getStartTime());
                stepRecord.setLastUpdateTime(stepSnapshot.getLastUpdateTime());
                stepRecord.setStepCount(stepSnapshot.getStepCount());
                stepRecord.setDailyStep(stepSnapshot.getDailyStep());

                if (callback != null) {
                    callback.onRecordReceived(stepRecord);
                }
                // This is the same StepRecord instance the callback received just before.
                EventBus.getDefault().post(stepRecord);
            }
        });
    }

    /**
     * 计算日期相差天数
     * @param start_time
     * @param end_time
     * @return
     */
    private static int daysBetween(long start_time, long end_time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start_time);
        int start_year = cal.get(Calendar.YEAR);
        int start_ri = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(end_time);
        int end_year = cal.get(Calendar.YEAR);
        int end_ri = cal.get(Calendar.DAY_OF_YEAR);

        // Example: start on day 40 and end on day 45 returns -5.
        if (start_year == end_year) {
            return start_ri - end_ri;
        } else {
            // 得到当年的实际天数
            int year_day = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            try {
                // Across a year boundary the result is the day-of-year of 31 December in the start
                // year, minus the start day, plus the end day. Example: start on day 364 of a
                // 365-day year and end on day 2 gives (365 - 364) + 2 = 3.
                Date date = df.parse(start_year + "1231");
                if (date != null) {
                    cal.setTime(date);
                    year_day = cal.get(Calendar.DAY_OF_YEAR);

                    // 上一年剩余天数 + 该年已过天数

                    return (year_day - start_ri) + end_ri;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Reached only when the 31 December parse fails or returns null; the start day-of-year is
        // returned then.
        return start_ri;
    }

    public static void saveSteps(int stepCount, Context context) {
        StepStore.getInstance(context).saveStepCount(stepCount);
    }

    /**
     * 判断是否是凌晨（0 点）
     */
    public static boolean isMidnight() {
        // Formats the current hour in the default time zone as "HH" (00 to 23), so the result is
        // true for the whole hour from 00:00 to 00:59.
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH");
        String hour = format.format(time);
        return Integer.parseInt(hour) == 0;
    }

    /**
     * 步数更新的监听器
     * 监听步数改变，以及签到状态改变
     */
    public interface StepCallback {

        /**
         * 签到状态改变
         * @param isSignIn
         */
        void onSignStateChanged(boolean isSignIn);

        /**
         * 步数数据更新了
         * @param stepRecord 完整步数实体
         */
        void onRecordReceived(StepRecord stepRecord);
    }
}
