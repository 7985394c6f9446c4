// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its background executor.
package com.obraren.sceneadsdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
