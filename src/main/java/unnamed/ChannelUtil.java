package unnamed;

import android.os.Build;

/**
 * The push channel of this device, by its maker: 2 Huawei (HMS push), 3 Xiaomi, otherwise 1
 * (Getui, which every device can use).
 */
public class ChannelUtil {
    public static int getChannelType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return 2;
        }
        if (maker.contains("xiaomi")) {
            return 3;
        }
        return 1;
    }
}
