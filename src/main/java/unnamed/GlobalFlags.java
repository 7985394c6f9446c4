/*
 * Holds one process-wide switch that BaseRequest passes to ServerUrls.getBaseUrl when it chooses
 * the base address.
 */
package unnamed;

/**
 * 全局布尔参数
 */

public class GlobalFlags {
    /**
     * 选择请求服务地址时使用的开关
     */
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }
}
