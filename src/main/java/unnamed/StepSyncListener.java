package unnamed;

/**
 * The result of reading the user's steps back from the step service.
 */
public interface StepSyncListener {

    void onStepLoaded(int stepCount);

    void onStepLoadFailed();
}
