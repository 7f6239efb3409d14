package mm.qmt.com.spring.uc.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * The installed app's name and version, and the installed user apps that requests report.
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The versionName, or null when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Package names of the installed user apps, joined with ",". */
    public static String getApps(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : list) {
                if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(pi.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getPhoneConfig(Context context) {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT + "_" + getVersionName(context);
    }
}
