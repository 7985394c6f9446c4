// Stand-in for an internal of the maker's ad/reward SDK: loads an ad position's configuration
// from the SDK's config service (Volley).
package unnamed;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.net.BaseNetController;

public class PositionConfigLoader extends BaseNetController {
    private static PositionConfigLoader sInstance;

    private PositionConfigLoader(Context context) {
        super(context);
    }

    public static synchronized PositionConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PositionConfigLoader(context);
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_config_service";
    }

    public void loadPositionConfig(String position, PositionConfigCallback callback) {
        requestBuilder().url(getUrl("/api/ad/position/" + position)).method(Method.GET)
                .success(data -> callback.onSuccess(new Gson().fromJson(String.valueOf(data), PositionConfigBean.class)))
                .fail(error -> callback.onFailure(String.valueOf(error.getMessage())))
                .build().request();
    }
}
