package unnamed;

/**
 * 步数提供者数据改变监听
 * 每次步数改变的时候会监听
 */
public interface StepChangeListener {

    /**
     * 时间步数改变
     * @param todayStepTimed
     * @param allStepTimed
     */
    void onStepTimeChanged(long todayStepTimed, int allStepTimed);

    /**
     * 步数改变
     * @param stepSyncType
     */
    void onStepChanged(int stepSyncType);
}
