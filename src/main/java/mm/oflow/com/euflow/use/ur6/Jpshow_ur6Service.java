/*
 * Runs one Ur6PlaybackController per playback run and feeds it from three broadcast receivers.
 * onStartCommand calls initialize only when the inherited running flag is false and active is
 * true. initialize reads the intent extras, builds a new controller from them, registers the
 * receivers on the first run only, and starts playback. Every receiver drops a broadcast when
 * isAllowedApp is false. The stop receiver releases the controller and clears running so a later
 * start command can build a fresh one, and onDestroy unregisters the receivers and releases the
 * last controller.
 */
package mm.oflow.com.euflow.use.ur6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.basv.Bc_ViewService;

/**
 * Service that owns one Ur6PlaybackController per run; its three receivers pass broadcasts to it
 * only while isAllowedApp holds.
 */
public class Jpshow_ur6Service extends Bc_ViewService {

    private Ur6PlaybackController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        locked = true;
    }

    @Override
    public void onDestroy() {
        // Receivers are registered only together with the first controller, so a null controller
        // means nothing was registered or started, and both steps are skipped.
        if (controller != null) {
            unregisterReceivers();
            controller.stopAll();
        }
        super.onDestroy();
        Log.e("服务", "关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command that arrives while a run is in progress, or while active is false, goes
        // straight to the base class without rebuilding anything.
        if (!running && active) {
            initialize(intent);
        }
        System.out.println("输出2：");
        return super.onStartCommand(intent, flags, startId);
    }

    protected void initialize(Intent intent) {
        readExtras(intent);
        // Read before the field is overwritten: a non-null old controller means an earlier run
        // already registered the receivers, so a restart after a stop broadcast reuses them
        // instead of registering them twice.
        boolean registered = controller != null;
        // Built after readExtras because its arguments are the inherited fields that call fills.
        controller = new Ur6PlaybackController(this, player, s2, gameType, porks);
        if (!registered) {
            registerReceivers();
        }
        startPlayback();
    }

    BroadcastReceiver uacReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                String uac = intent.getStringExtra("uac");
                String player = intent.getStringExtra("player");
                String typ = intent.getStringExtra("typ");
                Logger2.error("A-收到广播C=" +uac+","+player);
                if (!isAllowedApp(context)) return;
                // A missing uac or typ extra throws NullPointerException here, which the catch
                // below only prints; an empty uac is ignored.
                if (uac.length() > 0) {
                    // Any typ containing the digit 1, such as "1" or "21", routes to playCard;
                    // every other value, including an empty one, routes to playPlayerCard with the
                    // player extra.
                    if (typ.contains("1")) {
                        dispatchAction(uac);
                    } else {
                        dispatchPlayerCard(uac, player);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String uic = intent.getStringExtra("acts01");
            try {
                Logger2.error("B-收到动作广播=" +uic);
                if (!isAllowedApp(context)) return;
                // A null acts01 extra ends in the caught NullPointerException; a non-empty value
                // goes to sendAction, which reaches all five parts of the controller.
                if (uic.length() > 0) {
                    controller.sendAction(uic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void unregisterReceivers() {
        unregisterReceiver(stopReceiver);
        unregisterReceiver(uacReceiver);
        unregisterReceiver(actionReceiver);
    }

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!isAllowedApp(context)) return;
            // The running check means repeated stop broadcasts release the controller only once;
            // the receivers stay registered so a later start command can begin a new run.
            if (running) {
                running = false;
                controller.stopAll();
            }
        }
    };

    private void registerReceivers() {
        BroadcastHelper.registerAction(this, stopReceiver, "action_stop_jipai");
        BroadcastHelper.registerAction(this, uacReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this, actionReceiver, "action_card_value");
    }

    private void startPlayback() {
        running = true;
        controller.startAll();
    }

    public void dispatchPlayerCard(String uac, String player) {
        controller.playPlayerCard(uac, player);
    }

    public void dispatchAction(String uac) {
        controller.playCard(uac);
    }

}
