/*
 * Static helpers that walk the user through system power, cleanup and auto-start settings, mostly
 * by showing a non-cancelable AlertDialog whose positive button hands off to a navigator class or
 * a settings intent. Each dialog method catches any exception from building or showing it and
 * falls back to TipHelper.showSetFailedTip with a tag naming the setting, while
 * ignoreBatteryOptimization instead writes a file log and a toast. No state is kept between calls.
 */
package mm.qmt.com.spring.uc.utils.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import mm.oflow.com.common.ToastUtil;
import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class BatterySettingsDialogs {

    /**
     * 忽略电池优化
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void ignoreBatteryOptimization(final Context context, Activity activity) {
        // message stays unset on the path that launches the system request, because that path
        // returns before the tip is shown.
        String message;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The exemption check needs API 23 (M); on older releases the else branch reports
                // the version as unsupported instead.
                boolean hasIgnored = pm.isIgnoringBatteryOptimizations(AppInfo.getPackageName(context));
                if (!hasIgnored) {
                    // Opens the system prompt for this package, addressed by a URI of "package:"
                    // plus the package name; the method returns right away, so no tip appears
                    // while the prompt is up.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + AppInfo.getPackageName(context)));
                    context.startActivity(intent);
                    return;
                }
                message = "您已经开启“忽略电池优化”！";
            } else {
                message = "暂不支持该版本！";
            }
            // Reached only when no prompt was launched: either the app is already exempt or the
            // release is below M.
            TipHelper.showTip(context, activity, message);
        } catch (Exception e) {
            // Any failure, such as startActivity throwing ActivityNotFoundException, goes to the
            // file log and is also shown as a short toast with the exception text.
            FileLogger.writeInfoLog("\n：ignoreBatteryOptimizationError：" + e);
            ToastUtil.showShort(context, "开启失败！" + e);
        }

    }

    /**
     * 电池管理设置提示
     */
    public static void showBatteryOptimizationDialog(final Context context, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("电池管理");
            builder.setMessage(
                    "请参照对应手机品牌进行设置：" +
                            "\n1、关闭省电模式" +
                            "\n2、开启性能模式（没有请忽略）" +
                            "\n3、开启高性能模式（没有请忽略）"
            );

            // The positive button delegates to PowerSettingsNavigator, which picks a power screen
            // from the device brand and opens nothing if no brand check matches.
            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PowerSettingsNavigator.jumpToPowerSettings(activity);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Non-cancelable, so back or an outside tap cannot close it; the user must press one
            // of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            // A null message makes showSetFailedTip build its default failure text from this tag.
            TipHelper.showSetFailedTip(context, activity, "闪退之电池设置", null);
        }
    }

    /**
     * 电池设置提示，跳转系统设置
     */
    public static void highcn(final Context context, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("电池设置");
            builder.setMessage(
                    "请前往‘设置-电池’中进行设置：" +
                            "\n1、关闭省电模式" +
                            "\n2、开启性能模式（没有请忽略）" +
                            "\n3、开启高性能模式（没有请忽略）"
            );

            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the brand-based route above, this opens the top-level system settings
                    // and leaves finding the battery page to the user.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showSetFailedTip(context, activity, "闪退之电池设置", null);
        }

    }

    /**
     * 清理设置提示
     */
    public static void jumpClearInterface(final Context context, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("清理设置");
            builder.setMessage("是否跳转设置忽略自动清理界面");

            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CleanSettingsNavigator.jumpStartInterface(context);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showSetFailedTip(context, activity, "闪退之清理设置", null);
        }
    }

    /**
     * Shows only a tip asking the user to lock the task in the recent-apps list by hand; no dialog
     * or intent is launched.
     */
    public static void jumpLock(final Context context, final Activity activity) {
        TipHelper.showTip(context, activity, "请手动打开最近程序列表后，上滑或下滑为记牌器任务加锁");
    }

    /**
     * 自启动设置提示
     */
    public static void jumpStartInterface(final Context context, final Activity activity) {
        try {
            // The app name goes into step 1 so the user can find the right entry in the system
            // auto-start list.
            String text1 = "\n1、找到记牌器软件【" + AppInfo.getAppName(context) + "】";
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("自启动设置");
            builder.setMessage("请前往‘设置-应用启动管理’中进行设置：" + text1 +
                    "\n2、开启手动管理" +
                    "\n3、允许自启动" +
                    "\n4、允许关联启动" +
                    "\n5、允许后台启动");
            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AutoStartNavigator.jumpStartInterface(context);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showSetFailedTip(context, activity, "闪退之自启动设置", null);
        }

    }
}
