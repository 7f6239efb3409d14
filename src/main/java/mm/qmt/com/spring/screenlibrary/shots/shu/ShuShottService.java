/*
 * Captures the screen in portrait size. onCreate applies the base setup, enters the foreground as
 * a media projection service, reads the screen size and starts the capture. An orientation change
 * only sets the landscape flag and writes a log line.
 */
package mm.qmt.com.spring.screenlibrary.shots.shu;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundNotification;
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundServiceStarter;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class ShuShottService extends ShotUtilService {


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String txt;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            Log.e("shu屏幕旋转1", "横");
            txt = "屏幕旋转=横屏";
        } else {
            landscape = false;
            Log.e("shu屏幕旋转1", "竖");
            txt = "屏幕旋转=竖屏";
        }
        FileLogger.writeInfoLog(txt);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before initCapture, because the projection request depends on the service
        // already being in the foreground with that type.
        ForegroundServiceStarter.startForegroundCompat(this, this);
        initCapture();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posts the notification under id 1000, and then the base class posts it again before
        // returning Service's default result.
        Notification notification = ForegroundNotification.buildNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            startForeground(1000, notification);
        else
            startForeground(1000, notification);
        return super.onStartCommand(intent, flags, startId);
    }


    protected void initCapture() {
        try {
            readScreenMetrics(getApplicationContext());
            // Any failure here, an interrupted pause included, is caught and printed, and the
            // service keeps running without a reader.
            Thread.sleep(50);
            startProjection(2, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
