package unnamed;

import com.obraren.jdd.utils.SpUtils;

/**
 * Keeps the user's coin total as last read from the server, for the screens that show "my coins".
 */
public class ImManager {
    private static final String MY_COINS_KEY = "im_my_coins";

    public static void updateCoin(int coins) {
        SpUtils.putInt(MY_COINS_KEY, coins);
    }

    public static int getMyCoins() {
        return SpUtils.getInt(MY_COINS_KEY, 0);
    }
}
