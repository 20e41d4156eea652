/*
 * Shows and updates download-style progress notifications keyed by a string tag. show derives an
 * integer id from the tag's hash, records it in tagToId, builds either a custom-layout builder
 * (style 2) or a standard one, and posts it. The builder and remoteViews fields then hold whatever
 * show last built. updateProgress and showCompleted therefore edit that builder and use their key
 * only to look up the id to post under. showCompleted also stores a file per key for getFile, and
 * cancel(String) drops that file.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.download.DownloadCompleteReceiver;
import com.fy.cjyxlm.vivo.R;

import java.io.File;
import java.util.HashMap;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class NotificationHelper {


    public NotificationManager manager;

    /**
     * Used as both the small and the large icon of every notification built here.
     */
    public int iconRes = R.drawable.oek;

    //通知构造器
    public NotificationCompat.Builder builder;
    //通知对象
    public Notification notification;

    public Context context;

    /**
     * Created lazily on first use; the Context from the first call is kept, and Contexts passed
     * later are ignored.
     */
    public static NotificationHelper instance;

    //通知自定义布局，注意要在布局中添加progressbar和textview控件
    public RemoteViews remoteViews;

    /**
     * Maps a tag to its notification id, stored as decimal text that updateProgress, showCompleted
     * and cancel parse back with Integer.parseInt.
     */
    public HashMap<String, String> tagToId;

    /**
     * Files recorded by showCompleted, read by getFile and removed by cancel(String).
     */
    public HashMap<String, File> files;

    public static NotificationHelper getInstance(Context context) {
        if (instance == null)
            instance = new NotificationHelper(context);
        return instance;
    }

    public NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(XorDecoder.decodeXor(new byte[]{}, 83));
        this.context = context;
        tagToId = new HashMap<>();
        files = new HashMap<>();
    }

    public void show(String title, String des, String tag, int size, int style) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The same tag always gives the same id. Showing a tag again therefore replaces its
        // earlier notification, and the channel id built from that id repeats too.
        int id = idFromKey(tag);
        tagToId.put(tag, String.valueOf(id));
        // Style 2 uses the custom RemoteViews layout; 3 and every other value use the standard
        // builder.
        switch (style) {
            case 2:
                builder = buildRemoteBuilder(context, id, title, des, tag, iconRes, size);
                break;
            case 3:
                builder = buildBuilder(context, id, title, des, tag, iconRes, size);
                break;
            default:
                builder = buildBuilder(context, id, title, des, tag, iconRes, size);
                break;
        }

        notification = builder.build();
        // Clears any notification already posted under this id before posting the new one.
        cancel(id);
        manager.notify(id, notification);
    }

    public final int idFromKey(String tag) {

        // The hash never reaches 2^28, so the cast to int loses nothing and ids are never
        // negative.
        return (int) (hash(tag.getBytes()) & 0xffff_ffff_ffff_ffffL);
    }

    /**
     * PJW/ELF-style shift-and-fold hash of the given bytes, used to derive notification ids.
     *
     * @return hash value
     */
    public long hash(byte[] bytes) {
        // For bytes 0x61,0x62 the hash goes 0x61, then (0x61<<4)+0x62 = 0x672. Once bits 28 and up
        // become set, they are XORed in 24 bits lower and then cleared, which keeps every result
        // below 2^28.
        long hash = 0;
        for (int i = 0, n = bytes.length; i < n; ++i) {
            hash = (hash << 4) + (bytes[i] & 0xff);
            long g = 0xffff_ffff_f000_0000L & hash;
            if (g != 0) {
                hash ^= g >> 24;
                hash ^= g;
            }
        }
        return hash;
    }

    /**
     * Without a manager nothing happens. Otherwise the tag's notification is cancelled if an id
     * was recorded, and its stored file is removed either way.
     */
    public void cancel(String key) {
        if (manager != null) {
            String id = tagToId.get(key);
            if (!TextUtils.isEmpty(id)) {
                manager.cancel(Integer.parseInt(id));
                tagToId.remove(id);
            }
            files.remove(key);
        }
    }

    /**
     * Progress is drawn against a maximum of 100. Nothing is posted when the key has no recorded
     * id.
     */
    public void updateProgress(int progress, String key) {
        if (manager != null && builder != null) {

            // remoteViews is the same object the builder holds, so editing it here changes the
            // next build(). The custom layout shows its bar and hides the description. The
            // standard layout updates its text and bar, and switches to another text once progress
            // reaches 100.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.h6h, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.qvj, View.GONE);
                remoteViews.setProgressBar(R.id.h6h, 100, progress, false);//设置进度条进度
            } else {
                builder.setContentText(String.valueOf(progress) + XorDecoder.decodeXor(new byte[]{}, 190));
                builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    builder.setContentText(XorDecoder.decodeXor(new byte[]{}, 231));
                }
            }
            String id = tagToId.get(key);
            if (!TextUtils.isEmpty(id))
                manager.notify(Integer.parseInt(id), builder.build()); //显示通知
        }
    }

    public void showCompleted(File file, String key) {
        if (manager != null && builder != null) {

            if (remoteViews != null) {
                // Hides the progress bar, replaces the title text and shows the description view
                // again.
                remoteViews.setViewVisibility(R.id.h6h, View.GONE);
                remoteViews.setTextViewText(R.id.r16, XorDecoder.decodeXor(new byte[]{}, 159));
                remoteViews.setViewVisibility(R.id.qvj, View.VISIBLE);
                remoteViews.setProgressBar(R.id.h6h, 100, 100, false);
            } else {
                builder.setContentText(StringDecoder.decodeString(new byte[]{}, 230));
                builder.setProgress(100, 100, false);
            }
            // An empty or unrecorded key falls back to a decoded default id. The notification is
            // posted only if that id text is non-empty, and the file is stored under the key
            // either way.
            String id = XorDecoder.decodeXor(new byte[]{}, 44);
            if (tagToId != null && !TextUtils.isEmpty(key) && tagToId.containsKey(key)) {
                id = tagToId.get(key);
            }
            if (!TextUtils.isEmpty(id))
                manager.notify(Integer.parseInt(id), builder.build()); //显示通知

            files.put(key, file);
        }
    }

    public File getFile(String key) {
        return files.get(key);
    }

    /**
     * Builds the standard notification. The priority argument only travels as an extra to
     * DownloadCompleteReceiver, while the builder's own priority is fixed at LOW.
     */
    public final NotificationCompat.Builder buildBuilder(Context cxt, int id, String appName, String des, String tag, int iconRes, int priority) {

        Intent downloadIntent = new Intent(cxt, DownloadCompleteReceiver.class);
        downloadIntent.setAction(StringDecoder.decodeString(new byte[]{}, 7));
        downloadIntent.putExtra(StringDecoder.decodeString(new byte[]{}, 159), priority);
        downloadIntent.putExtra(XorDecoder.decodeXor(new byte[]{}, 122), id);
        downloadIntent.putExtra(XorDecoder.decodeXor(new byte[]{}, 66), tag);
        // Using id as the request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras when the same id is shown again.
        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, id, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= 26) {
            //如果是android 8.0以上，需要先创建channel
            int importance = NotificationManager.IMPORTANCE_MIN;
            // On API 26+ each id gets its own silent, vibration-free channel at minimum
            // importance. Creating a channel whose id already exists keeps its importance and
            // sound and updates only its name and description.
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(id), appName, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(des);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            //最后在notificationmanager中创建该通知渠道
            manager.createNotificationChannel(mChannel);
        }

        // Create a notification and set the notification channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(cxt, String.valueOf(id))
                .setContentTitle(appName)
                .setContentText(des)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(cxt.getResources(), iconRes))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true); //点击后自动取消

        return builder;
    }

    /**
     * Mirrors buildBuilder but first creates the custom layout, which later progress and
     * completion updates edit. Unlike buildBuilder, it sets no defaults flag and no alert-once
     * flag.
     */
    public final NotificationCompat.Builder buildRemoteBuilder(Context cxt, int id, String appName, String des, String tag, int iconRes, int priority) {

        // Replaces any layout from an earlier show. The field stays set afterwards, so later
        // updates take the custom-layout branch.
        remoteViews = new RemoteViews(cxt.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.km_, iconRes);//大图标
        remoteViews.setTextViewText(R.id.r16, appName); //标题
        remoteViews.setTextViewText(R.id.qvj, des); //描述

        Intent downloadIntent = new Intent(cxt, DownloadCompleteReceiver.class);
        downloadIntent.setAction(StringDecoder.decodeString(new byte[]{}, 186));
        downloadIntent.putExtra(StringDecoder.decodeString(new byte[]{}, 245), priority);
        downloadIntent.putExtra(XorDecoder.decodeXor(new byte[]{}, 252), id);
        downloadIntent.putExtra(StringDecoder.decodeString(new byte[]{}, 252), tag);
        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, id, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= 26) {
            //如果是android 8.0以上，需要先创建channel
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(id), appName, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(des);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            //最后在notificationmanager中创建该通知渠道
            manager.createNotificationChannel(mChannel);
        }

        // Create a notification and set the notification channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(cxt, String.valueOf(id))
                .setContentTitle(appName)
                .setContentText(des)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(cxt.getResources(), iconRes))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                .setOngoing(true)
                .setAutoCancel(true); //点击后自动取消

        return builder;

    }

    /**
     * Cancels by numeric id; show calls it before each repost.
     */
    public void cancel(int id) {
        if (manager != null) {
            manager.cancel(id);
            tagToId.remove(String.valueOf(id));
        }
    }

}
