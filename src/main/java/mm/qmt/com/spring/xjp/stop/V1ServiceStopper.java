/*
 * Stops the services of the zshu.fw packages by explicit Intent. stopAllV1Services runs the P1,
 * middle and P4 steps in that order, and an exception from an earlier step skips the later ones.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_BhwhService;
import mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_DdzService;
import mm.qmt.com.spring.xjp.zshu.fw.bflyedy.V1_Bflyedy_DdzService;

public class V1ServiceStopper {

    public static void stopAllV1Services(Context mContext) {
        V1ServiceStopper.stopV1P1Service(mContext);
        V1ServiceStopper.stopV1MiddleService(mContext);
        V1ServiceStopper.stopV1P4Service(mContext);
    }

    /**
     * Stops the DdzService classes from both the bfedy1 and bflyedy packages.
     */
    public static void stopV1P1Service(Context mContext) {
        mContext.stopService(new Intent(mContext, V1_Bfedy1_DdzService.class));
        mContext.stopService(new Intent(mContext, V1_Bflyedy_DdzService.class));
    }

    /**
     * Has an empty body, so the middle step of stopAllV1Services stops nothing.
     */
    public static void stopV1MiddleService(Context mContext) {
    }

    public static void stopV1P4Service(Context mContext) {
        mContext.stopService(new Intent(mContext, V1_Bfedy1_BhwhService.class));
    }
}
