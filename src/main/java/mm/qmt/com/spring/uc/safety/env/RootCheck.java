package mm.qmt.com.spring.uc.safety.env;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Root signs: 0 for none, 50 for a test-keys build, 51 for an su binary on the path.
 */
public class RootCheck {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/bin/.ext/.su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static int detectRoot(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return 50;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 51;
            }
        }
        return 0;
    }
}
