// Stand-in for an internal of the maker's ad/reward SDK: loads the SDK account's user info (coins,
// balance) from the SDK's core service (Volley) and posts it as a UserInfoEvent.
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoLoader extends BaseNetController {
    private static UserInfoLoader sInstance;

    private UserInfoLoader(Context context) {
        super(context);
    }

    public static synchronized UserInfoLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoLoader(context);
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void requestUserInfo() {
        JSONObject body = new JSONObject();
        EventBus.getDefault().post(new UserInfoEvent(1, null));
        requestBuilder().url(getUrl("/api/user/info")).json(body)
                .success(data -> {
                    UserInfoBean bean = data == null ? null : new Gson().fromJson(data.toString(), UserInfoBean.class);
                    EventBus.getDefault().post(new UserInfoEvent(bean != null ? 2 : 3, bean));
                })
                .fail(error -> EventBus.getDefault().post(new UserInfoEvent(3, null)))
                .build().request();
    }
}
