/*
 * Sends the user to a brand-specific power or battery manager screen chosen by BrandChecker.
 * jumpToPowerSettings tests the brands in a fixed order and calls one private launcher, each of
 * which names an explicit package and activity and, in some cases, tries a second component when
 * the first launch throws. Nothing is returned, and exceptions that reach jumpToPowerSettings are
 * printed and swallowed.
 */
package mm.qmt.com.spring.uc.utils.overlay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.device.BrandChecker;

/**
 * 跳转至各品牌手机的电源管理设置
 */
public class PowerSettingsNavigator {

    /**
     * 关闭省电模式
     */
    public static void jumpToPowerSettings(Activity activity) {
        try {
            // The checks run in this order and only the first match is used; a device matching
            // none of them gets no screen.
            if (BrandChecker.isHuaweiOrHonor()) {
                jumpToHuaweiPowerSettings(activity);
            } else if (BrandChecker.isXiaomi()) {
                jumpToMiuiPowerSettings(activity);
            } else if (BrandChecker.isOppo()) {
                jumpToOppoPowerSettings(activity);
            } else if (BrandChecker.isXiaomi()) {
                jumpToMiuiSecurityCenter(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 华为手机电源管理跳转
     */
    private static void jumpToHuaweiPowerSettings(Activity activity) {
        try {
            ComponentLauncher.launchComponent(activity,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
        } catch (Exception e) {
            e.printStackTrace();
            // The second component is tried only when the first launch throws and the sub-brand
            // check passes; otherwise the failure ends here.
            if (BrandChecker.isHonor()) {
                ComponentLauncher.launchComponent(activity,
                        "com.hihonor.systemmanager",
                        "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
            }
        }
    }

    /**
     * miui手机电源管理跳转
     */
    private static void jumpToMiuiPowerSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            // The extras pass this app's package name and display label to the target activity.
            intent.putExtra("package_name", activity.getPackageName());
            intent.putExtra("package_label", AppInfo.getAppName(activity));
            intent.setComponent(new ComponentName("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the explicit component cannot be started: a power screen in a
            // different package.
            ComponentLauncher.launchComponent(activity,
                    "com.miui.securitycenter",
                    "com.miui.powercenter.PowerMainActivity");
        }
    }

    /**
     * OPPO手机电源管理跳转
     */
    private static void jumpToOppoPowerSettings(Activity activity) {
        // The inner catch swallows a failed first launch, so the outer catch only sees errors from
        // creating the intent.
        try {
            Intent localIntent = new Intent();
            try {
                localIntent.setComponent(new ComponentName("com.coloros.oppoguardelf",
                        "com.coloros.powermaneger.fuelgaue.PowerUsageModelActivity"));
                activity.startActivity(localIntent);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the first attempt whatever its outcome, so this second component is launched
        // as well.
        ComponentLauncher.launchComponent(activity,
                "com.coloros.oppoguardelf",
                "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
    }

    /**
     * 跳转至小米安全中心
     */
    private static void jumpToMiuiSecurityCenter(Activity activity) {
        ComponentLauncher.launchComponent(activity,
                "com.miui.securitycenter",
                "com.miui.powercenter.PowerMainActivity");
    }

}
