package mm.qmt.com.spring.uc.utils.overlay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens a vendor settings screen by package and class name.
 */
public class ComponentLauncher {

    public static void launchComponent(Activity activity, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        activity.startActivity(intent);
    }
}
