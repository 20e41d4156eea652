/*
 * Reads the distribution channel written into this app's own installed APK and reports it through
 * ChannelInfoCallback from a background task. doTask finds the APK path through PackageManager. It
 * asks ChannelReaderUtil for a mode and a first reading, then reads again with the V1 or V2 reader
 * for modes 1 and 2. A valid channel is reported, and so is any channel while SdkInitManager
 * reports the SDK as not enabled. Other results and any exception report an empty string instead.
 */
package com.vivo.unionsdk.channel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.auth.SdkInitManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    /**
     * Holds its inputs in final fields set once by the constructor; SafetyTask's doTask does the
     * work when ThreadUtils runs it.
     */
    public static class ChannelReadTask extends SafetyTask {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback channelInfoCallback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = channelInfoCallback;
        }

        @Override // com.vivo.unionsdk.utils.SafetyTask
        public void doTask() {
            String channel;
            // Without a callback there is no one to report to, so the APK is not read at all.
            if (this.callback == null) {
                return;
            }
            try {
                // getApplicationInfo throws when the package is not installed; the catch below
                // then reports an empty string.
                File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                // Mode 1 replaces the first reading with V1ChannelReader's and mode 2 with
                // V2ChannelReader's; any other mode keeps the first reading.
                int mode = ChannelReaderUtil.getMode(file, this.packageName);
                ChannalInfo readChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                if (mode == 1) {
                    readChannel = V1ChannelReader.readChannel(file, this.packageName);
                } else if (mode == 2) {
                    readChannel = V2ChannelReader.readChannl(file, this.packageName);
                }
                // Example: isRight false with isEnabled false still returns the channel read;
                // isRight false with isEnabled true reports an empty string.
                if (readChannel.isRight() || !SdkInitManager.getInstance().isEnabled()) {
                    channel = readChannel.getChannel();
                    LOG.i(XorDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 149) + channel);
                } else {
                    // Logs the exception kept by the reader when there is one, which separates a
                    // failed read from an invalid result.
                    if (readChannel.mException != null) {
                        LOG.i(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 55), readChannel.mException);
                    } else {
                        LOG.i(XorDecoder.decode(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 115));
                    }
                    channel = "";
                }
                this.callback.onReadResult(channel);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 15), e);
                this.callback.onReadResult("");
            }
        }
    }

    /**
     * Returns at once; the callback is called from inside the task, so it runs on the thread
     * ThreadUtils uses, not the caller's thread.
     */
    public static void readChannelAsync(Context context, ChannelInfoCallback channelInfoCallback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
    }
}
