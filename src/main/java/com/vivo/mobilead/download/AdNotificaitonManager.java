/*
 * Keeps one download-progress notification on screen, building it lazily and reusing it across
 * updates. init must run first with a Context, which supplies the NotificationManager; until then
 * showNotification and cancel do nothing. Each showNotification call creates the channel once on
 * Android O and later, creates the builder once, refreshes the large icon when the icon URL
 * changes, then posts under one fixed id, so each call replaces the previous notification; cancel
 * removes it.
 */
package com.vivo.mobilead.download;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.fy.cjyxlm.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;

public class AdNotificaitonManager {

    /**
     * Volatile, so the double-checked locking in from() never hands out a partly constructed
     * instance.
     */
    private static volatile AdNotificaitonManager mInstance;

    /**
     * Both notify and cancel use this id, so repeated progress updates overwrite a single
     * notification instead of stacking new ones.
     */
    private static final int NOTIFICATION_ID = 11;

    private static final String NOTIFICATION_COMMON_CHANNEL_ID = null;

    private static final String NOTIFICATION_SUSPEND_CHANNEL_ID = null;

    private NotificationChannel mNotificationChannel;

    private NotificationManager mNotificationManager;

    private Notification.Builder mBuilder;

    private Context mContext;

    private Bitmap mBitmap;

    private String mIconUrl;

    private AdNotificaitonManager() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check inside the lock
     * stops two racing threads from each constructing one.
     */
    public static AdNotificaitonManager from() {
        if (mInstance == null) {
            synchronized (AdNotificaitonManager.class) {
                if (mInstance == null) {
                    mInstance = new AdNotificaitonManager();
                }
            }
        }

        return mInstance;
    }


    public void cancel() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void init(Context context) {
        this.mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 63));
        this.mContext = context;
    }

    public void showNotification(float progress, String iconUrl) {
        if (mNotificationManager == null || mContext == null) {
            return;
        }

        // Created only once per instance; lights, vibration and sound are off so frequent progress
        // updates do not alert the user each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationChannel == null) {
            mNotificationChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 30),ByteStringDecoder.decode(new byte[]{}, 167), NotificationManager.IMPORTANCE_DEFAULT);
            String describe = ByteStringDecoder.decode(new byte[]{}, 184);
            mNotificationChannel.setDescription(describe);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.enableVibration(false);
            mNotificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }

        // Built once and mutated on later calls, so the icon and flags set here persist across
        // every update.
        if (mBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new Notification.Builder(mContext, StringDecoder.decode(new byte[]{}, 191));
            } else {
                mBuilder = new Notification.Builder(mContext);
            }

            mBuilder.setAutoCancel(false).setOngoing(false).setSmallIcon(R.drawable.vivo_module_ad_download).setPriority(Notification.PRIORITY_DEFAULT);

        }

        // A null or empty URL keeps the previously cached URL and bitmap; the same URL on every
        // progress tick reuses the cached bitmap instead of fetching again.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (!iconUrl.equals(mIconUrl)) {
                mIconUrl = iconUrl;
                mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
            }
        }

        // Runs only while no bitmap is held: it retries the helper with the last URL, falls back
        // to a bundled asset, and is the only place the large icon is set on the builder.
        if (mBitmap == null) {
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
            if (mBitmap == null) {
                mBitmap = AssetsTool.getBitmap(mContext, ByteStringDecoder.decode(new byte[]{}, 45));
            }

            mBuilder.setLargeIcon(mBitmap);
        }

        if (mBuilder != null && mNotificationManager != null) {
            // Progress is truncated to int for both title and bar, e.g. 42.9 shows as 42; the bar
            // maximum is 100, so callers pass a 0–100 percentage.
            mBuilder.setContentTitle(StringDecoder.decode(new byte[]{}, 105) + (int) progress + ByteStringDecoder.decode(new byte[]{}, 103));
            mBuilder.setProgress(100, (int) progress, false);

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }



}
