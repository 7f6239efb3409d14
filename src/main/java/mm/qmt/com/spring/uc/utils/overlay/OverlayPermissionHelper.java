package mm.qmt.com.spring.uc.utils.overlay;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay (floating window) permission: 1 granted, 0 not granted.
 */
public class OverlayPermissionHelper {

    public static int overlayPermissionState(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 1;
        }
        return Settings.canDrawOverlays(context) ? 1 : 0;
    }
}
