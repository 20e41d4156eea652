/*
 * Lazily creates a singleton that owns one started HandlerThread per entry in threadKeys, plus a
 * main-looper handler under key 3, and posts Runnables to them by key. Thread ids map back to keys
 * so callers can ask which pool thread they run on. releaseAll quits the background loopers and
 * drops the instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import renbezo.codec.XorDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerPool {

    private static HandlerPool instance;
    private SparseArray<Handler> handlers;
    private Map<Long, Integer> idToKey = new HashMap<>();
    private static int threadKeyOne = 1;
    private static int threadKeyTwo = 2;
    private static int threadKeyThree = 3;// UI线程
    private static int threadKeyFour = 4;
    private static int threadKeySix = 6;
    private static int threadKeySeven = 7;
    private static String defaultText = "";

    /**
     * Key 3 is not listed; the constructor binds it to the main looper instead of starting a
     * thread for it.
     */
    private static int [] threadKeys = {
            threadKeyOne,
            threadKeyTwo,threadKeyFour,
            threadKeySix,
            threadKeySeven};

    private HandlerPool(){
        handlers = new SparseArray<>();

        for (int threadKey : threadKeys) {
            switch (threadKey) {
                default:
                    // Each thread is named from a decoded prefix followed by its key, and it must
                    // be started before getLooper can return its looper.
                    HandlerThread thread = new HandlerThread(new StringBuilder(XorDecoder.decodeXor(new byte[]{}, 74)).append(threadKey).toString());
                    thread.start();
                    Handler h = new Handler(thread.getLooper());
                    idToKey.put(thread.getLooper().getThread().getId(), threadKey);
                    handlers.put(threadKey, h);
                    break;
            }
        }
        Handler mainH = new Handler(Looper.getMainLooper());
        idToKey.put(mainH.getLooper().getThread().getId(), threadKeyThree);
        handlers.put(threadKeyThree, mainH);
    }

    private int keyForThreadId(long id) {
        Integer key = idToKey.get(id);
        // Returns -1 for any thread that is neither a pool thread nor the main thread.
        return key == null ? -1 : key;
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            Handler mainH = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.idToKey.entrySet()) {
                // The main looper is skipped because quitting it throws; only the threads this
                // pool started are stopped.
                if (entry.getKey() == mainH.getLooper().getThread().getId()) {
                    continue;
                }
                Handler otherHandler = instance.getHandler(entry.getValue());
                otherHandler.removeCallbacksAndMessages(null);
                // quitSafely exists only from API 18; older versions fall back to quit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    otherHandler.getLooper().quitSafely();
                } else {
                    otherHandler.getLooper().quit();
                }
            }
            instance.idToKey.clear();
            instance.handlers.clear();
            // After this, handlers obtained earlier point at quit loopers, and posts to them are
            // not delivered.
            instance = null;
        }
    }

    public static synchronized HandlerPool getInstance() {
        if (instance == null) {
            synchronized (HandlerPool.class) {
                if (instance == null) {
                    instance = new HandlerPool();
                }
            }
        }
        return instance;
    }

    public final int currentKey() {
        return keyForThreadId(Thread.currentThread().getId());
    }

    public final Handler getHandler(int key) {
        return handlers.get(key);
    }

    public final void post(Runnable task, int onThread) {
        postWithOptions(task, onThread, false, 0, false);
    }
    
    public final void postDelayed(Runnable task, int onThread, long delay, boolean clearPrevious) {
        postWithOptions(task, onThread, false, delay, clearPrevious);
    }

    public final void postWithOptions(Runnable runnable, int key, boolean atFront, long delay, boolean clearPrevious) {
        Handler handler = getHandler(key);
        // An unknown key makes the post a silent no-op.
        if (handler == null) {
            return;
        }

        if (clearPrevious) {
            // Removes only earlier posts of this same Runnable object, so a delayed task can be
            // rescheduled without duplicates; when atFront is true, delay is ignored.
            handler.removeCallbacks(runnable);
        }

        if (atFront) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }
}
