/*
 * Handler for a named looper thread that shuts the thread down once it has had no new work for 10
 * seconds. sendMessageAtTime records the latest scheduled time of ordinary messages and cancels
 * any pending quit. After each message is dispatched, scheduleQuit arms a delayed quit message.
 * When that message is handled, it asks ThreadManager to remove this handler, which drops it from
 * the map and quits its looper.
 */
package com.vivo.ic.dm.thread;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

/**
 * TimedHandler 定时处理类
 */
public class TimedHandler extends Handler {

    private static final String tag = null;

    private static final boolean LOG_ENABLED = true;

    private static final int IDLE_TIMEOUT_MS = 10000;

    /**
     * The what value reserved for the idle-quit message; any message sent with this what is
     * treated as a quit.
     */
    private static final int MSG_QUIT = -27;

    private final String threadName;

    /**
     * 是否退出处理
     */
    private boolean quit = false;

    /**
     * 最后一个消息的时间
     */
    private long lastMessageTime = -1;

    /**
     * TimerHandler 构造函数
     *
     * @param threadName 线程名称
     * @param looper     looper
     */
    public TimedHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;

        log(StringDecoder.decodeString(new byte[]{}, 20));
    }

    /**
     * 处理延时消息
     */
    private void scheduleQuit() {
        if (quit) {
            return;
        }

        // If a delayed message is still scheduled in the future, delta is negative and no quit is
        // armed; for example, a message due at now+5000 gives -5000, and the quit is armed only
        // after that message has been dispatched.
        long delta = SystemClock.uptimeMillis() - lastMessageTime;
        log(XorDecoder.decodeXor(new byte[]{}, 161) + delta + StringDecoder.decodeString(new byte[]{}, 32));
        // wait until no message for 10 seconds
        if (delta >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    /**
     * 进行消息转发
     *
     * @param msg 消息对象
     */
    @Override
    public void dispatchMessage(Message msg) {
        log(XorDecoder.decodeXor(new byte[]{}, 101) + msg.what);
        super.dispatchMessage(msg);
        // Runs after every message, including the quit message itself, where the quit flag stops
        // it from re-arming.
        scheduleQuit();
    }

    /**
     * 进行消息处理
     *
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.decodeString(new byte[]{}, 23) + msg.what);
        if (msg.what == MSG_QUIT) {
            // Only messages without a Runnable reach here, which the quit message is; Runnables
            // run through dispatchMessage instead.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(MSG_QUIT);
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    /**
     * 延时发送消息
     *
     * @param msg          消息对象
     * @param uptimeMillis 时间戳
     * @return 是否发送成功
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(XorDecoder.decodeXor(new byte[]{}, 28) + msg.what);
        // The quit message is excluded because sendEmptyMessageDelayed also passes through here
        // and would otherwise cancel itself.
        if (msg.what != MSG_QUIT && lastMessageTime < uptimeMillis) {
            lastMessageTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * 打印log
     *
     * @param msg 日志内容
     */
    private void log(String msg) {
        if (LOG_ENABLED) {
            msg = threadName + StringDecoder.decodeString(new byte[]{}, 7) + msg;
            VLog.d(XorDecoder.decodeXor(new byte[]{}, 176), msg);
        }
    }
}
