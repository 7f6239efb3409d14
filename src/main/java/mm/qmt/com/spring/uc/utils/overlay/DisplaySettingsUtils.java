/*
 * Opens system display or app-detail settings and shows a color-temperature prompt whose positive
 * button calls openDisplaySettings and whose negative button leaves a toast with the manual steps.
 * Only openAppDetailsSettings lets a launch failure reach the caller.
 */
package mm.qmt.com.spring.uc.utils.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import mm.oflow.com.common.ToastUtil;

public class DisplaySettingsUtils {

    public static void openDisplaySettings(final Context context) {
        try {
            // Any exception from startActivity, such as no activity handling the action, is
            // printed and otherwise ignored.
            Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openAppDetailsSettings(final Context context, Activity activity) {
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI is "package:" plus this app's package name, which selects the app's own
            // details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * 色温设置提示
     */
    public static void sewen(final Context context, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("色温设置");
            builder.setMessage(
                    "为保证记牌准确性，请前往‘设置-显示’中关闭以下模式：" +
                            "\n1、请关闭【护眼模式】" +
                            "\n2、请关闭【暗黑模式】" +
                            "\n3、色温设置默认"
            );
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openDisplaySettings(context);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel opens nothing; the toast repeats the manual steps so the user can
                    // still make the change.
                    ToastUtil.showShort(context, "请手动打开【设置-显示】，关闭【护眼模式】，色温设置为默认！");
                }
            });

            // show() creates and shows the dialog in one call; the dialog stays cancelable by back
            // or an outside tap.
            builder.show();

        } catch (Exception localException) {
            TipHelper.showSetFailedTip(context, activity, "色温", null);
            localException.printStackTrace();
        }
    }


}
