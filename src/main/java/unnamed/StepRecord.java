/*
 * A plain holder of one step reading: step count, daily step, start time and last update time.
 * Only stepCount has a getter; the other three fields are written through setters and never read
 * here.
 */
package unnamed;

/**
 * The steps StepTracker hands to its callback and posts on EventBus.
 */
public class StepRecord {

    private long startTime;
    private long lastUpdateTime;
    private int stepCount;
    private int dailyStep;

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setDailyStep(int dailyStep) {
        this.dailyStep = dailyStep;
    }
}
