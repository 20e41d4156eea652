/*
 * Routes log text from two static entry points: logDebug queues it on the shared LogUploader, and
 * forwardNativeLog hands it to a native method. Both first read a remote config value when
 * AppController has a remote config, and compare it with a decoded constant; a match suppresses
 * the output. When there is no remote config, nothing is suppressed.
 */
package com.belviren;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.api.signed.LogUploader;
import app.reporting.AppController;

public class NativeLogBridge {

    /**
     * Queues the text for upload unless the remote config value matches the disabling value.
     */
    public static void logDebug(int level, String txt) {
        // Defaults to uploading, so a missing remote config leaves logs flowing.
        boolean shouldUpload = true;
        if (AppController
                .getInstance()
                .getRemoteConfig() != null) {
            String configKey = XorDecoder.decodeXor(new byte[]{}, 96);
            // Only an exact, case-sensitive equals match against the decoded value turns uploading
            // off; any other config value leaves it on.
            shouldUpload = !AppController.getInstance().getRemoteConfig().getString(configKey, "").equals(StringDecoder.decodeString(new byte[]{}, 93));
        }
        if (shouldUpload) {
            LogUploader.getShared().queueLog(txt);
        }
    }


    public static void forwardNativeLog(int logLevel, String log) {
        // Any Throwable, including an error from the native call, is printed and swallowed, so it
        // does not propagate to the caller.
        try {
            if (AppController
                    .getInstance()
                    .getRemoteConfig() != null) {
                String configKey = XorDecoder.decodeXor(new byte[]{}, 172);
                if (AppController.getInstance().getRemoteConfig().getString(configKey, "").equals(XorDecoder.decodeXor(new byte[]{}, 220))) {
                    return;
                }
            }
            // The native method is reached only once AppController reports it is initialised;
            // earlier calls are dropped, not queued.
            if (AppController
                    .getInstance()
                    .isInited()) {
                NativeLogBridge.OrgNyxvpgIGuiQWm(logLevel, log);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented through JNI, so the library providing it must be loaded before forwardNativeLog
     * reaches this call.
     */
    public static native void OrgNyxvpgIGuiQWm(int logLevel, String log);
}
