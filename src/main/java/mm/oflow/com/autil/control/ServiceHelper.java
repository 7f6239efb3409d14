/*
 * Delegates to ServiceController.stopAll, which broadcasts the stop action and stops every service
 * group.
 */
package mm.oflow.com.autil.control;

import android.content.Context;

public class ServiceHelper {
    /**
     关闭所有悬浮窗服务
     */
    public static void stopAllServices(Context context)
    {
        ServiceController.stopAll(context);
    }
}
