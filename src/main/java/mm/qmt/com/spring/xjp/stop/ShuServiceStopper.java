/*
 * Stops the services of the zshu.bse package by explicit Intent. stopShuServices runs the P1,
 * middle and P4 steps in that order.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.zshu.bse.ShuP1_DdzService;
import mm.qmt.com.spring.xjp.zshu.bse.ShuP4_BhwhService;

public class ShuServiceStopper {

    public static void stopShuServices(Context mContext) {
        ShuServiceStopper.stopShuP1Service(mContext);
        ShuServiceStopper.stopShuMiddleService(mContext);
        ShuServiceStopper.stopShuP4Service(mContext);
    }

    public static void stopShuP1Service(Context mContext) {
        mContext.stopService(new Intent(mContext, ShuP1_DdzService.class));
    }

    /**
     * Has an empty body, so the middle step of stopShuServices stops nothing.
     */
    public static void stopShuMiddleService(Context mContext) {
    }

    public static void stopShuP4Service(Context mContext) {
        mContext.stopService(new Intent(mContext, ShuP4_BhwhService.class));
    }
}
