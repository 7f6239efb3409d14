/*
 * Collects diagnostic lines into the app's file log and shares the current day's log file through
 * the system share sheet. shareLog first records screen details, then builds today's log path on
 * external or internal storage and hands it to shareLogFile. shareLogFile either sends the file
 * through a chooser or, when the file is missing, opens showNoLogDialog so the user can go to the
 * storage settings. Failures in either share step are shown as a short toast and also written to
 * the file log.
 */
package com.spring.uc.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.oflow.com.common.ToastUtil;
import com.spring.uc.ui.dialog.TipsDialogBuilder;
import mm.qmt.com.spring.uc.utils.device.StorageHelper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.uc.utils.screen.ScreenUtils;

public class LogShareUtils {

    public static void enableFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 曲面模式开启状态写入日志
     * @param activity
     */
    public static void showCurvedModeStatus(Context activity){
        // Storage space is recorded first, then one line for curved mode. The stored flag must be
        // exactly 1 to log it as on; 0 or any other value logs it as off.
        StorageHelper.logStorageSpace(activity);
        String str = "";
        if (UpdatePrefs.getOpenTopBlack(activity) == 1) {
            str = "—曲面模式-已开启—\n\r";
        }else {
            str = "—曲面模式-已关闭—\n\r";
        }
        FileLogger.writeInfoLog(str);
    }



    public static void shareLog(Context mContext, Activity lastActivity) {
        try {
            ScreenUtils.logScreenInfo(mContext,lastActivity);
            // External storage counts only when its state is exactly MEDIA_MOUNTED; read-only or
            // unmounted media fall through to the internal path.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // 当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // File names follow the daily pattern yyyy-MM-dd plus .txt, so shareLog only ever
            // picks today's log and never an earlier day's file.
            String currDate = sdf.format(new Date());
            File file;
            if (sdCardExist) {  //读取SD卡日志
                System.out.println("P01");
                String filePath = StoragePaths.logDir+currDate+".txt";
                file = new File(filePath);
            } else {  //读取内置SD卡日志
                System.out.println("P02");
                // The internal fallback sits under the app's files directory in app/Log and uses
                // the same daily name.
                String filePath = mContext.getFilesDir().getAbsolutePath()+"/app/Log/"+currDate+".txt";//内置SD卡地址；
                file = new File(filePath);
            }
            //分享当天的日志文件
            shareLogFile(file,mContext,lastActivity);
        } catch (Exception e) {
            // Any failure ends here, including one thrown while logging screen info. The user sees
            // a toast and the exception text is appended to the log.
            e.printStackTrace();
            ToastUtil.showShort(mContext,"发送失败");
            FileLogger.writeInfoLog("\n发送日志异常："+e);
        }
    }



    /**
     * 分享日志文件，文件不存在时弹窗提示
     * @param file
     */
    public static void shareLogFile(File file,
                                        Context context,Activity lastActivity) {
        try {
            Uri imageUri = null;
            //注意这里：android 7.0以上的应用不可能像以前那样图片路径给你了，要通过FileProvider获取你本地应用所共享的uri路径
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match the manifest's FileProvider; a path outside its
                    // configured roots throws, and the catch below reports it to the user.
                    imageUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
                } else {
                    // Below Android 7.0 a plain file URI is sent instead of a FileProvider content
                    // URI.
                    imageUri =  Uri.fromFile(file);
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Grants the receiving app read access to the content URI for this share; without
                // it the receiver can't open the FileProvider file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("text/*");
                context.startActivity(Intent.createChooser(shareIntent, "分享到"));
            }else {
                // A missing file is not treated as an error: there is no toast, only the dialog.
                showNoLogDialog(context,lastActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(context,"发送失败");
            FileLogger.writeInfoLog("\n发送日志异常："+e);
        }
    }



    /**
     * 日志文件不存在 通知弹窗
     * @param context
     */
    public static void showNoLogDialog(Context context,Activity lastActivity){
        new TipsDialogBuilder(context)
                .init()
                .setTitle("使用设置")
                .setContent("日志文件不存在！\n请前往【开启存储】后再试")
                .setPositiveButton("开启存储", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps to the storage settings screen through Navigation, passing both
                        // the last activity and the context.
                        Navigation.openSetStorges(lastActivity,context);
                    }
                })
                .setNegativeButton("关闭", new TipsDialogBuilder.NegativeClickListener() {
                    // This listener does nothing itself.
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

}
