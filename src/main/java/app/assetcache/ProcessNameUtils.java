/*
 * Finds the name of the current process and checks whether it is the app's main process.
 * getCurrentProcessName tries three sources in a fixed order and uses the next one only when the
 * previous one gave an empty string: a reflective static call, a file read byte by byte, then the
 * running-process list matched by pid. Each source returns an empty string instead of throwing.
 * isMainProcess compares the result with the package name.
 */
package app.assetcache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public final class ProcessNameUtils {

  /**
   * 获取当前进程名称
   */
  public static String getCurrentProcessName(Context context) {
    // Reflection comes first and the system process list last. Each later source runs only if the
    // one before returned an empty string.
    String procName = getNameViaReflection(context);

    if (procName.isEmpty()) {
      procName = readCmdlineFile();

      if (procName.isEmpty()) {
        procName = getNameFromActivityManager(context);
      }
    }
    return procName;
  }

  /**
   * 通过反射获取当前进程名称
   */
  public static String getNameViaReflection(Context context) {
    try {
      // Loads a class by its decoded name and invokes one of its static methods with a null
      // receiver. Any Throwable, or a non-String result, gives an empty string.
      Class<?> activityThread = Class.forName(XorDecoder.decodeXor(new byte[]{}, 66), false, Application.class.getClassLoader());
      Method getProcName = activityThread.getDeclaredMethod(XorDecoder.decodeXor(new byte[]{}, 71));
      getProcName.setAccessible(true);
      Object procName = getProcName.invoke(null);
      if (procName instanceof String) {
        return (String) procName;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getNameFromActivityManager(Context context) {
    final int myPid = android.os.Process.myPid();

    ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decodeString(new byte[]{}, 173));
    // The list may be null, in which case an empty string is returned. A list with no entry for
    // this pid also gives an empty string.
    List<ActivityManager.RunningAppProcessInfo> processInfList = am.getRunningAppProcesses();
    if (null == processInfList) {
      return "";
    }

    for (ActivityManager.RunningAppProcessInfo appProcess : processInfList) {
      if (appProcess.pid == myPid) {
        return appProcess.processName;
      }
    }
    return  "";
  }

  public static String readCmdlineFile() {
    // Fallback: read the name from a file, one byte at a time
    String path = StringDecoder.decodeString(new byte[]{}, 50);
    final byte[] buffer = new byte[256];
    int len = 0;
    FileInputStream cmdlineStream = null;
    try {
      cmdlineStream = new FileInputStream(path);
      int read;
      // Stops at end of stream (-1), at the first zero byte, or after 256 bytes, so only the
      // leading run of non-zero bytes is kept.
      while ((read = cmdlineStream.read()) > 0 && len < buffer.length) {
        buffer[len++] = (byte) read;
      }
      if (len > 0) {
        return new String(buffer, 0, len, StringDecoder.decodeString(new byte[]{}, 151));
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      try {
        if (cmdlineStream != null) {
          cmdlineStream.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /**
   * 判断当前进程是否是应用主进程
   */
  public static boolean isMainProcess(Context context) {
    String packageName = context.getPackageName();
    String processName = getCurrentProcessName(context);
    // The length check keeps an empty process name from counting as main even when the package
    // name is also empty.
    return packageName.equals(processName) && processName.length() > 0;
  }
}
