/*
 * Writes a bitmap as a full-quality JPEG named cutcode.jpg. It goes into a named folder on mounted
 * external storage, or else into the app's internal files directory.
 */
package com.spring.uc.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSaver {
    private static String directoryPath = "";
    private static void saveBitmap( Context context,Bitmap bitmap, File dir ) {
        // Fixed file name: each save replaces the previous screenshot in that folder.
        File fileName = new File(dir, "cutcode.jpg");
        Log.e("","图片已保存:" + dir);
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // The inner finally closes the stream even if compress or flush throws; errors are
            // then only printed.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }
    public static void saveBitmapToDir( Context context, Bitmap bitmap, String dirName ) {
        // 检查外存是否可用
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            File dir = new File( Environment.getExternalStorageDirectory(), dirName );
            if ( !dir.exists() ) {
                // mkdirs creates every missing level, so a nested name like app/an works.
                dir.mkdirs();
            }

            saveBitmap( context,bitmap, dir );
        } else {
            // The internal fallback ignores dirName and writes directly into the files directory.
            saveBitmap( context,bitmap, context.getFilesDir() );
        }
    }
}
