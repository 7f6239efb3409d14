package mm.oflow.com.eflow.use.p2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.basv.Bc_ViewService;

public class Jpshow_p2Service extends Bc_ViewService {
    private CardModulesTwo controller;

    /**
     * Extras: uac, player and typ. A typ containing "1" routes to handleCard, anything else to
     * handlePlayer, and an empty uac is ignored. Exceptions are caught so one bad broadcast does
     * not stop later ones.
     */
    BroadcastReceiver uacReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String uac = intent.getStringExtra("uac");
                String player = intent.getStringExtra("player");
                String typ = intent.getStringExtra("typ");
                mm.oflow.com.common.Logger2.error("A-收到广播C="
                        + uac + "," + player);

                // The check comes after logging, so rejected broadcasts are still logged.
                if (!isAllowedApp(context)) { return; }

                if (uac.length() > 0) {
                    if (typ.contains("1")) {
                        handleCard(uac);
                    } else {
                        handlePlayer(uac, player);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    };

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String acts = intent.getStringExtra("acts01");
            try {
                mm.oflow.com.common.Logger2.error("B-收到动作广播=" + acts);

                if (!isAllowedApp(context)) { return; }
                if (acts.length() > 0) { controller.handleAction(acts); }
            } catch (Exception e) { e.printStackTrace(); }
        }
    };

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAllowedApp(context)) { return; }
            // The locked guard makes repeated stop broadcasts run stopAll only once.
            if (locked) {
                locked = false;
                controller.stopAll();
            }
        }
    };

    private void registerReceivers() {
        BroadcastHelper.registerAction(this,
                stopReceiver, "action_stop_jipai");
        BroadcastHelper.registerAction(this,
                uacReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this,
                actionReceiver, "action_card_value");
    }

    private void start() {
        locked = true;
        controller.startAll();
    }

    public void handlePlayer(String uac, String player) {
        // Unlike the p1 service, there is no paused gate here; player updates are forwarded
        // even before any card update.
        controller.handlePlayer(uac, player);
    }

    protected void initFromIntent(Intent intent) {
        readExtras(intent);

        // The controller must exist before registerReceivers, because every receiver calls into
        // it.
        boolean registered = controller != null;
        controller = new CardModulesTwo(this,
                player, s2, gameType, porks);

        if (!registered) {
            registerReceivers();
        }
        start();
    }

    public void handleCard(String uac) {
        controller.handleCard(uac);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        visible = true;
    }

    @Override
    public void onDestroy() {
        // Receivers are removed first so no broadcast reaches the modules during stopAll.
        unregisterReceiver(stopReceiver);
        unregisterReceiver(uacReceiver);
        unregisterReceiver(actionReceiver);
        controller.stopAll();
        super.onDestroy();
        Log.e("服务","关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs only while not locked and when active; once locked, repeat start
        // commands just reach the base class.
        if (!locked && active) { initFromIntent(intent); }
        System.out.println("输出2：");
        return super.onStartCommand(intent, flags, startId);
    }
}
