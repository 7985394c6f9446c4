/*
 * Posts to the extra-reward endpoint via BaseRequest.addRequestSimple, passing null as the body
 * argument. The result goes to the caller's NetworkResultHelper typed as CoinResponseData.
 */
package unnamed;

import android.content.Context;

import com.obraren.base.net.bean.NetworkResultHelper;
import com.obraren.jdd.entity.response.CoinResponseData;

/**
 * 额外奖励请求
 */
public class ExtraRewardRequest extends BaseRequest{

    private static String extraRewardPath = "tool-step-service/api/userStep/getExtraReward";

    public ExtraRewardRequest(Context context) {
        super(context);
    }

    public void requestExtraReward(NetworkResultHelper<CoinResponseData> helper) {
        addRequestSimple(extraRewardPath, METHOD_POST, null, helper);
    }
}
