// Stand-in for an internal of the maker's ad/reward SDK: the game red packet's state on the SDK
// service (Volley) and the progress bar's value, which outlives the screens.
package unnamed;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.net.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketRepository extends BaseNetController {
    private static RedPacketRepository sInstance;
    private float progress;

    private RedPacketRepository() {
        super(SceneAdManager.getContext());
    }

    public static synchronized RedPacketRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RedPacketRepository();
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void queryState(NetCallback<BaoQuGameResponse> callback) {
        send("/api/baoqu/redPacket/state", Method.GET, new JSONObject(), callback);
    }

    public void claim(NetCallback<BaoQuGameResponse> callback) {
        send("/api/baoqu/redPacket/claim", Method.POST, new JSONObject(), callback);
    }

    public void collect(NetCallback<BaoQuGameResponse> callback) {
        send("/api/baoqu/redPacket/collect", Method.POST, new JSONObject(), callback);
    }

    public void reportGamePlayed(String gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", gameId);
        } catch (JSONException ignored) {
        }
        send("/api/baoqu/game/played", Method.POST, body, null);
    }

    private void send(String path, int method, JSONObject body, NetCallback<BaoQuGameResponse> callback) {
        requestBuilder().url(getUrl(path)).method(method).json(body)
                .success(data -> {
                    if (callback != null) {
                        callback.onSuccess(new Gson().fromJson(String.valueOf(data), BaoQuGameResponse.class));
                    }
                })
                .fail(error -> {
                    if (callback != null) {
                        callback.onFailure(String.valueOf(error.getMessage()));
                    }
                })
                .build().request();
    }
}
