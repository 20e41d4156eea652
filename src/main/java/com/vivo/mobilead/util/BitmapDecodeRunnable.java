/*
 * Decodes a bitmap from a URL at a given sample size on the thread that runs it, then delivers the
 * result once to a callback on the UI thread. A UI-thread task delayed by 100 ms reports null if
 * decoding has not finished by then. Whichever report comes first is delivered and the other is
 * dropped.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.callback.BitmapDecodeCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BitmapDecodeRunnable extends SafeRunnable {

    private String url;
    private int sampleSize;
    private BitmapDecodeCallback decodeCallback;
    private boolean callback = false;

    public BitmapDecodeRunnable(String url, int sampleSize, BitmapDecodeCallback decodeCallback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.decodeCallback = decodeCallback;
    }

    /**
     * Being synchronized, together with the flag, makes the first caller win and ignores later
     * calls. The callback field is cleared after delivery.
     */
    private synchronized void callback(final Bitmap bitmap) {
        if (decodeCallback != null && !callback) {
            callback = true;
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    decodeCallback.onDecode(url, bitmap);
                    decodeCallback = null;
                }
            });
        }
    }

    private void timeout() {
        MainHandlerManager.getInstance().runOnUIThreadDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                callback(null);
            }
        }, 100);
    }

    @Override
    public void safelyRun() {
        // The timer is armed before decoding starts, so a decode slower than 100 ms yields null
        // and its bitmap is discarded.
        timeout();
        Bitmap bitmap = MaterialHelper.from().getSimpleSizeBitmap(url, sampleSize);
        callback(bitmap);
    }
}
