package app.assetcache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

  /**
   * 권한 설정을 요청할 수 있는 버전
   *
   * @return true : API 23 이상 run-time permission, false : 그 미만
   */
  public static boolean isRuntimePermissionSupported() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
  }

  /**
   * 권한 획득 여부 반환
   *
   * @param permission, 알고자 하는 권한
   * @return true : 이미 획득, false : 미획득
   */
  public static boolean isPermissionGranted(Context context, String permission) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return !(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);
    } else {
      PackageManager pm = context.getPackageManager();
      return !(pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED);
    }
  }

  /**
   * 권한 획득 요청
   */
  public static void requestPermissions(Activity activity, String ...permission) {
    if (permission != null && permission.length > 0) {
      try {
        ActivityCompat.requestPermissions(activity, permission, 1);
      } catch (Exception e) {
      }
    }
  }

  /**
   * 권한 모두 획득 여부 반환
   *
   * @param permission : 알고자 하는 권한
   * @return boolean, 하나 이상의 권한이 획득되지 않았다면 false 리턴
   */
  public static boolean hasAllPermissions(Context context, String ...permission) {
    for (String i : permission) {
      if (!isPermissionGranted(context, i)) {
        return false;
      }
    }

    return true;
  }

  /**
   * 권한 설정 여부 반환
   *
   * @param permission, 알고자 하는 권한
   * @return boolean
   */
  public static boolean hasRequestedPermission(Context context, String permission) {
    // 설정된 권한 얻기
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      String[] rp = pInfo.requestedPermissions;

      for (String s : rp) {
        if (s.contains(permission)) {
          return true;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }

    return false;
  }

}
