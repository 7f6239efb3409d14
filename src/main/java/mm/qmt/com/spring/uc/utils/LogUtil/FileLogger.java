/*
 * Appends timestamped lines to one text file per day in StoragePaths.logDir, named from the
 * current day as yyyy-MM-dd.txt. Both write methods first make sure the directory and file exist
 * through createFile and makeRootDirectory. They then reopen the file and append at its end. They
 * differ only in log level and in whether a trailing CRLF follows the message. Failures are caught
 * and printed or logged, so callers never see an exception.
 */
package mm.qmt.com.spring.uc.utils.LogUtil;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.spring.app.StoragePaths;

public class FileLogger {

    //创建文件
    public static File createFile(String folderPath, String fileName) {
        File file = null;
        makeRootDirectory(folderPath);
        try {
            // The path is plain concatenation, so folderPath must end with a separator; a failed
            // createNewFile is only printed and the File object is still returned.
            file = new File(folderPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return file;
    }

    //yyyy-MM-dd HH:mm:ss
    public static String getTimestamp() {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Date到String
        Date date = new Date();
        String str = dt.format(date);
        return str;
    }

    //写日志
    public static void writeInfoLog(String message)
    {
        String filePath = StoragePaths.logDir;
        SimpleDateFormat dt_day = new SimpleDateFormat("yyyy-MM-dd");
        String fileName =dt_day.format(new Date())+".txt";
        createFile(filePath,fileName);

        String FullFileName =filePath+fileName;
        // Each entry starts on a new line with the full timestamp, is joined to the message by a
        // full-width colon, and ends with CRLF.
        String strContent ="\n"+getTimestamp()+"："+message+"\r\n";

        try {

            File file =new File(FullFileName);

            if (!file.exists()) {
                Log.i("TestFile", "Create the file:" + FullFileName);
                // Creates every missing parent level, unlike makeRootDirectory, which creates only
                // the last one.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // Mode rwd writes file content synchronously to storage; seeking to the current length
            // makes each write an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }

        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }


    //写日志
    public static void writeDebugLog(String message)
    {
        String filePath = StoragePaths.logDir;
        SimpleDateFormat dt_day = new SimpleDateFormat("yyyy-MM-dd");
        String fileName =dt_day.format(new Date())+".txt";
        createFile(filePath,fileName);

        String FullFileName =filePath+fileName;
        // Unlike writeInfoLog, no line ending follows the message; the next entry's leading
        // newline separates them.
        String strContent ="\n"+getTimestamp()+"："+message;

        try {

            File file =new File(FullFileName);

            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + FullFileName);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }

        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }


    //创建文件路径中的目录
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // Only the final path segment is created; if its parent is missing, mkdir returns
                // false and nothing is reported here.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }

}
