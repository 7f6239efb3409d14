package mm.qmt.com.spring.uc.utils.storage;

import java.io.File;

/**
 * Deletes the log files of a folder.
 */
public class LogFileUtils {

    public static void clear(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
