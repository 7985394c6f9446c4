package unnamed;

import android.content.Context;

import com.obraren.jdd.utils.SpUtils;

/**
 * Keeps the user's coin total as last read from the server, for the screens that show "my coins".
 */
public class ImManager {
    private static final String MY_COINS_KEY = "im_my_coins";
    private static final String ACCESS_TOKEN_KEY = "im_access_token";

    public static void updateCoin(int coins) {
        SpUtils.putInt(MY_COINS_KEY, coins);
    }

    public static int getMyCoins() {
        return SpUtils.getInt(MY_COINS_KEY, 0);
    }

    /**
     * Keeps the access token of the user who just logged in for the user's session.
     */
    public static void login(Context context, String accessToken) {
        SpUtils.putString(ACCESS_TOKEN_KEY, accessToken);
    }
}
