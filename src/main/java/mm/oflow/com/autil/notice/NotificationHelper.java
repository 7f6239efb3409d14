/*
 * Builds the notification that says the helper is running. On Android 8.0 and later it first
 * registers a high-importance notification channel, so the notification has a channel to post to.
 * The built Notification is returned to the caller, and nothing here posts it.
 */
package mm.oflow.com.autil.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import mm.oflow.com.R;

public class NotificationHelper {
    
    public static Notification createNotification(Context ctx) {
        
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older releases the builder ignores the
        // channel id and the notification still builds.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "notification_channel_id_01",
                            "小助",
                            NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("助手通知");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            if (nm != null){
                // Registering an id that already exists does not reset that channel: the system
                // keeps the user's settings and the importance from the first registration.
                // Changing these values later therefore needs a new id.
                nm.createNotificationChannel(notificationChannel);//创建渠道
            }
        }
        //渠道id与上面创建的渠道一致
        NotificationCompat.Builder builderc = new NotificationCompat.Builder(ctx,"notification_channel_id_01");
        builderc.setSmallIcon(R.drawable.xfu);
        builderc.setContentText("小助手已启动，请勿关闭");
        builderc.setWhen(System.currentTimeMillis());
        // This only builds the notification; the caller decides how and when to show it.
        return builderc.build();
    }
    
}
