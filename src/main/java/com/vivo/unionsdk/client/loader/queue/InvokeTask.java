/*
 * Holds one reflective SDK call, a Method and its argument array, and replays it later against the
 * client object passed to invoke. Any Throwable from the call is caught and logged. Except for one
 * method name, it is also forwarded to the crash handler from ActivityInfoRegistry.
 */
package com.vivo.unionsdk.client.loader.queue;

import static renbezo.codec.StringDecoder.decodeString;
import static renbezo.codec.XorDecoder.decodeXor;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class InvokeTask {
  private Method method;
  private Object[] args;

  public InvokeTask(Method method, Object[] args) {
    this.method = method;
    this.args = args;
  }

  public void invoke(Object sdkClient) {
    try {
      // An exception thrown by the target method arrives wrapped in InvocationTargetException, and
      // that wrapper is what reaches onCrash.
      method.invoke(sdkClient, args);
      LOG.d(decodeXor(new byte[]{}, 210), decodeString(new byte[]{}, 45) + method.getName());
    } catch (Throwable e) {
      LOG.d(decodeXor(new byte[]{}, 192), decodeXor(new byte[]{}, 248) + method.getName());
      // 该方法的异常不上报
      if (!decodeString(new byte[]{}, 125).equals(method.getName())) {
        ActivityInfoRegistry.getInstance().getCrashHandler().onCrash(e);
      }
    }
  }
}
