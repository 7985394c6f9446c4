/*
 * Route strings for the app's pages and dialogs, plus one SCHEME address. Every route starts with
 * a slash and has two segments, except VIDEO_DIALOG_PAGE, which has three. Several routes share a
 * first segment such as main, web or withdraw.
 */
package unnamed;

/**
 * 路由路径
 */
public interface RoutePaths {

    String SCHEME = "exampleapp://answer.example";

    /**
     * 登录页
     */
    String LOGIN_PAGE = "/web/LoginWeixinActivity";

    /**
     * 选择设备页面
     */
    String SELECT_DEVICES_PAGE = "/account/selectDevices";

    /**
     * 签到页面
     */
    String SIGN_PAGE = "/main/SignPage";

    /**
     * 主页面
     */
    String MAIN_PAGE = "/main/MainPage";

    /**
     * 通用网页页面
     */
    String WEB_VIEW_PAGE = "/web/CommonWebViewPage";

    /**
     *消息推送页面
     */
    String MESSAGE_PAGE = "/push/MessagePage";

    /**
     * 提现详情页
     */
    String WITHDRAW_DETAIL_PAGE = "/withdraw/detail";

    /**
     * 提现成功页
     */
    String WITHDRAW_SUCCESS_PAGE = "/withdraw/success";

    /**
     * 看视频弹窗
     */
    String VIDEO_DIALOG_PAGE = "/main/Dialog/VideoDialogPage";

    /**
     * 系统设置
     */
    String SETTING_PAGE = "/main/SettingPage";

    /**
     * 关于我们
     */
    String ABOUT_US_PAGE = "/main/AboutusPage";

    /**
     * 我的兑换弹窗
     */
    String MINE_EXCHANGE_DIALOG_PAGE = "/main/MineExchangeDialogActivity";

    /**
     * 新人弹窗
     */
    String NEW_USER_DIALOG_PAGE = "/newUser/NewUserDialog";

    /**
     *开屏广告
     */
    String LAUNCH_AD_PAGE = "/launch/LaunchAdActivity";

    /**
     * 个人信息页
     */
    String PERSONAL_INFO_PAGE = "/personal/personalInfoActivity";

    /**
     * 切换环境
     */
    String DEBUG_SWITCH_ENVIRONMENT_PAGE = "/debug/switchEnvironment";

    /**
     * 调试设置信息页面
     */
    public static final String DEBUG_SETTING_INFO_PAGE = "/debug/settingInfoPage";
}
