/*
 * Handles a broadcast about a finished download. The work is posted through a handler helper, and
 * the file is looked up by the tag extra. When a file exists and the action matches, the file is
 * opened if the flag asks for it, and then the notification and the download task are cancelled.
 */
package com.download;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.FileOpener;
import app.assetcache.HandlerHelper;
import app.download.worker.TaskManager;
import app.notification.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(final Context context, final Intent intent) {
        HandlerHelper.post2(new Runnable(){


            public void run(){
                final String action = intent.getAction();
                // The same tag drives the file lookup and the task cancellation, so the sender
                // must use the tag the task was registered under.
                final String tag = intent.getStringExtra(XorDecoder.decodeXor(new byte[]{}, 131));
                // Defaults to -1 when the extra is absent, so the file is opened only when the
                // sender explicitly puts 1.
                final int openFlag = intent.getIntExtra(XorDecoder.decodeXor(new byte[]{}, 42), -1);
                final File file = NotificationHelper.getInstance(context).getFile(tag);
                // Nothing happens when no file is known for the tag or when the action differs.
                if (file != null && action.equals(XorDecoder.decodeXor(new byte[]{}, 236))) {
                    // A missing id falls back to 0, and that 0 is still passed to cancel.
                    final int notificationId = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 61), 0);
                    if (openFlag == 1) {
                        FileOpener.openFile(context, file);
                    }
                    NotificationHelper.getInstance(context).cancel(notificationId);
                    TaskManager.getInstance(context).cancel(tag);
                }
            }
        });
    }

}
