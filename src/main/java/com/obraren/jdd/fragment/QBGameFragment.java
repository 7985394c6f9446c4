/*
 * Hosts a game view that is filled in only after the game SDK reports that it has started.
 * onActivityCreated starts SDK initialization with the application object. On success, the bound
 * GameView inflates its game info and the game account is initialized; on failure, only a debug
 * log is written. initView and lazyLoad do nothing here, so all setup depends on the SDK callback.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.CmGameSdk;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.sceneadsdk.ad.loader.bqgame.BqGameHandler;
import com.obraren.sceneadsdk.ad.loader.bqgame.GameInitCallback;

public class QBGameFragment extends BaseFragment {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.gameView)
    GameView gameView;

    public static QBGameFragment newInstance() {
        Bundle args = new Bundle();
        QBGameFragment fragment = new QBGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs each time the fragment's activity is created, so initialization
        // is requested again after recreation.
        BqGameHandler.initSdk(getActivity().getApplication(), new GameInitCallback() {
            @Override
            public void onSuccess() {
                Log.d("leeee", "BqGameHandler  onComplete");
                // If inflating the view or initializing the account throws, the exception is
                // printed and the view is left as it was, instead of the exception escaping the
                // callback.
                try {
                    gameView.inflateGameInfo(getActivity());
                    CmGameSdk.initCmGameAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String code) {
                // A failure is only logged with its code, and nothing retries.
                Log.d("leeee", "BqGameHandler  onFail:" + code);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qbgame;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSubTitleText() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }
}
