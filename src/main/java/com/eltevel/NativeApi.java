/*
 * Keeps one static ResultListener that callers reach through notifyLoaded and notifyResult, next
 * to nine int constants and a block of native method declarations. setListener swaps the single
 * listener in place, and both notify methods test it for null first, so notifications sent before
 * a listener is set, or after null is set, are dropped rather than queued. The native methods
 * carry no Java body; each call goes straight to the native library bound to this class.
 */
package com.eltevel;

public final class NativeApi {
    /**
     * Only one listener is held: a later setListener call replaces the earlier one, and null
     * switches both notifications off.
     */
    private static ResultListener listener;

    /**
     * Declared out of numeric order, the nine constants still cover each value from 0 through 8
     * exactly once.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_2 = 2;
    public static final int CODE_1 = 1;
    public static final int CODE_5 = 5;
    public static final int CODE_8 = 8;
    public static final int CODE_6 = 6;
    public static final int CODE_4 = 4;
    public static final int CODE_7 = 7;
    public static final int CODE_3 = 3;

    /**
     * Every member is static, so the private constructor keeps outside code from making instances.
     */
    private NativeApi() {}

    public static void notifyLoaded()
    {
        if (null != listener)
            listener.onLoaded();
    }

    public static void notifyResult(int result)
    {
        // The int is handed on unchanged; nothing here checks it against the CODE constants, so
        // any value reaches onResult.
        if (null != listener)
            listener.onResult(result);
    }

    public static void setListener(ResultListener listener)
    {
        // The parameter shadows the static field, so the class name is needed; a bare listener =
        // listener would assign the parameter to itself and leave the field unchanged.
        NativeApi.listener = listener;
    }

    /**
     * Both callbacks run synchronously on whatever thread called notifyLoaded or notifyResult, so
     * a slow implementation blocks that caller.
     */
    public interface ResultListener {
        public void onLoaded();
        public void onResult(int result);
    }

    /**
     * Each native call is resolved against a loaded native library; if no matching function is
     * registered, the call throws UnsatisfiedLinkError instead of returning.
     */
    public static native void HmHld(int a, int b);
    public static native void iVJwczsiXyAQPAug(int a, int b);
    public static native void cXNVdxjAvuVBozgbDP(int a, int b, int c);
    public static native void TMVYec(int a);
    public static native void kRvrqg(String s);
    public static native String pGBrkOyRXFM(String s, int a, int b, int c, int d, int e);
    public static native void qWfeYh(String s);
    public static native boolean LyxxWm(String s);
    public static native void suSnNGiIcMFgf(int a, int b);
    public static native int HUWtOUWlG();
    public static native boolean oeZUxC(String s, int a);
    public static native void BUFzoE(int a);
    public static native String OBkhRpp(String s, String ss);
    public static native int BqoDOqliik();
    public static native int RlUb();
    public static native void kNsqPm();
    public static native boolean QUXZoRj();
    public static native void sspcuFrzdhFzKufC(int a, String s);
    public static native boolean bvXrdZ(String s0, String ss1);
    public static native void fOrGfmslUlVCoqwXr(String s);
    public static native void mWPWibRNUrved(String s);
    public static native int wpwcrGEeHbnYc(String s);
    public static native void dmgwPBIi(String s);
    public static native boolean zRRposgMDhUQY(String s);
    public static native void UspcODAm(String s);
    public static native void sgArUGKmvXWsC(String s);
    public static native boolean ESwOqpWMTf();
    public static native void WLCEoUtsxDenWgGCIWi(String s, int a, int b);
    public static native int oFLFPxy();
    public static native void grcwZBhXAiLYKIeQo();
    public static native void JMkq(String s);
    public static native int bhEqYuYvuNPgC(String s, int a, int b);
    public static native boolean KRdEZHWNWZRk();
    public static native void EHjPpOozSdfwYIE(boolean b);
    public static native void FjPHdW(int a, int b, int c, String s);
    public static native void LvUemJjmsIctu(int a, int b, int c);
    public static native int BgUXRbRjcputJO(String s);
    public static native boolean CxZbyeDin(String s);
    public static native String EAywhOqRD(String s);
    public static native void ySCYhChSevUNWQ(int a, int b);
    public static native void bEfzvTS();
    public static native String KzTAKNtBmdGCtcUHPLv(String s);
    public static native boolean MnCAv(String s);
    public static native String mGEoPedwGXVI(String s);
    public static native void eytJHxPDTgzBwAFyZHc(String s);
    public static native String gpGEZN(String s);
    public static native void qDDquJmqvoExR(int a);
    public static native boolean fikSJb(String s);
    public static native void NHpKjWcRgjIKS();
    public static native boolean fFIeyY(String s);
    public static native boolean gZzQTj(String s1);
    public static native void RJkzzngYO(String s, int a, int b, int c, int d);
    public static native void ryufLT();
    public static native String kShJjkSjgdq(String s);
}
