/*
 * Base for the overlay services: it holds the game settings each display needs and handles the
 * shared service lifecycle. readIntent fills the fields from the start intent, or from the values
 * saved in SettingsStore when parsing fails. onStartCommand moves the service to the foreground
 * with a notification, and onConfigurationChanged passes orientation changes on to
 * ServiceController. The base context is wrapped so its font scale is fixed at 1.0, keeping text
 * sizes independent of the system font setting.
 */
package mm.oflow.com.ycust.use;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.notice.NotificationHelper;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.common.device.AppInfo;
import mm.oflow.com.ycust.use.prefs.SettingsStore;

public class Base_yf_ViewService extends Service {

    protected boolean paused = false;
    protected String porks = "";
    protected int dpNum = 0;
    protected int spNum = 0;
    protected int player = 0;
    protected int position = 0;
    protected int angles = 0;
    protected String gameType = "";
    protected int etype = 0;
    protected int handSize = 0;
    protected boolean visible = true;
    protected boolean enabled = true;
    protected boolean pending = false;
    boolean landscape = false;
    public static boolean running = false;

    /**
     * Keeps digits only, so "pos2" gives 2 and "1-0" gives 10. A string with no digits becomes
     * empty, and parseInt then throws NumberFormatException; a null string throws
     * NullPointerException, and more than ten digits can overflow int and throw. Each of these
     * reaches the catch in readIntent.
     */
    protected int parseNumber(String string) {
        return Integer.parseInt(string.replaceAll("[^0-9]+", ""));
    }

    /**
     * Returns text without any character that appears in remove, keeping order. ("3-4-5", "-")
     * gives "345".
     */
    protected String removeChars(String text, String remove) {
        char[] charArray = text.toCharArray();
        int length = charArray.length;
        String card = "";
        int i = 0;
        while (i < length) {
            char c = charArray[i];
            if (remove.indexOf(c) == -1) {
                card = card + c;
            }
            i++;
        }
        return card;
    }

    /**
     * Fields parsed before a failure keep their intent values unless the fallback overwrites them.
     * position and angles are never loaded from the saved settings, so they keep whatever was
     * parsed or their earlier values.
     */
    protected void readIntent(Intent intent) {
        try {
            dpNum = parseNumber(intent.getStringExtra("dp_num"));
            spNum = parseNumber(intent.getStringExtra("sp_num"));
            player = parseNumber(intent.getStringExtra("player"));
            porks = intent.getStringExtra("porks");
            gameType = intent.getStringExtra("gametype");
            position = parseNumber(intent.getStringExtra("g_position"));
            angles = parseNumber(intent.getStringExtra("g_angles"));
            etype = intent.getIntExtra("g_etype", 0);
            handSize = intent.getIntExtra("g_hs", 0);
        } catch (Exception e) {
            // fall back to the last saved game settings
            if (parseNumber(SettingsStore.loadSpNum(getApplicationContext())) > 0) {

                dpNum = parseNumber(SettingsStore.loadDpNum(getApplicationContext()));
                spNum = parseNumber(SettingsStore.loadSpNum(getApplicationContext()));
                player = parseNumber(SettingsStore.loadPlayer(getApplicationContext()));

                porks = SettingsStore.loadPorks(getApplicationContext());
                gameType = SettingsStore.loadGameType(getApplicationContext());
                etype = SettingsStore.loadEType(getApplicationContext());
                handSize = SettingsStore.loadEhs(getApplicationContext());
            } else {
                try {
                    // Without a saved game, only dpNum is retried; every other field keeps its
                    // current value.
                    dpNum = parseNumber(intent.getStringExtra("dp_num"));
                } catch (Exception ignored) {
                    // keep the current value
                }
            }
            e.printStackTrace();
        }
        System.out.println("记牌显示输出A： 人数=" + player + "，" + porks + "，" + dpNum + "，" + spNum + "，" + gameType);
    }

    public void setOrientation(boolean inverse) {
        // true runs the landscape setup through ServiceController and false calls its closeFp;
        // onConfigurationChanged drives both.
        if (inverse) {
            ServiceController.startHorInit(this);
        } else {
            ServiceController.closeFp(this);
        }
    }

    /**
     * Returns true when the package name appears in the context's string form, or is contained in
     * one of the three listed strings; so a package name "mm.oflow" passes the second test. Any
     * exception leaves the result false.
     */
    protected boolean isValidApp(Context context) {
        boolean app = false;
        try {
            String str = AppInfo.getPackageName(context);
            if (context.toString().contains(str) || "mm.oflow.com".contains(str) ||
                    "mm.qmt.com.spring".contains(str) || "mm.qmt.com.autumn".contains(str)) {
                app = true;
            }
            if (!app) {
                Log.e("非法APP=", "D");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    private static Context applyFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // A scale of 1.0 keeps sp text units at their default size whatever the user's font
        // setting.
        configuration.fontScale = (float) 1.0;//1 is default
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(applyFontScale(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;//横屏
        setOrientation(landscape);//上下或左右
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean overload,
        // which also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        Log.e("悬浮窗-1", "已关闭！");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("记牌显示输出： 3=");
        // The system can restart the service with a null intent; type then defaults to 1 and is
        // only logged.
        int type = intent != null ? intent.getIntExtra("type", 1) : 1;
        Logger2.debug("the create notification type is " + type + "----" + (type == 1 ? true : false));
        Notification notification = NotificationHelper.createNotification(this);

        // startForeground runs on every start command so that a service started with
        // startForegroundService enters the foreground in time; 8889 is the notification id reused
        // on each call.
        startForeground(8889, notification);
        return super.onStartCommand(intent, flags, startId);
    }
}
