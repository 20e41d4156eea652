/*
 * Creates a HandlerThread whose Android scheduling priority is chosen from the shared
 * PriorityThread.usePriority flag. The one-argument constructor uses the background priority when
 * the flag is set and the default priority otherwise, logging the choice and the name; the
 * two-argument constructor passes the given priority through unchanged.
 */
package com.vivo.ic.dm.thread;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

/**
 * NamedHandlerThread 是一个具有名字的HandlerThread
 */
public class NamedHandlerThread extends HandlerThread {

    private static final String tag = null;

    /**
     * 具有名字的线程
     *
     * @param name 线程名称
     */
    public NamedHandlerThread(String name) {
        super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * 判断是否应该提升优先级
     *
     * @param name 线程名称
     * @return 是否提升优先级
     */
    private static boolean shouldBoostPriority(String name) {
        // The flag is read once, at construction, so changing it later does not affect threads
        // that already exist.
        boolean shouldBoost = PriorityThread.usePriority;
        VLog.d(StringDecoder.decodeString(new byte[]{}, 241), StringDecoder.decodeString(new byte[]{}, 246) + shouldBoost + XorDecoder.decodeXor(new byte[]{}, 176) + name);
        return shouldBoost;
    }

    /**
     * NamedHandlerThread 构造函数
     *
     * @param name     线程名称
     * @param priority 优先级
     */
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
