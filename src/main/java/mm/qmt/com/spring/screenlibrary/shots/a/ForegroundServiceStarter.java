/*
 * Promotes a Service to the foreground with a minimal notification under id 1. From Android 10 it
 * declares the media projection type, which the service needs in order to hold a screen capture.
 */
package mm.qmt.com.spring.screenlibrary.shots.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

public class ForegroundServiceStarter {

    public static void startForegroundCompat(Context context, Service service) {

        Notification notification;
        // Android 8+ needs a channel before a notification can be posted, so older versions get a
        // bare Notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "channel_id", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            notification = new Notification.Builder(context, channel.getId())
                    .setContentTitle("Foreground Service")
                    .setContentText("Running")
                    .build();
        } else {
            notification = new Notification();
        }

        // From Android 10 the type is given, so the capture runs as a mediaProjection service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // ShuShottService calls this before it requests a MediaProjection, because on Android
            // 10+ that request needs a running foreground service of this type.
            service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            service.startForeground(1, notification);
        }

    }

}
