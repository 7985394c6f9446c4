/*
 * Relative request paths to one common endpoint that differ only in their funid query value; every
 * path sends appid=1.
 */
package unnamed;

/**
 * 场景广告请求路径
 */

public interface SceneadUrls {

    String FUNID_11_URL = "scenead_frontend_service/common?funid=11&appid=1";

    String FUNID_10_URL = "scenead_frontend_service/common?funid=10&appid=1";

    String FUNID_7_URL = "scenead_frontend_service/common?funid=7&appid=1";

    String FUNID_20_URL = "scenead_frontend_service/common?funid=20&appid=1";


    String FUNID_6_URL = "scenead_frontend_service/common?funid=6&appid=1";

    /**
     * The extra sa_page_enter value is already percent-encoded, so it should be sent as it stands
     * rather than encoded a second time.
     */
    String FUNID_44_EXIT_DIALOG_URL = "scenead_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97";


    String FUNID_54_URL = "scenead_frontend_service/common?funid=54&appid=1";


    String FUNID_73_URL = "scenead_frontend_service/common?funid=73&appid=1";

    /**
     * BuildConfig.PRDID is joined in when these constants are set up, so the three variants differ
     * only in their final type value.
     */
    String FUNID_30_TYPE1_URL = "scenead_frontend_service/common?funid=30&appid=1&prdid=" + BuildConfig.PRDID + "&type=1";
    String FUNID_30_TYPE2_URL = "scenead_frontend_service/common?funid=30&appid=1&prdid=" + BuildConfig.PRDID + "&type=2";
    String FUNID_30_TYPE3_URL = "scenead_frontend_service/common?funid=30&appid=1&prdid=" + BuildConfig.PRDID + "&type=3";


    String FUNID_59_URL = "scenead_frontend_service/common?funid=59&appid=1&prdid=" + BuildConfig.PRDID;

}
