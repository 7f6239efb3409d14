package mm.qmt.com.spring.uc.security.device;

import android.content.Context;
import android.os.Build;

/**
 * The build properties shown on the device error screen.
 */
public class EmulatorDetector {

    public static String describeDevice(Context context) {
        return "品牌：" + Build.BRAND + "\n型号：" + Build.MODEL + "\n硬件：" + Build.HARDWARE
                + "\n指纹：" + Build.FINGERPRINT;
    }
}
