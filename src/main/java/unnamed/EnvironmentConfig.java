/*
 * Stores the chosen API and web server addresses in one private preferences file and also keeps
 * each one in a static field. After the first save or the first non-empty read, the value comes
 * from memory until the process ends. The API default is supplied by the caller, while the web
 * default is a fixed literal.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 环境切换配置
 */

public class EnvironmentConfig {

    public static final String SWITCH_ENVIRONMENT_FILE = "switch_environment_file";
    public static final String API_SERVER_KEY = "api_server";
    public static final String WEB_SERVER_KEY = "web_server";
    private static String apiServer;
    private static String webServer;

    /**
     * commit writes synchronously before the cache is updated, so a later cold start reads the
     * same value back.
     */
    public static void saveApiServer(Context context, String server) {
        context.getSharedPreferences(SWITCH_ENVIRONMENT_FILE, Context.MODE_PRIVATE).edit().putString(API_SERVER_KEY, server).commit();
        apiServer = server;
    }

    public static void saveWebServer(Context context, String server) {
        context.getSharedPreferences(SWITCH_ENVIRONMENT_FILE, Context.MODE_PRIVATE).edit().putString(WEB_SERVER_KEY, server).commit();
        webServer = server;
    }

    public static String getApiServer(Context context, String defaultServer) {
        // An empty string counts as unset.
        if (!TextUtils.isEmpty(apiServer)) {
            return apiServer;
        }
        // With nothing saved, the caller's own address is returned and nothing is cached.
        String server = context.getSharedPreferences(SWITCH_ENVIRONMENT_FILE, Context.MODE_PRIVATE).getString(API_SERVER_KEY, null);
        if (TextUtils.isEmpty(server)) {
            return defaultServer;
        }
        apiServer = server;
        return server;
    }

    /**
     * Unlike getApiServer, this caches its result even when that result is the default literal.
     */
    public static String getWebServer(Context context) {
        if (!TextUtils.isEmpty(webServer)) {
            return webServer;
        }
        String server = context.getSharedPreferences(SWITCH_ENVIRONMENT_FILE, Context.MODE_PRIVATE).getString(WEB_SERVER_KEY, "http://test.api.example/");
        webServer = server;
        return server;
    }

}
