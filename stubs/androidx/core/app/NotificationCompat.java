package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Stand-in for androidx.core's NotificationCompat (an AAR off Maven Central): the Builder hands each
 * called setting on to the platform's Notification.Builder.
 */
public class NotificationCompat {

    public static final int PRIORITY_LOW = Notification.PRIORITY_LOW;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setVisibility(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setChannelId(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        public Builder setCustomContentView(RemoteViews views) {
            builder.setCustomContentView(views);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
