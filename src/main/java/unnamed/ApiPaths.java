/*
 * Groups server endpoint paths by feature in nested constant interfaces. Every path is relative,
 * with no leading slash. The addRequest and addRequestSimple overloads of BaseRequest join such a
 * path to a base address by plain string concatenation, so the base must supply the separating
 * slash.
 */
package unnamed;

/**
 * 网络请求路径配置
 */
public class ApiPaths {
    /**
     * The only absolute address in this class; it ends with a slash, so any relative path below
     * can be appended to it directly.
     */
    public interface BaseUrl {
        String BASE_URL = "http://api.example/";
    }

    /**
     * Home-screen endpoints; all of them except USER_PROTOCOL_SWITCH sit under the
     * tool-fanli-service prefix.
     */
    public interface HomeApi {
        //tab路径
        String TAB = "tool-fanli-service/api/tab";

        //启动接口
        String START_UP = "tool-fanli-service/api/startUp";

        //活动接口
        String ACTIVITY_CHANNEL = "tool-fanli-service/api/activityChannel/getActivityChannel";

        //首页接口
        String INDEX = "tool-fanli-service/api/index";

        //页面启动时长
        String PAGE_START_UP_TIME = "tool-fanli-service/api/pageStartUpTime";

        /**
         *用户协议开关
         */
        String USER_PROTOCOL_SWITCH = "currency-service-api/api/common/userProtocolConfig/switch";
    }

    /**
     * Sign-in endpoints; SIGN_IN alone uses the scenead_core_service prefix rather than
     * tool-fanli-service.
     */
    public interface SignApi {
        /**
         * 获取签到信息
         */
        String SIGN_INFO = "tool-fanli-service/api/signInfo";
        /**
         * 更新签到信息
         */
        String UPDATE_SIGN_INFO = "tool-fanli-service/api/signInfo/update";
        /**
         * 点击金币
         */
        String CLICK_COIN = "tool-fanli-service/api/clickCoin";
        /**
         * 签到
         */
        String SIGN_IN = "scenead_core_service/api/signIn";
        /**
         *统计今日签到
         */
        String COUNT_TODAY_SIGN = "tool-fanli-service/api/signInfo/countTodaySign";
        /**
         * 金币翻倍
         */
        String COIN_DOUBLE = "tool-fanli-service/api/coinDouble";
        /**
         * 神策属性
         */
        String SHENCE_ATTRIBUTE = "tool-fanli-service/api/common/shenceAttribute";

    }

    /**
     * Account, profile and withdrawal endpoints, all under the tool-fanli-service prefix.
     */
    public interface UserApi {
        /**
         * 获取用户信息
         */
        String USER_INFO = "tool-fanli-service/api/my/info";
        /**
         * 提现页获取用户信息
         */
        String USER_WITHDRAW_PAGE = "tool-fanli-service/api/userBalance/getUserWithdrawPage";

        /**
         * 提现
         */
        String CREATE_WITHDRAW = "tool-fanli-service/api/userCreateWithdraw/CreateWithdraw";

        /**
         * Login path; CHECK_MANY_USER and SELECT_USER below share its api/user segment.
         */
        String LOGIN = "tool-fanli-service/api/user/login";

        String CHECK_MANY_USER = "tool-fanli-service/api/user/checkManyUser";

        String SELECT_USER = "tool-fanli-service/api/user/selectUser";

        /**
         * 新版我的信息接口
         */
        String MY_NEW_INFO = "tool-fanli-service/api/myNew/info";

        /**
         * 提现
         */
        String CREATE_WITHDRAW_V2 = "tool-fanli-service/api/userCreateWithdraw/CreateWithdraw";
    }

    /**
     * Push endpoints are split across two prefixes: UPLOAD_PUSH_ID, PUSH_LIST and PUSH_BY_PHONE_ID
     * use maixgo-app, while POST_PUSH_ID uses tool-fanli-service.
     */
    public interface PushApi {

        /**
         * 上传pushId
         */
        String UPLOAD_PUSH_ID = "maixgo-app/push/uploadPushId";

        /**
         * pushId
         */
        String POST_PUSH_ID = "tool-fanli-service/api/pushId/post";

        /**
         * 消息列表
         */
        String PUSH_LIST = "maixgo-app/push/list";

        /**
         * 测试 pushId
         */
        String PUSH_BY_PHONE_ID = "maixgo-app/pushTest/pushByPhoneId";
    }
}
