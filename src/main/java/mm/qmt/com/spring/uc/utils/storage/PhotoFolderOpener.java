/*
 * Opens the app's image folder in an external viewer. It picks a storage root by mount state and
 * Android version, appends /app/img/, and turns that folder into a content URI through
 * FileProvider. It then launches a view intent with read permission. A missing handler or
 * unmappable path shows a toast and logs the error.
 */
package mm.qmt.com.spring.uc.utils.storage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

import mm.oflow.com.common.ToastUtil;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class PhotoFolderOpener {
    public static void openFolder(Context context, Activity activity,String photo){
        try {
            String sdPath="";
            String state = Environment.getExternalStorageState();
            String saveFilePath=null;
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    //Android 10及以上会执行此步
                    sdPath= context.getExternalFilesDir(null).getAbsolutePath();
                }else {
                    //Android 10以下会执行此步
                    sdPath= Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            } else {
                // Without mounted external storage, the system root directory is used as the base.
                sdPath= Environment.getRootDirectory().getAbsolutePath();
            }
            saveFilePath=sdPath+"/app/img/";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus .fileprovider; getUriForFile throws
            // IllegalArgumentException when no configured provider path covers the folder, which
            // the catch below handles.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(saveFilePath));
            intent.setDataAndType(uri, "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent,0);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.showShort(context,"发送失败");
            FileLogger.writeInfoLog("\n发送调试图异常："+e);

        }
    }
}
