package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for outside code (vivounion channel reader): tells how the APK is signed (2 with an APK Signing
 * Block, else 1) and reads its channel that way.
 */
public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static int getMode(File apk, String packageName) {
        try {
            return V2ChannelReader.signingBlockPairs(apk) != null ? 2 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 2 ? V2ChannelReader.readChannl(apk, packageName)
                : V1ChannelReader.readChannel(apk, packageName);
    }
}
