/*
 * Builds the notification that keeps the capture service in the foreground. Tapping the
 * notification opens MainActivity, and on Android 8+ it posts to a high-importance channel that is
 * created here first.
 */
package mm.qmt.com.spring.screenlibrary.shots.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import mm.qmt.com.spring.MainActivity;
import mm.qmt.com.spring.R;

public class ForegroundNotification {

    public static Notification buildNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MainActivity.class); //点击通知之后要发生的事件
        // Android 12+ requires each PendingIntent to state its mutability, so FLAG_IMMUTABLE
        // replaces FLAG_ONE_SHOT there.
        int mFlag = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 123, notificationIntent, mFlag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one passed to the builder below. Creating a channel that
            // already exists does not reset the importance the user chose for it.
            NotificationChannel channel = new NotificationChannel("notification_channel_id_01", "大家乐", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("大家乐助手通知");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);//闪光
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        //获取一个Notification构造器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_channel_id_01"); // 第二个参数是通道id Android 8以上需要
        builder.setSmallIcon(R.mipmap.xfu);
        builder.setContentTitle("助手正在运行中，关闭可能导致闪退");
        builder.setContentText("点击此处可进行关闭");
        long whenTime = System.currentTimeMillis();
        builder.setWhen(whenTime);
        builder.setContentIntent(notificationPendingIntent);
        builder.setAutoCancel(true);
        return builder.build();
    }
}
