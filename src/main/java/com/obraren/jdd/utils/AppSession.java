package com.obraren.jdd.utils;

/**
 * Values the main screen keeps for this run: the launch-ad seconds the server gives, whether
 * the sign-in tab is showing and whether the launch ad is showing.
 */
public class AppSession {
    public static int launchAdSeconds;
    public static boolean isSignTabShowing;
    public static boolean isLaunchAdShowing;
}
