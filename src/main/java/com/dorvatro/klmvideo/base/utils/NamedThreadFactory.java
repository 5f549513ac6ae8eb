/*
 * The counter is passed in, so several factories sharing one AtomicInteger number their threads in
 * a single sequence.
 */
package com.dorvatro.klmvideo.base.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes non-daemon, normal-priority threads named prefix + the next number of the counter. */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final String prefix;
    private final AtomicInteger number;

    public NamedThreadFactory(ThreadGroup group, String prefix, AtomicInteger number) {
        this.group = group;
        this.prefix = prefix;
        this.number = number;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 lets the VM choose. With the counter at 3 and the prefix "io-", the
        // thread is named io-3 and the counter moves to 4.
        Thread thread = new Thread(group, runnable, prefix + number.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset to fixed values.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
