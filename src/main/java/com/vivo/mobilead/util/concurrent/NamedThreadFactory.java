/*
 * Builds threads for executors: each one goes into the group chosen at construction (the security
 * manager's if present, else the creating thread's) and is forced to non-daemon with priority 5.
 * Its name is the prefix, then the factory's number from a process-wide counter, then the thread's
 * number from the factory's own counter.
 */
package com.vivo.mobilead.util.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String prefix) {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = prefix + poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 keeps the platform default. With prefix "io-" on the first factory,
        // the threads are named "io-11", "io-12" and so on.
        Thread thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        if (thread.getPriority() != 5) {
            thread.setPriority(5);
        }

        return thread;
    }
}
