/*
 * Checks the host app's manifest through PackageManager. hasActivityRegistered resolves an
 * explicit intent for a class in the app's own package and throws IllegalStateException when
 * nothing resolves. isPermissionRegistered walks PermissionsGroup.persionGroups and calls
 * hasRegisterPermission for each name, throwing on the first one not declared. From Android M on,
 * it also logs names whose runtime grant is denied. The only state shared between calls is the log
 * tag.
 */
package com.vivo.mobilead.util.exceptionself;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.VADLog;

public class CheckManifestUtils {

    // @formatter:off
    private static String TAG = StringDecoder.decode(new byte[]{}, 153);
    // @formatter:on

    /**
     * 检测该activity是否在manifest注册
     * @param activityName 需检测的Activity
     */
    public static boolean hasActivityRegistered(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        // Setting the app's own package means only an activity of this app can match, not one from
        // another package.
        intent.setClassName(context.getPackageName(), activityName);
        // resolveActivity returns null when no component matches, so an undeclared activity
        // reaches the throw; callers never receive false.
        if (pm.resolveActivity(intent, 0) == null) {
            //没有在Manifest文件中注册Activity
            // @formatter:off
            Log.i(TAG, activityName + StringDecoder.decode(new byte[]{}, 98));
            throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 23) + activityName + ByteStringDecoder.decode(new byte[]{}, 5));
            // @formatter:on
        }

        return true;
    }

    public static boolean hasRegisterPermission(String per, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests no permissions, and that
            // case answers false.
            if (permissions != null) {
                for (String temPer : permissions) {
                    // Exact, case-sensitive string match against each declared name.
                    if (temPer.equals(per)) {
                        return true;
                    }
                }
            }
        } catch (Exception x) {
            // Any lookup failure is swallowed and yields false, which makes isPermissionRegistered
            // throw for that name.
            x.printStackTrace();
        }
        return false;
    }

    /**
     * 检测sdk所需的权限在是否manifest注册过
     * 未注册的抛出异常
     */
    public static void isPermissionRegistered(Context context) {
        PackageManager pm = context.getPackageManager();
        String pk = context.getPackageName();
        for (String pers : PermissionsGroup.persionGroups) {
            // The first undeclared name throws, so the names after it are not checked.
            if (!hasRegisterPermission(pers, context)) {
                VADLog.i(TAG, StringDecoder.decode(new byte[]{}, 122));
                throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 36) + pers + ByteStringDecoder.decode(new byte[]{}, 167));
            }

            // Runtime grants exist from API 23; a denied permission is only logged and never
            // thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(pers, pk)) {
                    VADLog.i(TAG, ByteStringDecoder.decode(new byte[]{}, 6) + pers);
                }
            }
        }
    }
}
