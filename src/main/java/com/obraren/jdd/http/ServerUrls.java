/*
 * Holds numeric response codes and assembles the app's endpoint and page addresses. Most addresses
 * are a base host plus a fixed path. The base comes from EnvironmentConfig.getApiServer, given a
 * test or production default chosen by BuildUtils.isTestMode. A few endpoints skip that lookup and
 * either pick between two fixed strings or return one constant. The base is resolved on every
 * call, so results follow the current mode and setting instead of a cached value.
 */
package com.obraren.jdd.http;

import android.text.TextUtils;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.utils.BuildUtils;

import unnamed.EnvironmentConfig;

public class ServerUrls {
    /**
     * Numeric codes exposed as constants; no method in this class reads them.
     */
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;

    public static final int CODE_10020 = 10020;

    public static final int CODE_10101 = 10101;

    public static final int CODE_20001 = 20001;
    public static final int CODE_20002 = 20002;
    public static final int CODE_20003 = 20003;
    public static final int CODE_20004 = 20004;
    public static final int CODE_20005 = 20005;
    public static final int CODE_20006 = 20006;
    public static final int CODE_1 = 1;
    public static final int CODE_666 = 666;
    public static final int CODE_40004 = 40004;
    public static final int CODE_100 = 100;
    public static final int CODE_99097 = 99097;
    public static final int CODE_99090 = 99090;
    public static final int CODE_30005 = 30005;
    public static final int CODE_30009 = 30009;

    public static final int CODE_91001 = 91001;

    public static final int CODE_90002 = 90002;
    public static final int CODE_90003 = 90003;
    public static final int CODE_90006 = 90006;
    public static final int CODE_90009 = 90009;
    public static final int CODE_30011 = 30011;

    private static final String SENSORS_URL = "http://sensors.share-host.example:8106/sa?project=jidiandian";

    private static final String SENSORS_TEST_URL = "http://sensorstest.share-host.example/sa?project=maibuhuan_test";

    private static final String PROD_IBESTFANLI_URL = "https://ad-server.example/";
    private static final String PROD_BASE_URL = "https://www.app-server.example/";
    public static final String TEST_IBESTFANLI_URL = "http://test.ad-server.example/";
    public static final String TEST_BASE_URL = "http://test.app-server.example/";
    /**
     * Ends with funid= so that buildFunctionUrl(MALL_PATH, 5) yields the base followed by
     * jdd-mall/common?funid=5.
     */
    public static final String MALL_PATH = "jdd-mall/common?funid=";
    private static final String ACCOUNT_PATH = "jdd-account/common?funid=";

    private static final String SD_PAGE_PATH = "wap/sd/index.html";
    private static final String SCENEAD_FUNID_11_PATH = "scenead_frontend_service/common?funid=11&appid=1";
    private static final String SCENEAD_FUNID_10_PATH = "scenead_frontend_service/common?funid=10&appid=1";
    private static final String CALENDAR_PAGE_URL="file:///android_asset/calendar/calendar.html";
    private static final String BADGE_PATH = "wap/badge/";

    public static final String BLANK_URL = "about:blank";

    private static final String WALLET_HOME_PATH = "frontend_jdd_service/common?appid=1&funid=10101&service=wallet_home_service";
    private static final String WALLET_FUNID_10103_PATH = "frontend_jdd_service/common?appid=1&funid=10103&service=wallet_home_service";
    private static final String WALLET_RECHARGE_PATH = "frontend_jdd_service/common?appid=1&funid=10102&service=wallet_home_service&amount=";
    private static final String INTEGRAL_MALL_PATH = "wap/clockin/integralMall.html";
    private static final String SURVEY_PATH = "wap/survey/";
    private static final String AD_SERVICE_TEST_URL = "http://test.share-host.example/ad_service/common?funid=3";
    private static final String AD_SERVICE_URL="https://share-host.example/ad_service/common?funid=3";
    private static final String TUIA_EFFECT_URL = "https://activity.tuia.cn/log/effect/v2";
    private static final String CLOCKIN_PATH = "wap/clockin/index.html?signLocation=";
    private static final String INTEGRAL_PAGE_PATH = "wap/clockin/integral.html";
    /**
     * Values appended after signLocation= by getClockinUrl: 2 when signing succeeded, 1 otherwise.
     */
    private static final int CLOCKIN_LOCATION_ON = 2;
    private static final int CLOCKIN_LOCATION_OFF = 1;
    private static final String SCENEAD_PRD_TYPE3_PATH = "scenead_frontend_service/common?funid=30&appid=1&prdid=15001&type=3";
    private static final String SCENEAD_PRD_TYPE2_PATH = "scenead_frontend_service/common?funid=30&appid=1&prdid=15001&type=2";
    private static final String SCENEAD_PRD_TYPE1_PATH = "scenead_frontend_service/common?funid=30&appid=1&prdid=15001&type=1";

    /**
     * Resolved on each call: the test or production default is passed to
     * EnvironmentConfig.getApiServer, and its return value prefixes every path that uses this
     * base.
     */
    private static String getBaseUrl() {
        return EnvironmentConfig.getApiServer(AppContext.getInstance(), BuildUtils.isTestMode() ? TEST_BASE_URL : PROD_BASE_URL);
    }

