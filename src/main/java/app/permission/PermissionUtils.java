/*
 * Wraps the platform permission request: an activity that implements the nested callback is told
 * the request code, then the system request is issued, and a second helper passes the rationale
 * query straight through.
 */
package app.permission;

import android.app.Activity;

public class PermissionUtils {
    /**
     * 内部定义Callback
     */
    public interface PermissionCallback{
        /**
         * @param requestCode 请求码
         */
        void onPermissionResult(int requestCode);
    }

    /**
     * 封装权限请求方法
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode){
        // The callback runs synchronously before requestPermissions is called, so it reports that
        // a request is being made, not whether the user granted or denied it.
        if (activity instanceof PermissionCallback) {
            ((PermissionCallback) activity).onPermissionResult(requestCode);
        }
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     *是否应该显示权限被拒绝时的解释界面
     */
    public static boolean shouldShowRationale(Activity activity, String permission){
        return activity.shouldShowRequestPermissionRationale(permission);
    }

}
