/*
 * Works out the current process's package name, process name and pid for one Context, caching each
 * in instance fields on first success. getProcessName tries three sources in order and caches only
 * a non-empty result: Application.getProcessName on API 28 and up, then a reflective static call,
 * then the ActivityManager process list matched by pid. getProcessSuffix and isMainProcess compare
 * that name with the package name. getProcessFileName builds a file name from the suffix, so the
 * main process and each secondary process get different names.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import com.vivo.httpdns.log.HttpDnsLogger;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessHelper {
    private static final String TAG = null;
    /**
     * An empty string or zero means not yet resolved; the getters fill these fields lazily.
     */
    private String packageName = "";
    private String processName = "";
    private int pid = 0;
    private final Object lock = new Object();
    private final Context context;

    public ProcessHelper(Context context) {
        this.context = context;
    }

    private static String getProcessNameByReflection() {
        try {
            // Loads a named class without initializing it and invokes a no-argument method with a
            // null receiver, which works only if that method is static. Any failure, or a result
            // that is not a non-empty String, gives an empty string.
            Class applicationClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 47), false, Application.class.getClassLoader());
            Method method = applicationClass.getDeclaredMethod(StringDecoder.decodeString(new byte[]{}, 149));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                return (String) result;
            }
        } catch (Throwable e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 236), XorDecoder.decodeXor(new byte[]{}, 156), e);
            }
        }
        return "";
    }

    private static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // empty result.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable e) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 77), XorDecoder.decodeXor(new byte[]{}, 45), e);
                }
            }
        }
        return "";
    }

    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        // The main process has the package name as its process name, so it gets no suffix.
        if (packageName.equals(processName)) {
            return "";
        }

        int index = processName.indexOf(StringDecoder.decodeString(new byte[]{}, 239));
        // Takes the text after the first separator: if the separator is at index 7, the suffix
        // starts at index 8. If the separator is at index 0 or absent, the whole process name is
        // returned.
        return index > 0 ? processName.substring(index + 1) : processName;
    }

    public String getPackageName() {
        // The context is asked again while the field is empty, so a null or empty name is never
        // cached.
        if (TextUtils.isEmpty(packageName)) {
            String runningPackageName = context.getPackageName();
            if (!TextUtils.isEmpty(runningPackageName)) {
                packageName = runningPackageName;
            }
        }

        return packageName;
    }

    public int getPid() {
        if (pid <= 0) {
            pid = android.os.Process.myPid();
        }

        return pid;
    }

    public String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            // Lookups run under the lock. When all three sources fail nothing is cached, and the
            // next call tries them again.
            synchronized (lock) {
                String processName = getProcessNameFromApplication();

                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameByReflection();
                }

                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context);
                }

                // If processName is got, cache it.
                if (!TextUtils.isEmpty(processName)) {
                    this.processName = processName;
                }
            }
        }

        return processName;
    }

    public boolean isMainProcess() {
        // Also false when no process name could be found, because the package name is then
        // compared with an empty string.
        return getPackageName().equals(getProcessName());
    }

    public String getProcessFileName(String fileName) {
        String processName = getProcessSuffix();
        if (TextUtils.isEmpty(processName)) {
            // Without a suffix, one fixed ending is appended. Otherwise the suffix is placed
            // between two other fixed strings, giving each process its own file name.
            return fileName + XorDecoder.decodeXor(new byte[]{}, 19);
        }

        return fileName + XorDecoder.decodeXor(new byte[]{}, 51) + processName + XorDecoder.decodeXor(new byte[]{}, 197);
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid. A null
     * context, a null service, a null list or a thrown error all give an empty string.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) return "";
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 158));
            if (am == null) return "";
            List runningAppProcessInfo = am.getRunningAppProcesses();
            if (runningAppProcessInfo == null) return "";
            for (Object obj : runningAppProcessInfo) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) obj;
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            return "";
        } catch (Throwable e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 190), XorDecoder.decodeXor(new byte[]{}, 152), e);
            }

        }
        return "";
    }
}
