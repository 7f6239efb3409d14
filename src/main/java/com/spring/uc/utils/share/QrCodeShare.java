/*
 * Saves a QR code bitmap as a JPEG and later shares a QR image back out through the system
 * chooser. saveQrCode and shareQrFromStorage pick the same place: a syy folder on mounted external
 * storage, otherwise the app's internal files directory. shareLatestQrFile scans that folder for
 * .jpg or .png files and passes the chosen path to shareImage, which wraps it in a FileProvider or
 * file URI. The static lastQrPath keeps the most recently chosen path.
 */
package com.spring.uc.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QrCodeShare {

    /**
     * Set each time shareLatestQrFile finds a candidate image; it stays empty until then.
     */
    private static String lastQrPath = "";


    /**
     * 文件系统方式分享最新二维码
     */
    public static void shareQrFromStorage(Context mContext){
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            File file;
            if (sdCardExist) {  //读取SD卡二维码目录
                // This must match the folder saveQrCode writes into, or sharing finds nothing.
                String path = Environment.getExternalStorageDirectory().toString()+ File.separator+"syy";
                Log.e("二维码1",path);
                file = new File(path);
            } else {  //读取应用内部存储目录
                String path = mContext.getFilesDir().getAbsolutePath();//内部存储地址；
                Log.e("二维码2",path);
                file = new File(path);
            }
            shareLatestQrFile(file,mContext);
        } catch (Exception e) {
            // Exceptions are only printed here; the user sees a message only from inside
            // shareLatestQrFile.
            e.printStackTrace();
        }
    }

    /**
     * 二维码保存在SD卡的  syy 文件夹中
     */
    public static void saveQrCode( Context context, Bitmap bitmap ) {
        // 检查外存是否可用
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            File dir = new File( Environment.getExternalStorageDirectory(), "syy" );
            if ( !dir.exists() ) {
                // mkdir creates only the last path level, the syy folder itself.
                dir.mkdir();
            }
            writeQrImage( context,bitmap, dir );
        } else {
            // Without mounted external storage, the image goes straight into the app's files
            // directory, not into a syy subfolder.
            writeQrImage( context,bitmap, context.getFilesDir() );
        }
    }


    /**
     * 往指定目录下写 myercode.jpg 文件
     * @param context
     * @param bitmap
     * @param dir
     */
    private static void writeQrImage( Context context, Bitmap bitmap, File dir ) {
        // The fixed name means each save overwrites the previous QR image rather than adding a new
        // one.
        File fileName = new File(dir, "myercode.jpg");
        Log.e("","图片已保存:" + dir);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG setting. The finally block closes the stream whether
            // or not writing succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 分享指定图片文件
     */
    public static void shareImage(Context context, String path){
        File file = new File(path);
        Uri imageUri = null;
        //注意这里：android 7.0以上的应用不可能像以前那样图片路径给你了，要通过FileProvider获取你本地应用所共享的uri路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // There is no existence check here. A path outside the provider's roots throws, and
            // shareLatestQrFile's catch turns that into a toast.
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }



    public static void shareLatestQrFile(File file,Context context) {
        try {
            // listFiles returns null when the folder is missing or unreadable. The resulting
            // NullPointerException is caught below and reported as a storage permission failure.
            File[] files = file.listFiles();
            if(files.length == 0) {
                Toast.makeText(context,"请先在侧边栏二维码处生成二维码",
                        Toast.LENGTH_SHORT).show();
            }else {
                List<String> listFilePath = new ArrayList<String>();
                for (int i = 0; i < files.length; i++) {
                    String name = files[i].getName();
                    // The suffix match is case-sensitive, so a name ending in .JPG is skipped;
                    // directories are skipped too.
                    if (files[i].isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                        listFilePath.add(files[i].getPath());
                    }
                }
                //获取二维码文件路径
                if (listFilePath.size() != 0) {
                    //取列表中最后一个文件
                    lastQrPath = listFilePath.get(listFilePath.size()-1);
                    // Shares the last match in the order listFiles returned the files. For
                    // example, [a.txt, myercode.jpg, b.png] yields b.png.
                    shareImage(context,lastQrPath);
                }else {
                    Toast.makeText(context,"请先在侧边栏二维码处生成二维码",Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"获取存储权限失败",Toast.LENGTH_SHORT).show();
        }
    }

}
