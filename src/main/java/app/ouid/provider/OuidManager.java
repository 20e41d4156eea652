/*
 * Reads the OUID from a content provider through one background HandlerThread while the caller
 * waits on a shared lock for at most two seconds. getInstance must run first: it stores the
 * application context, starts the worker, creates the ProviderReader and computes the enabled flag
 * through reflection. requestSync posts a message to the worker. The worker stores its query
 * result in pendingResult and notifies the lock, and requestSync then moves a type-0 result into
 * cachedOuid. After the first lookup, a ContentObserver repeats the sync whenever the provider
 * reports a change, so the cache follows later updates.
 */
package app.ouid.provider;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class OuidManager {

    public static Context appContext;
    /**
     * Set only by refreshEnabled, so it stays false until getInstance has created the reader.
     */
    public static boolean enabled;
    public static volatile OuidManager instance;
    /**
     * Bound to workerThread's looper and null until startWorker runs, so sendRequest depends on
     * getInstance having been called.
     */
    public static Handler handler;
    public static Object lock;
    public static volatile ProviderReader reader;
    public static HandlerThread workerThread;

    public static UpdateObserver ouidObserver;
    public static UpdateObserver typeOneObserver;
    public static UpdateObserver typeTwoObserver;

    /**
     * Last type-0 result; once it is non-null, getOuid returns it without querying again.
     */
    public static String cachedOuid;
    /**
     * Hand-off slot: the worker writes it, and requestSync reads and clears it while holding lock.
     */
    public static String pendingResult;


    static {
        lock = new Object();
        // 预先解码，结果未被使用
        StringDecoder.decode(new byte[]{}, 236);
        StringDecoder.decode(new byte[]{}, 94);
        StringDecoder.decode(new byte[]{}, 3);
        XorDecoder.decode(new byte[]{}, 161);
        XorDecoder.decode(new byte[]{}, 102);
        XorDecoder.decode(new byte[]{}, 15);
        StringDecoder.decode(new byte[]{}, 13);
        StringDecoder.decode(new byte[]{}, 36);
    }

    /**
     * 作为同步对象的共享锁，工作线程读完数据后，用这个对象给主线程通知。
     */
    public static Object getLock() {
        return lock;
    }

    /**
     * 保存工作线程读取到的结果。
     */
    public static String setPendingResult(String result) {
        pendingResult = result;
        return result;
    }

    /**
     * 反射获取需要的数据，失败时返回默认值。
     */
    public static String invokeStatic(String name, String defaultStatic) {
        // Returned unchanged when the class or method cannot be found or the call fails, whichever
        // catch level is reached.
        String result = defaultStatic;
        try {
            try {
                Class c = Class.forName(StringDecoder.decode(new byte[]{}, 204));
                Method method = c.getMethod(StringDecoder.decode(new byte[]{}, 67), String.class, String.class);
                // The return value is cast to String, so a non-String result throws inside the try
                // and yields the default.
                result = (String) method.invoke(c, name, StringDecoder.decode(new byte[]{}, 59));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultStatic;
            }
        } catch (Throwable throwable) {
            return defaultStatic;
        }
    }

    public static OuidManager getInstance(Context context) {
        if (instance == null)
            synchronized (OuidManager.class) {
                appContext = context.getApplicationContext();
                instance = new OuidManager();
            }
        // Also runs on the first call, after the instance exists; startWorker comes before any
        // request because sendRequest posts through handler.
        if (reader == null) {
            synchronized (OuidManager.class) {
                appContext = context.getApplicationContext();
                startWorker();
                reader = new ProviderReader(appContext);
                refreshEnabled();
            }
        }
        return instance;
    }

    public static ProviderReader getReader() {
        return reader;
    }

    public static void refreshEnabled() {
        // True only when the reflected lookup returns exactly the expected constant; when the
        // lookup fails, the supplied default is compared the same way.
        enabled = StringDecoder.decode(new byte[]{}, 104).equals(invokeStatic(XorDecoder.decode(new byte[]{}, 109), XorDecoder.decode(new byte[]{}, 51)));
    }

    public static void registerObserver(Context context,
                                         int updateType, String key) {
        // Type 0 watches a fixed URI including its descendants, types 1 and 2 watch a prefix plus
        // key without descendants, and any other type registers nothing.
        switch (updateType) {
            case 0:
                ouidObserver = new UpdateObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 191)), true, ouidObserver);
                break;
            case 1:
                typeOneObserver = new UpdateObserver(instance, 1, key);
                context.getContentResolver().registerContentObserver(Uri.parse(XorDecoder.decode(new byte[]{}, 81) + key), false, typeOneObserver);
                break;
            case 2:
                typeTwoObserver = new UpdateObserver(instance, 2, key);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 184) + key), false, typeTwoObserver);
                break;
        }
    }

    public static void startWorker() {
        workerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 0));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only code 11 triggers a query; any other code is just logged and no notify is
                // sent.
                if (message.what == 11) {
                    int type = message.getData().getInt(StringDecoder.decode(new byte[]{}, 89));
                    String key = message.getData().getString(XorDecoder.decode(new byte[]{}, 53));
                    ProviderReader providerReader = OuidManager.getReader();
                    // The result is stored before notify so that requestSync sees it as soon as it
                    // wakes.
                    OuidManager.setPendingResult(providerReader.queryValue(type, key));
                    synchronized (OuidManager.getLock()) {
                        OuidManager.getLock().notify();
                    }
                } else {Log.e(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 65));}
            }
        };
    }

    /**
     * @return ouid字符串。
     */
    public String getOuid() {
        // A disabled state returns null without starting any query.
        if (!isEnabled()) {
            return null;
        }
        String ouid = cachedOuid;
        if (ouid != null) return ouid;
        // Blocks for up to two seconds; on timeout cachedOuid stays null and null is returned.
        requestSync(0, null);
        // Registered only once, so later provider changes refresh cachedOuid through requestSync.
        if (ouidObserver == null) registerObserver(appContext, 0, null);
        return cachedOuid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 给工作线程发消息，请求数据。
     */
    public final void sendRequest(int updateType, String key) {
        Message message = handler.obtainMessage();
        message.what = 11;

        Bundle bundle = new Bundle();
        bundle.putInt(XorDecoder.decode(new byte[]{}, 150), updateType);
        // The key is added only for types 1 and 2, because the type-0 URI is fixed.
        if ((updateType == 1) || (updateType == 2)) {
            bundle.putString(StringDecoder.decode(new byte[]{}, 56), key);
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void requestSync(int updateType, String key) {
        // Holding lock from sendRequest until wait means the worker's synchronized notify cannot
        // run until wait releases the monitor, so the signal is not lost.
        synchronized (lock) {
            sendRequest(updateType, key);
            long currentTimeMillis = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Elapsed time tells a notify from a timeout. If wait returns after 150 ms, 150 < 2000
            // and the result is taken. If wait times out, the elapsed time is at least 2000, so
            // only a log is written and pendingResult is left as it is. An interrupt also returns
            // with a short elapsed time.
            if (SystemClock.uptimeMillis() - currentTimeMillis < 2000L) {
                switch (updateType) {
                    case 0:
                        // This may store null if the worker found no value, and the next getOuid
                        // will then query again.
                        cachedOuid = pendingResult;
                        pendingResult = null;
                        break;
                    case 1:
                        // For types 1 and 2 the value is only checked for null and then cleared;
                        // nothing is cached.
                        if (pendingResult != null) {
                            pendingResult = null;
                            break;
                        }
                        Log.e(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 113));
                        pendingResult = null;
                        break;
                    case 2:
                        if (pendingResult != null) {
                            pendingResult = null;
                            break;
                        }
                        Log.e(XorDecoder.decode(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 181));
                        pendingResult = null;
                        break;
                }


            } else {
                Log.d(XorDecoder.decode(new byte[]{}, 111), XorDecoder.decode(new byte[]{}, 112));
            }
        }
    }
}
