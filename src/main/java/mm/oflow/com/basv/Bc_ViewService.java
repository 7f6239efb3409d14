package mm.oflow.com.basv;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.notice.NotificationHelper;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.common.device.AppInfo;
import mm.oflow.com.ycust.use.prefs.SettingsStore;

public class Bc_ViewService extends Service {

    public static boolean running = false;

    protected boolean paused = false;
    protected boolean visible = true;

    protected String gameType = "";

    protected String porks = "";
    protected int d2 = 0;
    protected int s2 = 0;
    protected int player = 0;
    protected boolean active = true;
    protected boolean locked = false;
    boolean landscape = false;

    /**
     * With fontScale forced to 1.0, sp text sizes in the overlays ignore the system font-size
     * setting.
     */
    private static Context withDefaultFontScale(Context base) {
        Resources res = base.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f; // 强制设置为标准字体大小
        return base.createConfigurationContext(config);
    }

    /**
     * Every non-digit is stripped before parsing, e.g. "P3x" gives 3. Null, digit-free or
     * oversized input throws.
     */
    protected int parseNumber(String str) {
        return Integer.parseInt(str.replaceAll("[^0-9]+", ""));
    }


    /**
     * Any failure while reading extras falls back to stored preferences when the stored sp number
     * is positive. Fields assigned before the failing extra keep their intent values.
     */
    protected void readExtras(Intent intent) {
        try {
            d2 = parseNumber(intent.getStringExtra("dp_num"));
            s2 = parseNumber(intent.getStringExtra("sp_num"));
            player = parseNumber(intent.getStringExtra("player"));
            porks = intent.getStringExtra("porks");
            gameType = intent.getStringExtra("gametype");
        } catch (Exception e) {
            int sNum = parseNumber(SettingsStore.loadSpNum(getApplicationContext()));
            if (sNum > 0) {
                d2 = parseNumber(SettingsStore.loadDpNum(getApplicationContext()));
                s2 = parseNumber(SettingsStore.loadSpNum(getApplicationContext()));
                player = parseNumber(SettingsStore.loadPlayer(getApplicationContext()));
                porks = SettingsStore.loadPorks(getApplicationContext());
                gameType = SettingsStore.loadGameType(getApplicationContext());
            } else {
                try {
                    d2 = parseNumber(intent.getStringExtra("dp_num"));
                } catch (Exception ignored) {
                }
            }
            e.printStackTrace();
        }
        System.out.println("记牌显示输出V： 人数=" + player + "，" + porks + "，" + d2 + "，" + s2 + "，" + gameType);
    }

    public void applyOrientation(boolean ckLand) {
        if (ckLand) {
            ServiceController.startHorInit(this);
        } else {
            ServiceController.closeFp(this);
        }
    }


    protected boolean isAllowedApp(Context context) {
        boolean flag = false;
        try {
            String gf = AppInfo.getPackageName(context);
            // The package name is checked against the context's string and two fixed names with
            // contains. Any exception leaves the result false.
            if (context.toString().contains(gf) || "mm.qmt.com.spring".contains(gf)) {
                flag = true;
            }
            if (!flag) {

                if ("mm.qmt.com.autumn".contains(gf)) {
                    flag = true;
                } else {
                    Log.e("非法APP=", "A");

                }
                return flag;
            }
        } catch (Exception l) {
            l.printStackTrace();
        }

        return flag;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 使用默认字体大小的Context,不随系统的字体大小改变
        super.attachBaseContext(withDefaultFontScale(newBase));
    }

    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // stopForeground(boolean) is the pre-API-24 form; from 24 the flag form is used. Both
        // remove the notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            stopForeground(true); // 停止前台服务--参数：表示是否移除之前的通知
        } else {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        super.onDestroy();

        Log.e("悬浮窗-1", "已关闭！");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // type only affects the log line, and the same notification is built either way.
        int type = intent != null ? intent.getIntExtra("type", 1) : 1;
        Logger2.debug("the create notification type is " + type + "----" + (type == 1 ? "true" : "false"));
        Notification notification = NotificationHelper.createNotification(this);
        // The service is promoted to foreground with notification id 888 on every start command.
        startForeground(888, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape starts the horizontal overlay. Any other orientation calls closeFp instead.
        this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        applyOrientation(this.landscape);

    }

}
