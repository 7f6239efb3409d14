package mm.oflow.com.xtf.serv.cbase;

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

public class Base_tf_ViewService extends Service {

    public static boolean running;
    protected boolean started = false;
    protected boolean autoStart = true;
    protected String gameType = "";
    protected String porkCards = "";
    protected int dpNum = 0;
    protected int spNum = 0;
    protected int playerNum = 0;
    protected boolean enabled = true;
    protected boolean ready = false;
    boolean landscape = false;

    protected int parseNumber(String input) {
        String digits = input.replaceAll("[^0-9]+", "");
        return Integer.parseInt(digits);

    }

    protected String removeChars(String text, String charset) {

        String filtered = "";
        for (char c : text.toCharArray()) {
            if (charset.indexOf(c) == -1) {
                filtered += c;
            }
        }
        return filtered;
    }

    protected void readExtras(Intent intent) {

        try {
            dpNum = parseNumber(intent.getStringExtra("dp_num"));
            spNum = parseNumber(intent.getStringExtra("sp_num"));
            playerNum = parseNumber(intent.getStringExtra("player"));
            porkCards = intent.getStringExtra("porks");
            gameType = intent.getStringExtra("gametype");

        } catch (Exception ex) {

            if (parseNumber(SettingsStore.loadSpNum(getApplicationContext())) > 0) {
                dpNum = parseNumber(SettingsStore.loadDpNum(getApplicationContext()));
                spNum = parseNumber(SettingsStore.loadSpNum(getApplicationContext()));
                playerNum = parseNumber(SettingsStore.loadPlayer(getApplicationContext()));
                porkCards = SettingsStore.loadPorks(getApplicationContext());
                gameType = SettingsStore.loadGameType(getApplicationContext());

            } else {

                try {
                    dpNum = parseNumber(intent.getStringExtra("dp_num"));
                } catch (Exception ignored) {
                }
            }
            ex.printStackTrace();
        }

        System.out.println("记牌显示输出A： 人数=" + playerNum + "，" + porkCards + "，" + dpNum + "，" + spNum + "，" + gameType);

    }

    public void setFloatWindow(boolean open) {

        if (open) {
            ServiceController.startHorInit(this);
        } else {
            ServiceController.closeFp(this);
        }
    }

    protected boolean isAllowedApp(Context context) {

        boolean valid = false;
        try {
            String pkgName = AppInfo.getPackageName(context);

            if (context.toString().contains(pkgName)
                    || "mm.qmt.com.spring".contains(pkgName)) {

                valid = true;

            } else {

                valid = "mm.qmt.com.autumn".contains(pkgName);
                if (!valid) {
                    Log.e("非法APP=", "A");
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return valid;
    }

    private static Context withDefaultFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;//1 - the value of 'fontScale' in the app configuration
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //重写此方法，并设置固定字体大小
        super.attachBaseContext(withDefaultFontScale(newBase));
    }


    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setFloatWindow(landscape);
    }

    @Override
    public void onDestroy() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }

        super.onDestroy();
        Log.e("悬浮窗-1", "已关闭！");
    }

    // 服务开启
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        System.out.println("记牌显示输出： 2=");
        int type = intent != null ? intent.getIntExtra("type", 1) : 1;
        Logger2.debug("the create notification type is " + type + "----" + (type == 1 ? "true" : "false"));

        Notification notification = NotificationHelper.createNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            startForeground(888, notification);
        }

        return super.onStartCommand(intent, flags, startId);

    }


}
