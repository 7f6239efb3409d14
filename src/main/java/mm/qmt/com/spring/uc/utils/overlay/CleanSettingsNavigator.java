package mm.qmt.com.spring.uc.utils.overlay;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the battery optimisation list, where the user keeps this app from being cleaned up.
 */
public class CleanSettingsNavigator {

    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
