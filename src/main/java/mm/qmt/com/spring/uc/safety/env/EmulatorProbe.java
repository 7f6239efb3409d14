package mm.qmt.com.spring.uc.safety.env;

import android.content.Context;
import android.os.Build;

/**
 * Emulator signs in the build properties: 0 for a phone, else the number of the first sign found
 * (1 to 6).
 */
public class EmulatorProbe {

    public static int detectEmulatorType(Context context) {
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) {
            return 1;
        }
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            return 2;
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return 3;
        }
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return 4;
        }
        if ("google_sdk".equals(Build.PRODUCT) || Build.PRODUCT.startsWith("sdk")) {
            return 5;
        }
        if (fingerprint.contains("vbox") || fingerprint.contains("test-keys") && model.contains("sdk")) {
            return 6;
        }
        return 0;
    }
}
