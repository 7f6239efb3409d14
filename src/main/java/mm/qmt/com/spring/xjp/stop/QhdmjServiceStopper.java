/*
 * Stops the single C_Qhdmj_DdzService through an explicit Intent. stopQhdmjAll is the group entry
 * point and only forwards to stopQhdmjService.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appe.qhdmj.C_Qhdmj_DdzService;

public class QhdmjServiceStopper {

    public static void stopQhdmjAll(Context mContext) {
        QhdmjServiceStopper.stopQhdmjService(mContext);
    }

    public static void stopQhdmjService(Context mContext) {
        mContext.stopService(new Intent(mContext, C_Qhdmj_DdzService.class));
    }
}
