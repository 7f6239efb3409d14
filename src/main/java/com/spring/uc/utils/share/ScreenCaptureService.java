/*
 * Started service that takes one screen capture shortly after each start command and hands the
 * bitmap to ScreenshotHelper for saving.
 */
package com.spring.uc.utils.share;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;

public class ScreenCaptureService extends BaseShotShuaService {

    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        scheduleCapture();
        // START_NOT_STICKY: if the system kills the service, it isn't recreated just to run
        // another capture.
        return Service.START_NOT_STICKY;
    }

    private void scheduleCapture() {
        // 延迟执行截屏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = captureBitmap(540);
                String msg = "截屏分享";
                if (bitmap != null) {
                    ScreenshotHelper.saveScreenshot(bitmap, context);
                    // stopSelf runs only after a capture has been saved; on null the service stays
                    // started and only a log line records it.
                    stopSelf();// 停止服务
                }else {
                    msg = "截屏分享失败";
                }
                Log.e("aa", msg);
            }
        }, 100);
    }

}
