/*
 * Looks up device identifiers through an event store on one background thread and caches them in
 * static fields. Callers go through the fetch methods, which post a request to the worker handler
 * and then block on a shared lock until the worker notifies it or two seconds pass. The worker
 * writes the cached ids and bumps per-type counters. A scheduled task writes those counters to the
 * store every ten minutes and then resets them. Change observers, registered after the first
 * lookup, post the same requests again so the cached values stay current.
 */
package com.vivo.mobilead.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class IdentityManager {

    private static String fourthId;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile IdentityManager instance;
    private static volatile EventStore store;
    private static String thirdId;

    /**
     * Only written by checkAvailable; isAvailable re-checks while this is false, so a true result
     * is cached and a false one is retried.
     */
    private static boolean available = false;

    /**
     * Set once by the first getInstance call that has a non-null context; later contexts are
     * ignored.
     */
    private static Context appContext;
    private static ChangeObserver globalObserver;
    private static ChangeObserver idObserver;
    private static HandlerThread workerThread;
    /**
     * Bound to workerThread's looper, so every store query runs on that single thread, one request
     * at a time.
     */
    private static Handler handler;
    /**
     * Cached results. firstId and fourthId are overwritten even with null, while secondId and
     * thirdId change only when the worker gets a non-null value.
     */
    private static String firstId;
    private static ChangeObserver packageObserver;
    private static String secondId;
    /**
     * Pairs of counters keyed by event type (0, 1, 2 from fetch calls; 8, 9, 10 from worker
     * results), each split into non-null ("Valid") and null results; countEvent increments them
     * and the periodic flush resets them.
     */
    private static int zeroValidCount; 
    private static int zeroNullCount; 
    private static int oneValidCount; 
    private static int oneNullCount; 
    private static int twoValidCount; 
    private static int twoNullCount; 
    private static int eightValidCount; 
    private static int eightNullCount; 
    private static int nineValidCount; 
    private static int nineNullCount; 
    private static int tenValidCount; 
    private static int tenNullCount;
    /**
     * Shared monitor between sendAndWait (which waits) and the worker handler (which notifies
     * after each request).
     */
    private static  Object lock = new Object();

    /**
     * The handler must exist before any fetch posts to it, and the store must exist before the
     * first message is handled; the static fields are shared by the single instance.
     */
    private IdentityManager() {
        initHandler();
        store = new EventStore(appContext);
        getVersionCode(appContext);
    }

    public static int getZeroValidCount() {
        return zeroValidCount;
    }

    public static int getZeroNullCount() {
        return zeroNullCount;
    }

    public static EventStore getStore() {
        return store;
    }

    public static String getFirstId() {
        return firstId;
    }

    public static String getSecondId() {
        return secondId;
    }

    public static String getThirdId() {
        return thirdId;
    }

    public static int getEightValidCount() {
        return eightValidCount;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getNineNullCount() {
        return nineNullCount;
    }

    public static int getTwoNullCount() {
        return twoNullCount;
    }

    public static int getTwoValidCount() {
        return twoValidCount;
    }

    public static int getOneValidCount() {
        return oneValidCount;
    }

    public static int getOneNullCount() {
        return oneNullCount;
    }

    public static int getNineValidCount() {
        return nineValidCount;
    }

    public static int getEightNullCount() {
        return eightNullCount;
    }

    public static int getTenNullCount() {
        return tenNullCount;
    }

    public static int getTenValidCount() {
        return tenValidCount;
    }

    /**
     * Sets available to true if the first reflective lookup matches its expected value, or failing
     * that the second lookup matches its own; otherwise false. A lookup failure returns the
     * supplied default, which then takes part in the same comparison.
     */
    private static void checkAvailable() {
        String primaryValue = callReflective(StringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 65));
        boolean supported = true;
        if (!XorDecoder.decodeXor(new byte[]{}, 247).equals(primaryValue)) {
            String secondaryValue = callReflective(StringDecoder.decodeString(new byte[]{}, 255), XorDecoder.decodeXor(new byte[]{}, 37));
            if (!StringDecoder.decodeString(new byte[]{}, 34).equals(secondaryValue)) {
                supported = false;
            }
        }
        available = supported;
    }

    /**
     * Starts a dedicated thread with its own looper and a handler that serves requests posted by
     * sendMessage.
     */
    private static void initHandler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 137));
        workerThread = handlerThread;
        handlerThread.start();
        handler = new Handler(workerThread.getLooper()) {

            @Override 
            public void handleMessage(Message msg) {
                // Only message code 11 is served; any other code is just logged and no waiter is
                // notified.
                if (msg.what == 11) {
                    int which = msg.getData().getInt(XorDecoder.decodeXor(new byte[]{}, 148));
                    String shouldFire = msg.getData().getString(StringDecoder.decodeString(new byte[]{}, 18));
                    try {
                        // An exception from the query skips the id update and counting below, but
                        // the lock is still notified afterwards.
                        String id = getStore().queryValue(which, shouldFire);
                        // Request type chooses the target: 0 sets firstId and counts as 8, 1 sets
                        // secondId and counts as 9, 2 sets thirdId and counts as 10, 4 sets
                        // fourthId, while 3 and 5 only pass a non-null result through identity
                        // functions whose return is dropped.
                        if (which != 0) {
                            if (which == 1) {
                                if (id != null) {
                                    setSecondId(id);
                                } else {
                                    LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 72), XorDecoder.decodeXor(new byte[]{}, 51));
                                }
                                // Counts the cached value after the update, so a null query with
                                // an earlier non-null secondId still counts as a valid result.
                                recordEvent(9, getSecondId());
                            } else if (which == 2) {
                                if (id != null) {
                                    setThirdId(id);
                                } else {
                                    LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 214));
                                }
                                recordEvent(10, getThirdId());
                            } else if (which == 3) {
                                if (id != null) {
                                    identity(id);
                                } else {
                                    LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 143), StringDecoder.decodeString(new byte[]{}, 159));
                                }
                            } else if (which == 4) {
                                // Unlike types 1 and 2, a null result clears the cached value and
                                // nothing is counted.
                                setFourthId(id);
                            } else if (which == 5) {
                                if (id != null) {
                                    identity2(id);
                                } else {
                                    LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 147), StringDecoder.decodeString(new byte[]{}, 67));
                                }
                            }
                        } else {
                            // Overwritten even when the query returned null, so a later
                            // fetchFirstId can see null and query again.
                            setFirstId(id);
                            recordEvent(8, getFirstId());
                        }
                    } catch (Exception e) {
                        LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 135), XorDecoder.decodeXor(new byte[]{}, 91) + e.toString());
                    }
                    // wake the caller blocked in sendAndWait
                    synchronized (getLock()) {
                        // notify wakes one waiter; a message started by an observer has no waiter,
                        // so its notify can end the wait of an unrelated fetch early.
                        getLock().notify();
                    }
                    return;
                }
                LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 255), StringDecoder.decodeString(new byte[]{}, 1));
            }
        };
    }

    /**
     * Cheap once true; while unsupported, every call repeats the reflective checks.
     */
    public static boolean isAvailable() {
        if (!available) {
            checkAvailable();
        }
        return available;
    }

    /**
     * Uses its own single-thread scheduler, first run ten minutes after creation and then ten
     * minutes after each run ends. It runs only when at least one counter is non-zero.
     */
    private void schedulePeriodicFlush() {
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {

            @Override 
            public void run() {
                // Skipping when every counter is zero avoids writing a row of all-zero counts.
                if (getZeroValidCount() + getZeroNullCount() + getEightValidCount() + getEightNullCount() + getOneValidCount() + getOneNullCount() + getNineValidCount() + getNineNullCount() + getTwoValidCount() + getTwoNullCount() + getTenValidCount() + getTenNullCount() > 0) {
                    ContentValues[] valuesArray = new ContentValues[1];
                    ContentValues contentValues = new ContentValues();
                    // Each entry packs four counters: a fetch-side valid/null pair and the
                    // matching worker-side pair, e.g. types 0 and 8 here, 1 and 9 next, 2 and 10
                    // last.
                    contentValues.put(StringDecoder.decodeString(new byte[]{}, 35), formatCountsOf(IdentityManager.this, getZeroValidCount(), getZeroNullCount(), getEightValidCount(), getEightNullCount()));
                    contentValues.put(StringDecoder.decodeString(new byte[]{}, 19), formatCountsOf(IdentityManager.this, getOneValidCount(), getOneNullCount(), getNineValidCount(), getNineNullCount()));
                    contentValues.put(StringDecoder.decodeString(new byte[]{}, 139), formatCountsOf(IdentityManager.this, getTwoValidCount(), getTwoNullCount(), getTenValidCount(), getTenNullCount()));
                    valuesArray[0] = contentValues;
                    // One row is inserted with store type 7. The counters are read again for this
                    // row, so increments made during the insert are cleared by the reset below
                    // without being written.
                    getStore().bulkInsert2(7, StringDecoder.decodeString(new byte[]{}, 14), valuesArray);
                    // The setters return their argument, so the nested calls write 0 into six
                    // counters per line, twelve in total.
                    setZeroValidCount(setZeroNullCount(setOneValidCount(setOneNullCount(setTwoValidCount(setTwoNullCount(0))))));
                    setEightValidCount(setEightNullCount(setNineValidCount(setNineNullCount(setTenValidCount(setTenNullCount(0))))));
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * A cached non-null id returns at once. Otherwise the caller blocks in sendAndWait, registers
     * a change observer on the first miss, and returns whatever the worker stored, possibly null
     * after a timeout. Both paths count one type-0 event.
     */
    public String fetchFirstId() {
        if (firstId != null) {
            countEvent(0, firstId);
            return firstId;
        }
        // Type 0 carries no value in the message; sendMessage attaches a value only for types 1, 2
        // and 6.
        sendAndWait(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        // Counted after the wait, so a timed-out or empty lookup is counted as a null result.
        countEvent(0, firstId);
        return firstId;
    }

    /**
     * No cache check and no counting: every call posts a type-4 request and waits up to two
     * seconds.
     */
    public String fetchFourthId() {
        sendAndWait(4, null);
        return fourthId;
    }

    /**
     * Same flow as fetchFirstId but with type 1, so the worker counts type 9. A null result from
     * the worker leaves any earlier secondId in place.
     */
    public String fetchSecondId() {
        if (secondId != null) {
            countEvent(1, secondId);
            return secondId;
        }
        // This value is put into the message bundle and passed to the store query as its second
        // argument.
        sendAndWait(1, XorDecoder.decodeXor(new byte[]{}, 38));
        if (idObserver == null) {
            // The observer's value is used both as the URI suffix to watch and as the value
            // re-sent on each change.
            registerObserver(appContext, 1, StringDecoder.decodeString(new byte[]{}, 47));
        }
        countEvent(1, secondId);
        return secondId;
    }

    public static int setZeroValidCount(int count) {
        zeroValidCount = count;
        return count;
    }

    public static int setTenNullCount(int count) {
        tenNullCount = count;
        return count;
    }

    public static int setZeroNullCount(int count) {
        zeroNullCount = count;
        return count;
    }

    public static int setEightNullCount(int count) {
        eightNullCount = count;
        return count;
    }

    public static String setFourthId(String id) {
        fourthId = id;
        return id;
    }

    public static int setNineNullCount(int count) {
        nineNullCount = count;
        return count;
    }

    public static int setOneValidCount(int count) {
        oneValidCount = count;
        return count;
    }

    public static int setOneNullCount(int count) {
        oneNullCount = count;
        return count;
    }

    public static int setNineValidCount(int count) {
        nineValidCount = count;
        return count;
    }

    public static int setTwoValidCount(int count) {
        twoValidCount = count;
        return count;
    }

    public static int setTwoNullCount(int count) {
        twoNullCount = count;
        return count;
    }

    public static int setTenValidCount(int count) {
        tenValidCount = count;
        return count;
    }

    /**
     * Static bridge so the anonymous Runnable can call the private instance formatter through the
     * outer instance.
     */
    public static String formatCountsOf(IdentityManager identityManager, int i, int i2, int i3, int i4) {
        return identityManager.formatCounts(i, i2, i3, i4);
    }

    public static String setSecondId(String id) {
        secondId = id;
        return id;
    }

    public static String setThirdId(String id) {
        thirdId = id;
        return id;
    }

    /**
     * Types other than 0, 1, 2, 8, 9 and 10 are ignored. Counters are plain ints updated from both
     * caller threads and the worker thread without locking.
     */
    private static void countEvent(int type, String value) {
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    if (value == null) {
                        twoNullCount++;
                    } else {
                        twoValidCount++;
                    }
                } else if (type == 8) {
                    if (value == null) {
                        eightNullCount++;
                    } else {
                        eightValidCount++;
                    }
                } else if (type == 9) {
                    if (value == null) {
                        nineNullCount++;
                    } else {
                        nineValidCount++;
                    }
                } else if (type == 10) {
                    if (value == null) {
                        tenNullCount++;
                    } else {
                        tenValidCount++;
                    }
                }
            } else if (value == null) {
                oneNullCount++;
            } else {
                oneValidCount++;
            }
        } else if (value == null) {
            zeroNullCount++;
        } else {
            zeroValidCount++;
        }
    }

    public static int setEightValidCount(int count) {
        eightValidCount = count;
        return count;
    }

    public static String setFirstId(String id) {
        firstId = id;
        return id;
    }

    /**
     * Returns null only when no context has ever been stored and the one given is null. Otherwise
     * the first context, or its application context when that is non-null, is stored for the life
     * of the process.
     */
    public static IdentityManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            // The application context is preferred so an Activity or Service context is not held
            // in a static field.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            appContext = context;
        }
        // Double-checked creation: the unsynchronized check keeps later calls fast, and the check
        // inside the lock stops two threads from each building an instance.
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    instance = new IdentityManager();
                    // Scheduled once, inside the lock, so only one flush task ever exists.
                    instance.schedulePeriodicFlush();
                }
            }
        }
        return instance;
    }

    /**
     * A missing package yields 0 after printing the stack trace.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(StringDecoder.decodeString(new byte[]{}, 156), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Public entry point for the worker's result counting (types 8, 9, 10); it shares the counters
     * with countEvent.
     */
    public static void recordEvent(int type, String value) {
        countEvent(type, value);
    }

    /**
     * Joins the four numbers with three separators, e.g. counts 3, 1, 2, 0 become "3", sep, "1",
     * sep, "2", sep, "0" as one string.
     */
    private String formatCounts(int i, int i2, int i3, int i4) {
        return new StringBuffer().append(i).append(XorDecoder.decodeXor(new byte[]{}, 242)).append(i2).append(StringDecoder.decodeString(new byte[]{}, 45)).append(i3).append(XorDecoder.decodeXor(new byte[]{}, 220)).append(i4).toString();
    }

    /**
     * Checks platform support before touching the singleton, so unsupported devices never start
     * the worker thread or scheduler.
     */
    public static IdentityManager getInstanceIfAvailable(Context context) {
        if (!isAvailable()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Returns at once without waiting. The result arrives only through the cached fields and a
     * notify on the shared lock.
     */
    public void sendMessage(int type, String value) {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decodeString(new byte[]{}, 188), type);
        // Types 0, 3, 4 and 5 carry no string, so the worker's getString returns null for them and
        // the query gets null.
        if (type == 1 || type == 2) {
            bundle.putString(StringDecoder.decodeString(new byte[]{}, 191), value);
        } else if (type == 6) {
            bundle.putString(StringDecoder.decodeString(new byte[]{}, 191), value);
        }
        obtainMessage.setData(bundle);
        handler.sendMessage(obtainMessage);
    }

    // Looks up a value through a reflectively loaded class; any failure yields defaultValue.
    private static String callReflective(String key, String defaultValue) {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 151));
            // The second argument passed to the looked-up method is a fixed decoded string, not
            // defaultValue; defaultValue is used only when loading or invocation throws.
            return (String) aClass.getMethod(StringDecoder.decodeString(new byte[]{}, 39), String.class, String.class).invoke(aClass, key, XorDecoder.decodeXor(new byte[]{}, 13));
        } catch (Exception e) {
            // Logging is wrapped on its own so a failure while logging cannot escape and stop the
            // fallback return.
            try {
                LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 197), StringDecoder.decodeString(new byte[]{}, 101) + e.getMessage());
            } catch (Throwable ignored) {
                // logging failures are ignored
            }
            return defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * Synchronized on the class so concurrent fetches register each observer at most once. It must
     * run after instance is set, because the observers send their requests through that instance.
     */
    private static synchronized void registerObserver(Context ctx, int type, String value) {
        if (type == 0) {
            if (globalObserver == null) {
                // Registered with notifyForDescendants true, so changes to any URI under this one
                // also trigger a type-0 refresh.
                globalObserver = new ChangeObserver(instance, 0, null);
                ctx.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decodeString(new byte[]{}, 241)), true, globalObserver);
            }
        } else if (type != 1) {
            if (type == 2 && packageObserver == null) {
                packageObserver = new ChangeObserver(instance, 2, value);
                // Type 2 watches a URI built from the calling app's package name; no shown fetch
                // method requests type 2.
                ctx.getContentResolver().registerContentObserver(Uri.parse(XorDecoder.decodeXor(new byte[]{}, 84) + ctx.getPackageName()), false, packageObserver);
            }
        } else if (idObserver == null) {
            idObserver = new ChangeObserver(instance, 1, value);
            // Type 1 watches only the exact URI formed from its value, not its descendants.
            ctx.getContentResolver().registerContentObserver(Uri.parse(XorDecoder.decodeXor(new byte[]{}, 238) + value), false, idObserver);
        }
    }

    // Posts the request to the worker thread and waits up to two seconds for it to finish.
    private void sendAndWait(int type, String value) {
        // Sending while holding the lock means the worker cannot call notify until wait releases
        // the lock, so a reply that comes quickly is not missed.
        synchronized (lock) {
            sendMessage(type, value);
            long currentTimeMillis = SystemClock.uptimeMillis();
            try {
                // Returns on notify, on timeout, or on a spurious wakeup; the caller then reads
                // whatever the cached field holds.
                lock.wait(2000);
            } catch (InterruptedException e) {
                LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 70), StringDecoder.decodeString(new byte[]{}, 81));
            }
            // Elapsed uptime of 2000 ms or more means the wait timed out; this is only logged, and
            // the fetch still returns the current cached value.
            if (SystemClock.uptimeMillis() - currentTimeMillis >= 2000) {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 199), XorDecoder.decodeXor(new byte[]{}, 2));
            }
        }
    }

    /**
     * Returns its argument unchanged; the worker calls it for types 3 and 5 and drops the result.
     */
    public static String identity(String value) {
        return value;
    }

    public static String identity2(String value) {
        return value;
    }
}
