package unnamed;

/**
 * 推送service的服务路由
 */

public interface PushServicePaths {
    /**
     *  推送提供者service
     */
    String PUSH_PROVIDER_SERVICE = "/push/provider/PushProviderService";
}
