/*
 * Fetches an extra coin reward and reports the outcome to a TicketActionCallback. loadExtraReward
 * sends the request through ExtraRewardRequest. A positive coin count goes to onCountChanged. A
 * server failure, a null body, or a count of zero or less all end in the same error-tip message.
 * The context is held only to resolve that string resource.
 */
package unnamed;

import android.content.Context;

import com.obraren.base.net.CommonServerError;
import com.obraren.base.net.bean.NetworkResultHelper;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.response.CoinResponseData;
import com.obraren.jdd.view.TicketActionCallback;

/**
 * 激励奖励  控制器
 */
public class CoinRewardPresenter {

    private final Context context;
    private final TicketActionCallback dialog;
    private final ExtraRewardRequest extraRewardRequest;

    /**
     * 激励奖励  控制器
     * @param context
     * @param dialog
     */
    public CoinRewardPresenter(Context context, TicketActionCallback dialog) {
        this.context = context;
        this.dialog = dialog;
        // The field is final and set here, so the null check in loadExtraReward never trips for an
        // instance built by this constructor.
        extraRewardRequest = new ExtraRewardRequest(context);
    }

    /**
     * 请求额外奖励
     */
    public void loadExtraReward() {

        if (extraRewardRequest == null) {
            return;
        }

        extraRewardRequest.requestExtraReward(new NetworkResultHelper<CoinResponseData>() {
            @Override
            public void onFail(CommonServerError error) {
                if (dialog == null || context == null) {
                    return;
                }
                dialog.onMessage(context.getString(R.string.coin_award_dialog_error_tip));
            }

            @Override
            public void onSuccess(CoinResponseData data) {
                handleCoinResponse(data);
            }

            public void handleCoinResponse(CoinResponseData data) {

                if (dialog == null || context == null) {
                    return;
                }

                // Example: a count of 5 calls onCountChanged(5); a count of 0 falls through to the
                // error tip.
                if (data != null && data.getCoinCount() > 0) {
                    dialog.onCountChanged(data.getCoinCount());
                } else {
                    dialog.onMessage(context.getString(R.string.coin_award_dialog_error_tip));
                }
            }
        });
    }
}
