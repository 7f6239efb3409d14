package mm.qmt.com.spring.uc.update.io;

import java.io.File;

/**
 * Whether a model file must be fetched again: it is missing or its size is not the listed one.
 */
public class FileUtils {

    public static boolean isFileChanged(String path, long expectedSize) {
        File f = new File(path);
        return !f.exists() || f.length() != expectedSize;
    }
}
