package mm.qmt.com.spring.uc.safety.env.hook;

import android.content.Context;

/**
 * Whether the app runs inside an app-cloning container: its data folder then lies below the
 * container's package.
 */
public class VirtualEnvDetector {

    private static final String[] HOSTS = {"com.lbe.parallel", "com.excelliance.dualaid", "io.va.exposed",
            "com.bly.dkplat", "com.lody.virtual", "com.qihoo.magic", "com.dual.dualspace"};

    private static VirtualEnvDetector instance;

    public static synchronized VirtualEnvDetector getInstance() {
        if (instance == null) {
            instance = new VirtualEnvDetector();
        }
        return instance;
    }

    /** callback is not used; the answer is returned. */
    public boolean isVirtualEnv(Context context, Object callback) {
        String dataDir = context.getApplicationInfo().dataDir;
        if (dataDir == null) {
            return false;
        }
        for (String host : HOSTS) {
            if (dataDir.contains(host)) {
                return true;
            }
        }
        return false;
    }
}
