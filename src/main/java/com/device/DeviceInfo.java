package com.device;

/** Facts of the running app's process that the native side asks for (SdkEnvironment). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** This process's id, as text. */
    public static String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }
}
