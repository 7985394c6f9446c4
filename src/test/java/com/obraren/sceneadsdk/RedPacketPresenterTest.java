/*
 * Walks the red-packet flow against SdkServer with canned state, collect and claim answers under
 * one base path. A presenter loads state when it is created. The progress bar fills and triggers a
 * collect, and a claim shows its reward in a dialog. RecordingView keeps the last value from each
 * view call, and each step waits until that value changes.
 */
package com.obraren.sceneadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.loader.bqgame.RedPacketPresenter;
import com.obraren.sceneadsdk.ad.loader.bqgame.RedPacketView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.RedPacketRepository;

@RunWith(RobolectricTestRunner.class)
public class RedPacketPresenterTest {
    private static final String BASE = "/scenead_core_service/api/baoqu/redPacket/";

    static class RecordingView implements RedPacketView {
        /**
         * progress and enableCount start at -1, which no answer here sets, so a wait can tell when
         * the presenter has called the view.
         */
        float progress = -1;
        boolean enable;
        int enableCount = -1;

        @Override public void setProgress(float progress) { this.progress = progress; }
        @Override public void setEnable(boolean enable) { this.enable = enable; }
        @Override public void setEnableCount(int count) { this.enableCount = count; }
    }

    @Test
    public void progressFillsAndClaimedRewardReachesView() throws Exception {
        try (SdkServer server = new SdkServer()) {
            // state turns packets on with none enabled, collect moves one to enabled, and claim
            // sets enabled back to 0 and carries the 50-coin reward.
            server.answer(BASE + "state", "{\"data\":{\"redPacketSwitch\":true,\"enableRedPacketCount\":0,\"obtainableRedPacketCount\":3}}");
            server.answer(BASE + "collect", "{\"data\":{\"redPacketSwitch\":true,\"enableRedPacketCount\":1,\"obtainableRedPacketCount\":2}}");
            server.answer(BASE + "claim", "{\"data\":{\"redPacketSwitch\":true,\"enableRedPacketCount\":0,\"obtainableRedPacketCount\":2,"
                    + "\"redPacketCoin\":50,\"redPacketMultiple\":2,\"redPacketBusinessId\":\"b1\",\"redPacketId\":\"r1\"}}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            RecordingView view = new RecordingView();
            // Creating the presenter alone sends the state request; enable turns true once that
            // answer has been applied.
            RedPacketPresenter presenter = new RedPacketPresenter(view);
            SdkServer.waitFor(() -> view.enable);
            assertTrue(view.enable);

            // One run of the bar adds 20 points; from 90 it fills, and the full bar collects the packet.
            RedPacketRepository.getInstance().setProgress(90);
            presenter.startProgress();
            // Six looper seconds run the bar's timing; the collect answer then arrives over HTTP,
            // so waitFor follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            SdkServer.waitFor(() -> view.enableCount == 1);
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith(BASE + "collect")));
            assertEquals(1, view.enableCount);
            // After the collect the bar is expected to be back at 0.
            assertEquals(0f, view.progress, 0.01f);

            // The claim answer should set the count to 0 and show a dialog whose message includes
            // +50 from redPacketCoin.
            presenter.claimRedPacket();
            SdkServer.waitFor(() -> view.enableCount == 0);
            assertEquals(0, view.enableCount);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("+50"));
        }
    }
}
