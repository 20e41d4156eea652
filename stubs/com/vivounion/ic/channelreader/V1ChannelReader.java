package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Stand-in for outside code (vivounion channel reader): a v1-signed APK carries its channel as the zip comment.
 */
public final class V1ChannelReader {

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? "" : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }
}
