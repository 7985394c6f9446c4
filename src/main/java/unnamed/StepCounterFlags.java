/*
 * Holds step counter flags and notifies the SDK once both the supported flag and the tag flag are
 * true, sending the step type flag as "true" or "false". Whichever setter completes the pair sends
 * the event, and each later call while both stay true sends it again.
 */
package unnamed;

import com.obraren.sceneadsdk.core.SceneAdManager;

public class StepCounterFlags {

    private static boolean stepSupported;
    private static boolean stepTagReady;
    private static boolean stepTypeFlag;

    public static void setStepFlags(boolean stepTag, boolean stepType){
        stepTagReady = stepTag;
        stepTypeFlag = stepType;
        if (stepSupported && stepTagReady){
            SceneAdManager.notifyEvent("AppIsSupportStepTag", stepTypeFlag + "");
        }
    }

    public static void setStepSupported(boolean stepSupported) {
        StepCounterFlags.stepSupported = stepSupported;
        if (stepSupported && stepTagReady){
            SceneAdManager.notifyEvent("AppIsSupportStepTag", stepTypeFlag + "");
        }
    }

    public static void reset(){
        stepTagReady = false;
        stepSupported = false;
        stepTypeFlag = false;
    }
}
