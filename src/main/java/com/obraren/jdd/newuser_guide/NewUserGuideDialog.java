/*
 * Shows a full-screen reward dialog for new users that back presses cannot cancel. Tapping the
 * background requests the reward, forwards the tap to an optional outside listener, and records a
 * click. A reply with a packet value shows that amount in a hidden layout; a refusal shows the
 * server message and closes the dialog after two seconds. The close button only dismisses, and the
 * go button forwards the tap and then dismisses. requestInProgress stops a second background tap
 * from sending another request until the first finishes.
 */
package com.obraren.jdd.newuser_guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.response.GetNewUserRewardResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.sceneadsdk.view.BaseDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class NewUserGuideDialog extends BaseDialog implements View.OnClickListener {

    private View backgroundView, hadGetRewardLayout;
    private TextView moneyText;
    private boolean requestInProgress;
    private View.OnClickListener clickListener;
    private FragmentActivity activity;

    public NewUserGuideDialog(FragmentActivity activity) {
        super(activity, R.layout.new_user_guide_layout);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        findViewById(R.id.close_btn).setOnClickListener(this);
        backgroundView = findViewById(R.id.new_user_guide_bg);
        backgroundView.setOnClickListener(this);
        hadGetRewardLayout = findViewById(R.id.had_get_reward_layout);
        findViewById(R.id.goto_fuli_btn).setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.get_money);
        // Back presses and outside touches do not close the dialog, so closing depends on the
        // buttons or the delayed dismiss below.
        setCancelable(false);

        StatisticsUtils.trackShow("新手弹窗");
    }

    private void setFullScreen() {
        Window imgWindow = getWindow();
        WindowManager.LayoutParams imgLayoutParams = imgWindow.getAttributes();
        imgLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imgLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imgWindow.setAttributes(imgLayoutParams);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener means reply callbacks that arrive after the dialog leaves the
        // window dispatch nothing outside.
        if (clickListener != null) {
            clickListener = null;
        }
    }

    private void requestNewUserReward() {
        // Set before the call and cleared only in onFinish, so onClick skips new requests while
        // this one is pending.
        requestInProgress = true;
        JddApi.getInst().getNewUserReward(new OnResponseListener<GetNewUserRewardResponse>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<GetNewUserRewardResponse> response) {
                // Returns before touching any views when isDestroyed reports true, because the
                // reply can arrive after the dialog is gone.
                if (isDestroyed()) return;
                if (response != null && response.get() != null) {
                    GetNewUserRewardResponse getNewUserRewardResponse = response.get();
                    // Success needs code 1, a data object and a non-empty packet string; any other
                    // parsed reply takes the refusal branch.
                    if (getNewUserRewardResponse.getCode() == 1 && getNewUserRewardResponse.getData() != null && !TextUtils.isEmpty(getNewUserRewardResponse.getData().getPacket())) {
                        moneyText.setText(getNewUserRewardResponse.getData().getPacket());
                        hadGetRewardLayout.setVisibility(View.VISIBLE);
                    } else {
                        String msg = getNewUserRewardResponse.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(getContext(), msg);
                        }
                        if (backgroundView != null) {
                            // Waits 2000 ms so the toast can be read, then notifies the listener
                            // with a null view and dismisses.
                            backgroundView.postDelayed(() -> dismissDialog(), 2000);
                        }
                    }
                } else {
                    // A null response or null body shows a generic error toast and, unlike the
                    // refusal branch, leaves the dialog open.
                    ToastUtils.show(getContext(), "服务器异常");
                }
            }

            @Override
            public void onFailed(int i, Response<GetNewUserRewardResponse> response) {
                if (isDestroyed()) return;
                ToastUtils.show(getContext(), "服务器异常");
            }

            private void dismissDialog() {
                dispatchClick(null);
                dismiss();
            }

            @Override
            public void onFinish(int i) {
                requestInProgress = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.goto_fuli_btn:
                dispatchClick(view);
                dismiss();
                break;
            case R.id.new_user_guide_bg:   // 领取现金
                // The guard only skips the request; the click is still tracked and forwarded to
                // the listener on every tap.
                if (!requestInProgress) {
                    requestNewUserReward();
                }
                StatisticsUtils.trackClick("新手弹框", "领取奖励");
                dispatchClick(view);
                break;
        }
    }

    /**
     * Listeners must accept a null view, which the delayed dismiss passes in.
     */
    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
