/*
 * Plain holder for one step reading: stepCount, baseStep and dailyStep, plus start, end and
 * last-update times. StepTracker reads it when a snapshot is loaded. If endTime is not today, the
 * count is reset or recomputed from dailyStep minus baseStep spread over the days between
 * startTime and endTime, then written back through setStepCount. The times are treated as epoch
 * milliseconds.
 */
package unnamed;

/**
 * 步数快照（就是这个步数快照记录了时间、步数的值）
 *
 */
public class StepSnapshot {

    private int stepCount;

    /**
     * 基础步数
     */
    private int baseStep;
    private int dailyStep;
    private long lastUpdateTime;
    private long startTime;
    private long endTime;

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getDailyStep() {
        return dailyStep;
    }

    public void setDailyStep(int dailyStep) {
        this.dailyStep = dailyStep;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }


    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getBaseStep() {
        return baseStep;
    }

    public void setBaseStep(int baseStep) {
        this.baseStep = baseStep;
    }
}
