/*
 * Holds one process-wide executor that init builds and run submits work to, so init has to be
 * called before any call to run.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KlmThreadPool {

    private static ExecutorService executor;

    private KlmThreadPool() {
    }

    /**
     * Core and maximum size are both 100 and the queue is unbounded, so at most 100 threads run
     * while extra tasks wait, and idle threads, core ones included, exit after 60 seconds.
     */
    public synchronized static void init() {
        AtomicInteger poolNumber = new AtomicInteger(1);
        AtomicInteger threadNumber = new AtomicInteger(1);

        SecurityManager securityManager = System.getSecurityManager();
        ThreadGroup group = (securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup());

        // The counter is created fresh here, so the prefix is always klm-pool-1-thread-.
        String prefix = "klm-pool-" + poolNumber.getAndIncrement() + "-thread-";
        NamedThreadFactory threadFactory = new NamedThreadFactory(group, prefix, threadNumber);

        ThreadPoolExecutor pool = new ThreadPoolExecutor(100, 100, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }


    /**
     * Any exception from execute, including the one thrown when init has not run and executor is
     * null, is logged and swallowed rather than passed to the caller.
     */
    public static void run(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            Logger.error(KlmThreadPool.class.getSimpleName(), e.getMessage() + e.toString());
        }
    }
}
