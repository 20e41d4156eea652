/*
 * Checks the host app's manifest at run time through PackageManager: that an activity class
 * resolves inside the app's own package, and that every permission in RequiredPermissions is
 * requested. A missing declaration throws IllegalStateException. A requested permission that is
 * not yet granted on API 23 and above is only logged. checkPermissions relies on
 * isPermissionRequested for the manifest lookup.
 */
package com.vivo.mobilead.util.manifest;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

public class ManifestCheckUtils {
    private static String TAG = "CheckManifestUtils";

    /**
     * 判断某个Activity有没有在manifest里声明
     */
    public static boolean isActivityDeclared(Context context, String activityName) {
        // An explicit intent naming this package and the given class resolves only if that
        // activity is declared; flag 0 adds no extra match flags.
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        // Null means no match, and the method throws with the activity name in the message, so
        // callers get either true or an exception.
        if (ri == null) {
            Log.i(TAG, activityName + StringDecoder.decodeString(new byte[]{}, 200));
            throw new IllegalStateException(XorDecoder.decodeXor(new byte[]{}, 92) + activityName + StringDecoder.decodeString(new byte[]{}, 81));
        }
        return true;
    }

    /**
     * 权限检查
     */
    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String requirePermission : RequiredPermissions.PERMISSIONS) {
            // A permission missing from the manifest is fatal, whereas one that is declared but
            // not granted below only produces a log line.
            if (!isPermissionRequested(requirePermission, context)) {
                LogUtil.log(TAG, XorDecoder.decodeXor(new byte[]{}, 41));
                throw new IllegalStateException(XorDecoder.decodeXor(new byte[]{}, 134) + requirePermission + XorDecoder.decodeXor(new byte[]{}, 235));

            } else {
                // 做运行时权限动态申请检查，未授予时只打印log
                if (Build.VERSION.SDK_INT >= 23) {
                    if (PackageManager.PERMISSION_DENIED
                            == pm.checkPermission(requirePermission, packageName)) {
                        LogUtil.log(TAG, StringDecoder.decodeString(new byte[]{}, 167) + requirePermission);
                    }
                }

            }
        }
    }

    public static boolean isPermissionRequested(String permission, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is required for requestedPermissions to be filled; a null array or
            // any lookup failure ends in false.
            PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageinfo.requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