    /**
     * Same resolution as getBaseUrl but for the second host, which prefixes the scenead paths.
     */
    private static String getIbestfanliBaseUrl() {
        return EnvironmentConfig.getApiServer(AppContext.getInstance(), BuildUtils.isTestMode() ? TEST_IBESTFANLI_URL : PROD_IBESTFANLI_URL);
    }

    /**
     * Accepts only non-empty strings that are not about:blank and that either start with http
     * (which also covers https) or equal the bundled calendar address. For example, the calendar
     * file address returns true, while null, about:blank or a javascript: address returns false.
     */
    public static boolean isLoadableUrl(String url) {
        return !TextUtils.isEmpty(url)
                && !url.equals(BLANK_URL)
                && (url.startsWith("http")
                || url.equals(ServerUrls.getCalendarUrl()));
    }

    /**
     * funId is concatenated right after funid=, so getAccountUrl(3) ends in
     * jdd-account/common?funid=3.
     */
    public static String getAccountUrl(int funId) {
        return getBaseUrl() + ACCOUNT_PATH + funId;
    }

    /**
     * functionUrl must end where the id belongs, as MALL_PATH does; the id is appended with no
     * separator.
     */
    public static String buildFunctionUrl(String functionUrl, int funid) {
        return getBaseUrl() + functionUrl + funid;
    }

    /**
     * Uses its own pair of push hosts through the same EnvironmentConfig lookup, and adds rd set
     * to the current time in milliseconds so successive calls give different addresses.
     */
    public static String getPushUrl(int funid) {
        return EnvironmentConfig.getApiServer(AppContext.getInstance(), BuildUtils.isTestMode() ? "http://test.push-host.example/" : "http://push-host.example/")
                + "push_service/common?funid=" + funid + "&rd=" + System.currentTimeMillis();
    }

    /**
     * Not passed through EnvironmentConfig; only the build mode picks between the two fixed
     * addresses, as in getAdServiceUrl.
     */
    public static String getSensorsUrl() {
        return BuildUtils.isTestMode() ? SENSORS_TEST_URL : SENSORS_URL;
    }

    public static String getSdPageUrl() {
        return getBaseUrl() + SD_PAGE_PATH;
    }

    public static String getSceneadFunid10Url() {
        return getIbestfanliBaseUrl() + SCENEAD_FUNID_10_PATH;
    }

    public static String getSceneadFunid11Url() {
        return getIbestfanliBaseUrl() + SCENEAD_FUNID_11_PATH;
    }

    public static String getBadgeUrl() {
        return getBaseUrl() + BADGE_PATH;
    }

    public static String getSurveyUrl() {
        return getBaseUrl() + SURVEY_PATH;
    }

    public static String getClockinUrl(boolean signSuccess) {
        int preSignLocation = CLOCKIN_LOCATION_OFF;
        if (signSuccess) {
            preSignLocation = CLOCKIN_LOCATION_ON;
        }
        return getBaseUrl() + CLOCKIN_PATH + preSignLocation;
    }

    /**
     * Compares against the path without the trailing location value, so pages built with 1 or 2
     * both match; null and empty inputs return false. The base is resolved now, so an address
     * built under another server setting does not match.
     */
    public static boolean isClockinUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(getBaseUrl() + CLOCKIN_PATH);
    }

    public static String getIntegralUrl() {
        return getBaseUrl() + INTEGRAL_PAGE_PATH;
    }

    public static String getIntegralMallUrl() {
        return getBaseUrl() + INTEGRAL_MALL_PATH;
    }

    public static String getWalletHomeUrl() {
        return getBaseUrl() + WALLET_HOME_PATH;
    }

    public static String getWalletWithdrawUrl() {
        return getBaseUrl() + WALLET_FUNID_10103_PATH;
    }

    /**
     * A zero or negative amount leaves amount= with no value; otherwise the number is appended, so
     * 50 ends in amount=50.
     */
    public static String getWalletRechargeUrl(int rechargeYuanbao) {
        if (rechargeYuanbao <= 0) {
            return getBaseUrl() + WALLET_RECHARGE_PATH;
        } else {
            return getBaseUrl() + WALLET_RECHARGE_PATH + String.valueOf(rechargeYuanbao);
        }
    }

    public static String getAdServiceUrl() {
        return BuildUtils.isTestMode() ? AD_SERVICE_TEST_URL : AD_SERVICE_URL;
    }

    public static String getSceneadPrdType3Url() {
        return getIbestfanliBaseUrl() + SCENEAD_PRD_TYPE3_PATH;
    }

    public static String getSceneadPrdType1Url() {
        return getIbestfanliBaseUrl() + SCENEAD_PRD_TYPE1_PATH;
    }

    public static String getSceneadPrdType2Url() {
        return getIbestfanliBaseUrl() + SCENEAD_PRD_TYPE2_PATH;
    }

    /**
     * Points into the app's bundled assets, so it is the same in every mode; isLoadableUrl accepts
     * it even though it does not start with http.
     */
    public static String getCalendarUrl(){
        return CALENDAR_PAGE_URL;
    }

    /**
     * One fixed external address with no test variant.
     */
    public static String getTuiaEffectUrl() {
        return TUIA_EFFECT_URL;
    }
}
