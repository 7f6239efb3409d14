package mm.oflow.com.vshu.vuse.vp4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.serv.cbase.Base_tf_ViewService;
import mm.oflow.com.ycust.bshow.flovs.game.flow.engine.EngineFlowAltView;

/**
 * Service that builds the three player views and the start/stop lamp on the first start command and
 * then drives the views from three broadcasts. They are built again only after the stop broadcast has
 * cleared started.
 */
public class Jvpshow_p4Service extends Base_tf_ViewService {

    private PlayerViewManager playerViewManager;
    private EngineFlowAltView lamp;

    // 广播接收器方法1-牌值消息
    BroadcastReceiver porkcardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String acts = intent.getStringExtra("uac");
                String player = intent.getStringExtra("player");
                String typ = intent.getStringExtra("typ");
                Logger2.error("A-收到广播C=" + acts + "," + player);

                // Empty actions are dropped. A typ containing "1" carries card values, and
                // anything else is forwarded as a per-player event. A missing extra reads as null,
                // and the resulting exception is caught and only printed.
                if (isAllowedApp(context) && acts.length() > 0) {
                    if (typ.contains("1")) {
                        onCardValue(acts);
                    } else {
                        sendEvent(acts, player);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 广播接收器方法2-消息只用处理无需广播
    BroadcastReceiver cardValueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actidx = intent.getStringExtra("acts01");
            try {
                Logger2.error("B-收到动作广播=" + actidx);
                if (isAllowedApp(context) && actidx.length() > 0) {
                    playerViewManager.dispatchAction(actidx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 广播接收器方法3-消息只用处理无需广播
    BroadcastReceiver stopJipaiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing started lets the next start command build a fresh manager through
            // initPlayer.
            if (isAllowedApp(context) && started) {
                started = false;
                ready = false;
                playerViewManager.release();
                lamp.releasePanel();
            }
        }
    };

    private void registerReceivers() {
        BroadcastHelper.registerAction(this, stopJipaiReceiver, "action_stop_jipai");
        BroadcastHelper.registerAction(this, porkcardReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this, cardValueReceiver, "action_card_value");
    }

    private void startPlayer() {
        started = true;
        playerViewManager.start();
        lamp.setup();
    }

    public void sendEvent(String code, String player) {
        // Player events are passed on only after onCardValue has run at least once, so the views
        // receive card values first.
        if (ready) {
            playerViewManager.sendEvent(code, player);
        }
    }

    protected void initPlayer(Intent intent) {
        readExtras(intent);

        boolean registered = playerViewManager != null;
        // playerCount, spNum, gameType and porks are filled by readExtras, so it must run before
        // this line.
        playerViewManager = new PlayerViewManager(this, playerNum, spNum, gameType, porkCards);
        lamp = new EngineFlowAltView(this, playerNum, spNum, gameType, porkCards, 0, 0, 0, 0);
        // Receivers are registered only after the manager exists, because every handler calls into
        // it.
        if (!registered) {
            registerReceivers();
        }
        startPlayer();
    }

    public void onCardValue(String values) {
        playerViewManager.onEvent(values);
        ready = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        autoStart = true;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopJipaiReceiver);
        unregisterReceiver(porkcardReceiver);
        unregisterReceiver(cardValueReceiver);
        playerViewManager.release();
        lamp.releasePanel();
        super.onDestroy();
        Log.e("服务", "关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands leave the running views as they are and go straight to the
        // superclass.
        if (!started && enabled) {
            initPlayer(intent);
        }
        System.out.println("输出2：");
        return super.onStartCommand(intent, flags, startId);
    }

}
