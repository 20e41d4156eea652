/*
 * Bridges Java to native code: the static native methods pass strings, ints and floats down, and
 * FubciGX carries a result back up to one shared ResponseListener. setListener must be called
 * before a response arrives, or that response is only logged and lost. Calling any native method
 * before its implementation is registered with the JVM throws UnsatisfiedLinkError.
 */
package com.pridevik;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.util.Log;

public class vmbwrx {
    /**
     * Single process-wide listener; each setListener call replaces it, and passing null removes
     * it.
     */
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int code, String first, String second);
    }

    public static native void ACOuMP(String text, int number, float amount);

    public static native void EiMFnZ(String first, String second, float amount);

    public static native void FPdtomOIhwkUAJzw(String first, String second);

    public static void FubciGX(int code, String first, String second) {
        // Copied to a local so that a concurrent setListener(null) between the null check and the
        // call cannot cause a NullPointerException.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(code, first, second);
        } else {
            // With no listener the response is logged and dropped; nothing queues it for delivery
            // later.
            Log.e(StringDecoder.decode(new byte[]{}, 73), XorDecoder.decode(new byte[]{}, 156));
        }
    }

    public static native void IViKyhkFYgtpy(int first, String text, int second);

    public static native void JTTAfR();

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public static native void QBrI();

    public static native void RevcDVe(String first, String second, String third, String fourth);

    public static native void SGdTuMw();

    public static native void SynZUOKTskfBTGFSg(String text);

    public static native void UeZRrwuSMZ(String text, int number, float amount);

    public static native void XMPhXO(String text, float amount);

    public static native void XjRkLp(String text);

    public static native void XxPdUKTRJBe();

    public static native void bMIhcBTdEjYlYSUeq(String first, String second, float amount);

    public static native void mZOwNqrLMDXKzx(String first, String second, String third, String fourth);

    public static native void qQsNOCt(int number);

    public static native void rxShnBdAYZCVSjwPZd();

    public static native void ssXxnc();

    public static native void vxzhQh(String text, int number, float amount);
}
