/*
 * Checks whether the app may post notifications. If it may not, it shows a dialog whose button
 * opens this app's notification settings. requestPermissionWithCallback drives the flow:
 * isNotificationEnabled decides between calling showEnableDialog and running the caller's
 * callback. openNotificationSettings picks the settings screen by API level. The callback runs
 * only when notifications are already allowed at the moment of the check; coming back from the
 * settings screen does not trigger it.
 */
package mm.oflow.com.autil.notice;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtil {
    
    /**
     * Invoked only when notifications were already enabled at the time of the check.
     */
    public interface Callback {
        void onPermissionGranted();
    }
    
    
    public static void requestPermission(final Context context) {
        // Below API 19 this call does nothing at all: no check, no dialog and no toast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            requestPermissionWithCallback(context, new Callback() {
                @Override
                public void onPermissionGranted() {
                    Toast.makeText(context, "已开启通知权限", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    
    /**
     * 检查是否开启了通知权限，未开启则弹窗提示开启，已开启则执行回调。
     */
    public static void requestPermissionWithCallback(Context context, Callback callback) {
        // A null callback is allowed; when notifications are on, the call then simply does
        // nothing.
        if (!isNotificationEnabled(context)) {
            showEnableDialog(context);
        } else if (callback != null){
            callback.onPermissionGranted();//回调
        }
    }
    
    
    public static boolean isNotificationEnabled(Context context) {
        // From API 19 the support library answers directly, so the reflection path below runs only
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            return notification.areNotificationsEnabled();
        }
        
        //低版本通过反射调用AppOpsManager.checkOpNoThrow检查
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClazz = null;
        try {
            appOpsClazz = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // OP_POST_NOTIFICATION and checkOpNoThrow are looked up by name through reflection
            // rather than referenced directly.
            Field opPostNotificationValue = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
            
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // checkOpNoThrow returns the op's mode for this uid and package. Only MODE_ALLOWED
            // counts as enabled; any other mode gives false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and falls through to here, which reports notifications
        // as disabled.
        return false;
        
    }
    
    public static void showEnableDialog(final Context context) {
        
        
        // Building or showing the dialog can throw, for example with a context that cannot host a
        // window. Such errors are printed, and no dialog appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("检测当前没有获取到通知权限，是否立即开启？");
            // There is no negative button. Pressing back or touching outside just dismisses the
            // dialog without opening settings.
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openNotificationSettings(context);
                }
            });
            builder.show();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    
    private static void openNotificationSettings(Context context) {
        
        Intent intent = new Intent();
        
        // API 26 and later use the public package extra. API 21 to 25 use the same action with the
        // app_package and app_uid extras. Older releases fall back to the app details screen,
        // addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            
        } else {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            
            intent.setData(uri);
        }
        
        // NEW_TASK lets this start from a context that is not an Activity, such as a service or
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
