/*
 * Declares one native video-result entry point, implemented in native code.
 */
package com.elrador.cpp;

public class GameJniCallback {
    public static native void VideoCallBack(String params);
}
