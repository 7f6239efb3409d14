/*
 * Registers a callback that writes to the file log whenever the MediaProjection stops, including
 * when stopProjection ends it. A null handler delivers the callback on the calling thread's
 * looper.
 */
package mm.qmt.com.spring.screenlibrary.shots.a;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class ProjectionRegistrar {

    public static void registerStopCallback(MediaProjection mediaProjection, Handler handler, Context context) {
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                FileLogger.writeInfoLog("截图权限被中断");
            }
        }, handler);
    }
}
