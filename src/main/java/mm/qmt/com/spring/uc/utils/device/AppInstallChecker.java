package mm.qmt.com.spring.uc.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether QQ is installed, before a QQ chat is opened.
 */
public class AppInstallChecker {

    public static boolean isInstalled(Context context) {
        String[] packs = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"};
        PackageManager pm = context.getPackageManager();
        for (String p : packs) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
