/*
 * Two static helpers manage name.traineddata files under path/tessdata. One copies the file from
 * the tessdata folder in the app assets. The other creates the directories and reports whether the
 * file exists. A false result from the check marks exactly the case the copy helper fills.
 */
package app.ocr2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TessDataUtil {
    //把training data拷到存储卡
    public static void copyTrainedData(Context context,String name,String path) {
        AssetManager manager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        // The tessdata folder must already exist, because FileOutputStream does not create parent
        // directories; if the folder is missing, the open fails in the FileNotFoundException
        // branch.
        File outFile = new File(path+"/tessdata/"+name+".traineddata");
        // done becomes true only after every byte is written and both streams are closed. The
        // finally block deletes outFile while done is still false and out was opened, so a failed
        // copy leaves no partial file.
        boolean done = false;
        try {
            in = manager.open("tessdata/"+name+".traineddata");
            out = new FileOutputStream(outFile);
            int length = -1;
            byte[] buf = new byte[1024];
            while((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }
            in.close();
            out.flush();
            out.close();
            done = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignored) { }
            }
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
                if (!done) outFile.delete();
            }
        }
    }

    //查询traning data是否存在
    public static boolean checkTrainedData(String path,String name,Context context) {
        File root = new File(path);
        if(! root.exists()) root.mkdirs();
        File tessdata = new File(path,"tessdata");
        if(! tessdata.exists()) tessdata.mkdirs();
        boolean success = true;
        File dir = new File(path);
        if (! dir.exists()) {
            success = dir.mkdirs();
        }
        if (dir.exists()) {

            String datafilepath = path+ "/tessdata/"+name+".traineddata";
            File datafile = new File(datafilepath);
            if (! datafile.exists()) {

                success = false;
            }

        }
        return success;
    }
}
