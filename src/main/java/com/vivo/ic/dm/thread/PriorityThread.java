package com.vivo.ic.dm.thread;

import renbezo.codec.StringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

/**
 * PriorityThread 是专门处理有优先级线程的类
 */
public class PriorityThread extends Thread {

    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 116);

    /**
     * 使用优先级
     */
    public static boolean usePriority;

    /**
     * 无参构造函数
     */
    public PriorityThread() {
        super();
    }

    /**
     * PriorityThread 构造函数
     *
     * @param r 线程处理对象
     */
    public PriorityThread(Runnable r) {
        super(r);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param group 线程组
     * @param r     线程处理对象
     */
    public PriorityThread(ThreadGroup group, Runnable r) {
        super(group, r);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param name 名称
     */
    public PriorityThread(String name) {
        super(name);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param group 线程组
     * @param name  名称
     */
    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param r    线程处理对象
     * @param name 名称
     */
    public PriorityThread(Runnable r, String name) {
        super(r, name);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param group  线程组
     * @param r      线程处理对象
     * @param name   名称
     */
    public PriorityThread(ThreadGroup group, Runnable r, String name) {
        super(group, r, name);
    }

    /**
     * PriorityThread 构造函数
     *
     * @param group     线程组
     * @param r         线程处理对象
     * @param name      名称
     * @param stackSize 栈大小
     */
    public PriorityThread(ThreadGroup group, Runnable r, String name, long stackSize) {
        super(group, r, name, stackSize);
    }

    /**
     * 线程运行方法
     */
    @Override
    public void run() {
        if (usePriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String msg = StringDecoder.decodeString(new byte[]{}, 107) + e.getMessage();
                VLog.i(StringDecoder.decodeString(new byte[]{}, 35), msg);
            }
        }
        super.run();
    }
}
