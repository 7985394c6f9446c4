// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its initialiser. Keeps the
// application context, follows the top activity and sets up Universal Image Loader as the SDK does.
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

public class SdkInitializer {
    private static Application sApplication;

    public static synchronized void init(Context context) {
        // Once per application (a test run makes a new one for each test, whose SDK state starts empty).
        if (sApplication == context.getApplicationContext()) {
            return;
        }
        sApplication = (Application) context.getApplicationContext();
        SceneAdManager.sContext = sApplication;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(sApplication));
        }
        if (context instanceof Activity) {
            SceneAdManager.sTopActivity = new WeakReference<>((Activity) context);
        }
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SceneAdManager.sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SceneAdManager.sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
