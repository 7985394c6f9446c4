/*
 * Checks that a package-added broadcast is passed on to the offer-wall service. SdkServer answers
 * the installed path, the receiver is called directly with an intent whose data is
 * package:com.example.game, and the first request must go to that path with the package name in
 * its body.
 */
package com.obraren.sceneadsdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.obraren.sceneadsdk.offerwallAd.install.AppInstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {
    @Test
    public void newInstallGoesToOfferWall() throws Exception {
        try (SdkServer server = new SdkServer()) {
            String path = "/scenead_core_service/api/offerwall/installed";
            server.answer(path, "{\"data\":{\"handled\":true}}");
            Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
            new AppInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
            // waitFor polls, idling the main looper, until the server has logged a request.
            SdkServer.waitFor(() -> !server.requests.isEmpty());
            assertTrue(server.requests.get(0).startsWith(path));
            assertTrue(server.requests.get(0).contains("com.example.game"));
        }
    }
}
