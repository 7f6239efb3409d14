/*
 * Stops four further groups in a fixed order by delegating one static call to each of the other
 * stopper classes. It has no error handling of its own.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;

import mm.qmt.com.spring.yojp.shutdown.ShutdownServiceStopper;

public class ServiceStopAll {

    public static void stopSubsystems(Context mContext) {
        ShutdownServiceStopper.stopAllServices(mContext);
        AppServiceStopper.stopAll(mContext);
        XcxServiceStopper.stopAll(mContext);
        QhdmjServiceStopper.stopQhdmjAll(mContext);
    }
}
