/*
 * Sends analytics events to the Sensors Analytics SDK. Every event overload ends in trackEvent
 * with a JSONObject, which drops events with an empty name. The click, show and action helpers
 * fill fixed property names (page_name, ck_module, contents) through a map filler. setLoginState
 * instead registers a super property that the SDK adds to later events.
 */
package com.obraren.jdd.utils;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Analytics events through the Sensors Analytics SDK.
 */
public class StatisticsUtils {

    public static void trackEvent(String eventName) {
        // The cast picks the JSONObject overload; a bare null would match both it and the Consumer
        // overload.
        trackEvent(eventName, (JSONObject) null);
    }

    /**
     * The filler puts the event's properties into the map.
     */
    public static void trackEvent(String eventName, Consumer<Map<String, Object>> filler) {
        Map<String, Object> properties = new HashMap<>();
        try {
            if (filler != null) {
                // If the filler throws, the error is logged and the event still goes out with
                // whatever entries were put before the failure.
                filler.accept(properties);
            }
        } catch (Exception e) {
            LogUtils.log("statistics: " + e);
        }
        // The map is copied into a JSONObject; with no filler, the event is sent with an empty
        // property object.
        trackEvent(eventName, new JSONObject(properties));
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * A click on an element of a page.
     */
    public static void trackClick(String pageName, String elementName) {
        trackEvent("click", map -> {
            map.put("page_name", pageName);
            map.put("ck_module", elementName);
        });
    }

    public static void trackShow(String pageName) {
        trackEvent("page_view", map -> map.put("page_name", pageName));
    }

    /**
     * An action on an element of a page, with its content.
     */
    public static void trackEvent(String action, String pageName, String elementName, String content) {
        trackEvent(action, map -> {
            map.put("page_name", pageName);
            map.put("ck_module", elementName);
            map.put("contents", content);
        });
    }

    public static void setLoginState(boolean isLogin) {
        try {
            JSONObject properties = new JSONObject();
            // Registered as a super property, is_login goes along with each later event until it
            // is registered again.
            properties.put("is_login", isLogin);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            LogUtils.log("statistics: " + e);
        }
    }
}
