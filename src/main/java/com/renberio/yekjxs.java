/*
 * Bridge between Java and native code. The native methods send requests out, and native code
 * returns results through the static entry point, which forwards them to the registered
 * ResponseCallback. Only one callback is held, and setCallback replaces it.
 */
package com.renberio;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.util.Log;

public class yekjxs {

    /**
     * Receives each response from native code as an operation id, a code and a message.
     */
    public interface ResponseCallback {
        void onResponse(int operationId, String code, String message);
    }

    private static ResponseCallback responseCallback;

    public static void setCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    // Called from native code
    public static void HpocfGpVxDuh(int operationId, String code, String message) {
        // Reads the static field once, so the null check and the call use the same callback. With
        // no callback registered, the response is dropped and only an error is logged.
        ResponseCallback callback = responseCallback;
        if (callback != null) {
            callback.onResponse(operationId, code, message);
        } else {
            Log.e(XorDecoder.decodeXor(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 13));
        }
    }
    public static native void TqLQmJDLXISK(int operationId);
	public static native void VPqOgLLx(int arg0, int arg1);
    public static native void tyjIxivFtceNeh(int arg0, int arg1);
    public static native void zhlbeKyvNyfSF(String parameter);
    public static native void UsjGDF(String parameter);
    public static native void ExpkvHImwnmoQsmpJy(String parameter);
    public static native void RGcywVfprxY(String arg0, String arg1, String arg2);
    public static native void UUUvWSwLLnGsEfGZ(String arg0, String arg1, String arg2);
}
