/*
 * Stops the app's services in one fixed sequence: every named group first, then any service of
 * this package still running, then ServiceHelper, then a reset of app state. stopWithReason adds a
 * log entry after that sequence. The two small helpers stop the screenlibrary service classes by
 * explicit Intent.
 */
package mm.qmt.com.spring.xjp.stop;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import mm.oflow.com.autil.control.ServiceHelper;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.screenlibrary.shots.shu.ShotUtilService;
import mm.qmt.com.spring.screenlibrary.shots.shu.ShuShottService;
import mm.qmt.com.spring.uc.reset.AppStateReset;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.shutdown.CatalogServiceStopper;
import mm.qmt.com.spring.yojp.shutdown.ShutdownServiceStopper;

public class ShotServiceStopper {

    public static void stopShotServices(Context mContext) {
        mContext.stopService(new Intent(mContext, BaseShotService.class));
        mContext.stopService(new Intent(mContext, ShoetService.class));
    }

    public static void stopUtilServices(Context mContext) {
        mContext.stopService(new Intent(mContext, ShotUtilService.class));
        mContext.stopService(new Intent(mContext, ShuShottService.class));
        mContext.stopService(new Intent(mContext, BaseShotShuaService.class));
    }

    /**
     * Logs only after stopAllServices returns. Because that method catches its own exceptions, the
     * reason is logged even when the sequence failed partway. A null reason is written as the text
     * null by string concatenation.
     */
    public static void stopWithReason(Context mContext, String reason) {
        ShotServiceStopper.stopAllServices(mContext);
        FileLogger.writeInfoLog("关闭记牌器-" + reason);
    }

    public static void stopAllServices(Context mContext) {
        // Each step runs inside one try block, so an exception in any step skips every later step,
        // including AppStateReset.reset().
        try {
            ServiceGroupStopper.stopEveryService(mContext);
            ServiceStopAll.stopSubsystems(mContext);
            ShuServiceStopper.stopShuServices(mContext);
            V1ServiceStopper.stopAllV1Services(mContext);
            ShutdownServiceStopper.stopAllServices(mContext);
            CatalogServiceStopper.stopAllCatalogServices(mContext);
            ShotServiceStopper.stopShotServices(mContext);
            ShotServiceStopper.stopUtilServices(mContext);
            // Runs after the class-based stops and stops any service of this package that is still
            // running, whether or not a group lists it. Its own catch keeps a failure there from
            // aborting this sequence.
            ShotServiceStopper.stopRunningServices(mContext);
            ServiceHelper.stopAllServices(mContext);
            // Reached only when every stop step above returned normally.
            AppStateReset.reset();
            System.out.println("_XFC_FUNC_Gb_");

        } catch (Exception e) {
            // The exception is printed and logged but not rethrown, so callers cannot tell a
            // partial stop from a complete one.
            e.printStackTrace();
            FileLogger.writeInfoLog("关闭记牌器e=" + e);
        }
    }

    // Stops every running service that belongs to this app's package.
    public static void stopRunningServices(Context mContext) {
        try {
            // Passing Integer.MAX_VALUE requests the list without a smaller cap on its length.
            ActivityManager activityManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);

            if (serviceList.size() > 0) {
                for (ActivityManager.RunningServiceInfo service : serviceList) {
                    // className actually holds the component's package name. It is compared with
                    // this app's package to pick out the app's own services.
                    String className = service.service.getPackageName();
                    service.service.getClassName();
                    if (className.equals(mContext.getPackageName())) {
                        // Stops by the exact ComponentName taken from the running list.
                        mContext
                                .stopService(new Intent().setComponent(service.service));
                    }
                }
            } else {
                System.out.println("=当前没有运行的服务=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
