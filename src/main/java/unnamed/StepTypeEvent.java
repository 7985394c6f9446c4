package unnamed;

/**
 * A web page's choice of step counting (0 the system's step counter, 1 the app's own count), for
 * the web tab.
 */
public class StepTypeEvent {
    private int stepType;

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
