package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel library's reader that the union SDK calls to get an app's channel again: it reads
 * the channel from the installed APK (on a worker thread) and hands it to the callback, "" when there is none.
 */
public final class NetChannelReader {

    private NetChannelReader() {
    }

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    ChannalInfo info = ChannelReaderUtil.readChannel(apk, packageName);
                    if (info != null && info.isRight()) {
                        channel = info.getChannel();
                    }
                } catch (Exception e) {
                    channel = "";
                }
                callback.onReadResult(channel);
            }
        }, "NetChannelReader").start();
    }
}
