// Stand-in for the support library's NotificationCompat: builds a framework notification, posted on API 26+ to a channel it creates.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationCompat {
    static final String CHANNEL_ID = "messages";

    public static class Builder {
        private final Context context;
        private final Notification.Builder builder;
        private int priority;

        public Builder(Context context) {
            this.context = context;
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            builder.setPriority(priority);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        // On API 26+ the channel, when first made, takes its importance from the priority.
        public Notification build() {
            // Unlike the library, whose builder creates no channel and whose one-argument
            // constructor sets no channel id, every build on API 26+ here also creates the fixed
            // channel.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                int importance = priority > 0 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
                // Creating an existing channel changes nothing but its name.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, importance));
            }
            return builder.build();
        }
    }
}
