/*
 * Checks that DefaultNativeAdView, inflated from its layout, shows an ad's title and loads the
 * first image URL into the ImageView inside advanced_view_container. NATIVE graphics mode gives
 * real bitmaps, so a 40 by 20 red PNG written to the cache dir decodes with its true size.
 */
package com.obraren.sceneadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.view.DefaultNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultNativeAdViewTest {
    @Test
    public void showsTitleAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "ad.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless; the file keeps the 40 by 20 size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        DefaultNativeAdView view = (DefaultNativeAdView) LayoutInflater.from(app)
                .inflate(R.layout.sceneadsdk_native_ad_default, null);
        view.setWrapHeight(false);
        // The title view is expected to show the second string given to AdResult, and the image
        // list holds the one local file URL.
        view.bindAd(new AdResult<>(null, "标题", "记账送现金", Collections.singletonList("file://" + png.getAbsolutePath()), "查看"), null);

        assertEquals("记账送现金", ((TextView) view.findViewById(R.id.sceneadsdk_default_ad_title)).getText().toString());
        ImageView image = (ImageView) ((ViewGroup) view.findViewById(R.id.advanced_view_container)).getChildAt(0);
        // The image arrives later, so the test waits for a drawable; an intrinsic width of 40
        // shows the file itself was decoded.
        SdkServer.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }
}
