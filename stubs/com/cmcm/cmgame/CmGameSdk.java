// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.CmGameSdk): keeps the app's settings and
// callbacks. The game catalogue and the H5 games come from the vendor's service, which is not
// here, so it knows no game.
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public class CmGameSdk {
    private static Application sApplication;
    private static CmGameAppInfo sAppInfo;
    private static IImageLoader sImageLoader;
    private static IGameClickCallback sClickCallback;
    private static IGamePlayTimeCallback sPlayTimeCallback;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader, boolean debug) {
        sApplication = application;
        sAppInfo = appInfo;
        sImageLoader = imageLoader;
    }

    /** Sets up the game account; fails when the SDK was not started. */
    public static void initCmGameAccount() {
        if (sAppInfo == null) {
            throw new IllegalStateException("CmGameSdk not initialized");
        }
    }

    public static void setGameClickCallback(IGameClickCallback callback) {
        sClickCallback = callback;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        sPlayTimeCallback = callback;
    }

    public static boolean hasGame(String gameId) {
        return false;
    }

    public static void startH5Game(String gameId) {
    }
}
