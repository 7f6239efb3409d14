/*
 * Checks and requests broad file access, split at Android 11. From that version on it relies on
 * all-files access granted in system settings; below it, on the runtime write-storage permission.
 * requestStoragePermission works on the activity given to the constructor and uses request code
 * 123. onRequestPermissionsResult filters on the same code, so the host activity must forward its
 * permission results there for the granted flag to change. When access is already held, it only
 * shows a confirmation dialog.
 */
package mm.qmt.com.spring.uc.utils.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.spring.uc.ui.dialog.TipsDialogs;

public class StoragePermission {

    private Activity activity;
    public StoragePermission(Activity activity) {
        this.activity=activity;
    }
    /**
     * Set only by onRequestPermissionsResult; the settings-screen path on Android 11 and above
     * reports through activity results instead, so it does not update this flag.
     */
    private boolean granted=false;



    /**
     * Static twin of hasStoragePermission for callers holding only a Context.
     */
    public static boolean checkStoragePermission(Context activity) {


        // Android 11及以上：所有文件访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return (Environment.isExternalStorageManager());
        }
        // Android 11以下：写权限
        else if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            int storage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);   //PERMISSION_GRANTED ：已授予
            return storage==PackageManager.PERMISSION_GRANTED;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            } else {
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            // Only the first result is read, which for the request made here is
            // READ_EXTERNAL_STORAGE; an empty array, as when the request is interrupted, counts as
            // denied.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                granted=true;
            }
            else{
                granted=false;
            }
        }
    }

    public void requestStoragePermission(Context context) {
        System.out.println("版本="+Build.VERSION.SDK_INT+","+Build.VERSION_CODES.R);
        if (!hasStoragePermission(activity)) {
            // Runtime permission requests exist only from Android 6, so below it nothing is
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 123);
                }
                else {

                    //请求文件访问权限
                    try {
                         //api 11 以上
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The package URI opens the all-files access page for this app directly.
                        intent.setData(Uri.parse("package:"+activity.getPackageName()));
                        activity.startActivityForResult(intent, 123);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the per-app page cannot be opened, this falls back to the general
                        // list of apps with all-files access, where the user must find this app.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        activity.startActivityForResult(intent, 123);
                    }

                }
            }
        }else{
            TipsDialogs.showConfirmDialog(context,"授权已通过");
        }
    }


    public boolean hasStoragePermission(Activity activity) {


        // Android 11及以上：所有文件访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return (Environment.isExternalStorageManager());
        }
        // Android 11以下：写权限
        else if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            int storage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);   //PERMISSION_GRANTED ：已授予
            return storage==PackageManager.PERMISSION_GRANTED;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            } else {
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }
    }


}
