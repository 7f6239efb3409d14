package mm.qmt.com.spring.uc.resource.update;

import android.app.Activity;
import android.content.Context;

import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.CheckCfgActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.device.DisplayHelper;
import mm.qmt.com.spring.uc.utils.prefs.SharePrefs;

/**
 * The steps after a config file is read: errors, folders, the running state and the next screen.
 * From the launcher the next screen is the login (no user yet) or the config check; from the
 * config check it is the main screen.
 */
public class AppInitializer {

    public static void reportError(Context context, String title, String message) {
        FileLogger.writeInfoLog(title + "—" + message);
        Navigation.showError(context, title, message);
    }

    public static void onStart() {
        FileLogger.writeInfoLog("配置已读取");
    }

    public static void dispatchActivity(Activity activity) {
        if (activity instanceof CheckCfgActivity) {
            Navigation.openMainFromActivity(activity);
        } else if (SharePrefs.isLoggedIn(activity)) {
            Navigation.openCheckCfg(activity);
        } else {
            Navigation.openLogin(activity);
        }
    }

    public static void checkDirs(Context context) {
        StoragePaths.initPaths(context);
    }

    /** A new config clears the counter marked as running. */
    public static void checkRunning(Context context) {
        MyApp.isRunning = false;
        MyApp.currentGameId = "";
    }

    /** After a new config file: measures the screen again, then goes on. */
    public static void initScale(Context context, Activity activity) {
        DisplayHelper.updateScreenSize(context, activity);
        dispatchActivity(activity);
    }

    /** After a new product file: the same, from the config check. */
    public static void initScaleAlt(Context context, Activity activity) {
        initScale(context, activity);
    }
}
