package mm.qmt.com.spring.uc.utils.statusbar;

import android.os.Build;

/**
 * Dark status-bar text needs Android 6 or a vendor method; below Android 4.4 nothing is tried.
 */
public class StatusBarSupport {

    public static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
