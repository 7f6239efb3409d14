package mm.oflow.com.eflow.use.p2.lai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.basv.Bc_ViewService;

/**
 * Two-deck overlay service for the wild-card (赖/花牌) games: the same windows as the two-deck
 * service, with the wild-card counter.
 */
public class Jpshowlai_p2Service extends Bc_ViewService {
    private LaiModules controller;

    BroadcastReceiver uacReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String uac = intent.getStringExtra("uac");
                String player = intent.getStringExtra("player");
                String typ = intent.getStringExtra("typ");
                mm.oflow.com.common.Logger2.error("A-收到广播C="
                        + uac + "," + player);

                if (!isAllowedApp(context)) { return; }

                if (uac.length() > 0) {
                    if (typ.contains("1")) {
                        controller.handleCard(uac);
                    } else {
                        controller.handlePlayer(uac, player);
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

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        unregisterReceiver(uacReceiver);
        unregisterReceiver(actionReceiver);
        controller.stopAll();
        super.onDestroy();
        Log.e("服务","关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!locked && active) {
            readExtras(intent);
            boolean registered = controller != null;
            controller = new LaiModules(this, player, s2, gameType, porks);
            if (!registered) {
                registerReceivers();
            }
            locked = true;
            controller.startAll();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
