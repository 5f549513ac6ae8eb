// Stand-in for the Qihoo answer SDK's BackgroundPoolExecutors (com.qihoo.answer.sdk.utils.thread.BackgroundPoolExecutors), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundPoolExecutors {
    private static final BackgroundPoolExecutors GLOBAL = new BackgroundPoolExecutors();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundPoolExecutors getGlobalExecutor() {
        return GLOBAL;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
