/*
 * Collects string keys and file names for locally stored data, grouped in two nested interfaces,
 * plus one helper that builds a per-user key. Only the inviter key is computed; every other entry
 * is a fixed literal.
 */
package unnamed;

/**
 * 缓存Key
 */
public class CacheKeys {
    /**
     * shared
     */
    public interface StorageKeys {
        /**
         * 文章列表
         */
        String ARTICLE_CACHE_LIST = "article_cache_list";
        /**
         * 文章中banner列表
         */
        String ARTICLE_BANNER_CACHE_LIST = "article_banner_cache_list";

        /**
         * 课程列表
         */
        String COURSE_CACHE_LIST = "course_cache_list";
        /**
         * 预期收益
         */
        String EXPECTED_INCOME_CACHE = "expected_income_cache";
        /**
         * 引导页
         */
        String GUIDE_FIRST_LAUNCH = "guide_first_launvh";

        /**
         * 群组好友数据缓存
         */
        String GROUP_FRIEND_DATA_CACHE = "group_friend_data_cache";
        /**
         *  群组导航数据缓存
         */
        String GROUP_NAV_DATA_CACHE = "group_nav_data_cache";
        /**
         * 钱包数据缓存
         */
        String WALLET_DATA_CACHE = "wallet_data_cache";
        /**
         * 订单页数据缓存
         */
        String ORDER_DATA_CACHE = "order_data_cache";

        /**
         * 账号信息存储文件名称
         */
        String ACCOUNT_PRIVATE_FILE = "account_private_file";
        /**
         * These three names share the _file suffix of ACCOUNT_PRIVATE_FILE above, whose comment
         * marks it as a storage file name rather than a key inside a file.
         */
        String ACCOUNT_SHARED_FILE = "account_shared_file";

        String CACHE_SHARED_FILE = "cache_shared_file";
        String APP_INFO_SHARED_FILE = "app_info_shared_file";


        /**
         * 用户缓存信息
         */
        String ACCOUNT_USER_INFO = "account_user_info";
        String ACCOUNT_TOKEN = "account_token";


        /**
         * Push entries come in pairs for each provider: one key holds the client id, registration
         * id or token, and the other holds its type. All of them use the push_key_ prefix.
         */
        String GETUI_CLIENT_ID = "push_key_clientid_getui";
        String GETUI_TYPE = "push_key_type_getui";

        String XIAOMI_REGISTER_ID = "push_key_registerid_xiaomi";
        String XIAOMI_TYPE = "push_key_type_xiaomi";

        String HUAWEI_TOKEN = "push_key_token_huawei";
        String HUAWEI_TYPE = "push_key_type_huawei";
        /**
         * 是否有新消息
         */
        String HAS_NEW_MESSAGE = "has_new_message";

        /**
         * 首次点击登录
         */
        String FIRST_CLICK_LOGIN = "first_click_login";

        /**
         * 百川
         */
        String FIRST_SHOW_BAICHUAN = "first_show_baichuan";
        String FIRST_JUMP_DETAIL_BAICHUAN = "first_jump_detail_baichuan";

        /**
         * 返利
         */
        String REBATE_PAGE_CACHE = "rebate_page_cache";

        /**
         * 包邮
         */
        String PINKAGE_PAGE_CACHE = "pinkage_page_cache";

        /**
         * 母婴
         */
        String MUM_PAGE_CACHE = "mum_page_cache";


        /**
         * 首页缓存时间
         */
        String HOME_PAGE_CACHE_TIME = "home_page_cache_time";

        /**
         * Holds the home page data itself, while HOME_PAGE_CACHE_TIME above keeps its time under a
         * separate key.
         */
        String HOME_PAGE_CACHE = "home_page_cache";

        String SHOP_PAGE_CACHE = "shop_page_cache";


        /**
         * Category data for the shop page, stored apart from SHOP_PAGE_CACHE.
         */
        String SHOP_PAGE_CATEGORY_CACHE = "shop_page_categary_cache";

        /**
         * 首页搜索高亮提示
         */
        String HOME_TIPS_SEARCH_HIGHLIGHT = "home_tips_search_highlight";


        /**
         * 缓存邀请好友提示弹窗数据
         */
        String INVITE_TIPS_DIALOG_DATA = "invite_tips_dialog_data";

        /**
         * 淘宝上传缓存
         */
        String TAOBAO_UPLOAD_ORDER_DATA = "taobao_is_upload_order_data1";


    }

    /**
     * Names that their comments mark as file names, kept apart from the StorageKeys entries.
     */
    public interface FileNames {

        /**
         * 搜索推荐文件名称
         */
        String SEARCH_RECOMMEND_FILE = "search_recommend_file";

        /**
         * 搜索历史文件名称
         */
        String SEARCH_HISTORY_FILE = "search_history_file";

        /**
         * 优惠券配置
         */
        String COUPON_DATA_FILE = "coupon_data_file";

        /**
         * 首页tab导航
         */
        String MAIN_TAB_DATA_FILE = "main_tab_data_file";

    }

    /**
     * Base text for getInviterBindKey; it is private, so other classes can only build the key
     * through that method.
     */
    private static String ACCOUNT_HAD_BIND_INVITER = "account_had_bind_inviter";

    /**
     * Appends a dash and the user id so that each user gets a separate entry. For example, uid 42
     * gives account_had_bind_inviter-42, and uid -1 gives account_had_bind_inviter--1.
     */
    public static String getInviterBindKey(int uid) {
        return ACCOUNT_HAD_BIND_INVITER + "-" + uid;
    }


}
