// Stand-in for an internal of the maker's ad/reward SDK: its withdraw page. Showing it sends the
// withdrawal to the SDK's core service (Volley) and posts the answer as a WithdrawEvent; a refusal
// shows the service's message.
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.obraren.base.net.CommonServerError;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawPage extends BaseNetController {

    private WithdrawPage(Activity activity) {
        super(activity);
    }

    public static WithdrawPage with(Activity activity) {
        return new WithdrawPage(activity);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void show() {
        JSONObject body = new JSONObject();
        EventBus.getDefault().post(new WithdrawEvent(1, null));
        requestBuilder().url(getUrl("/api/withDrawal")).json(body)
                .success(data -> {
                    WithdrawBean bean = data == null ? null : new Gson().fromJson(data.toString(), WithdrawBean.class);
                    EventBus.getDefault().post(new WithdrawEvent(bean != null ? 2 : 3, bean));
                })
                .fail(error -> {
                    // The page shows the service's reason for a refusal.
                    if (error instanceof CommonServerError) {
                        ToastUtils.show(mContext, ((CommonServerError) error).getMsg());
                    }
                    EventBus.getDefault().post(new WithdrawEvent(3, null));
                })
                .build().request();
    }
}
