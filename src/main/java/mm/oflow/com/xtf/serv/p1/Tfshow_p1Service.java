package mm.oflow.com.xtf.serv.p1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.serv.cbase.Base_tf_ViewService;

public class Tfshow_p1Service extends Base_tf_ViewService {

    private PanelCoordinator coordinator;

    BroadcastReceiver cardValueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String currentCard = intent.getStringExtra("uac");

                String seat = intent.getStringExtra("player");

                String ops = intent.getStringExtra("typ");
                Logger2.info("A-收到广播C=" + currentCard + "," + seat);
                if (isAllowedApp(context) && currentCard.length() > 0) {

                    if (ops.contains("1")) {
                        onPorkAction(currentCard);
                    } else if (ops.contains("3")) {
                        onCardResult(currentCard, seat);
                    } else {
                        onAction(currentCard, seat);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getStringExtra("acts01");

            try {
                Logger2.info("B-收到动作广播=" + action);
                if (isAllowedApp(context) && action.length() > 0) {
                    coordinator.handleBroadcast(action);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (isAllowedApp(context)) {

                if (started) {
                    started = false;
                    coordinator.release();
                }
            }
        }

    };


    private void registerReceivers() {

        BroadcastHelper.registerAction(this, stopReceiver,
                "action_stop_jipai");
        BroadcastHelper.registerAction(this, cardValueReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this, actionReceiver, "action_card_value");

    }

    private void startCoordinator() {

        started = true;
        coordinator.startAll();
    }

    /**
     * 初始化服务配置
     */

    protected void initSession(Intent intent) {


        readExtras(intent);

        boolean registered = coordinator != null;
        coordinator = new PanelCoordinator(this,
                playerNum, spNum, gameType, porkCards);

        if (!registered) {
            registerReceivers();
        }
        startCoordinator();
    }

    public void onPorkAction(String card) {

        coordinator.sendAction(card);
        ready = true;
    }

    public void onAction(String card, String seat) {

        if (ready && GameApp.cardResetFlag != 1) {

            coordinator.sendActionPair(card, seat);

        }

    }

    public void onCardResult(String card, String seats) {

        if (ready && card.contains("#")) {
            String[] nocards = card.split("\\#");
            String handcard = nocards[0];
            String othercard = nocards[1];

            String nowcard = removeChars(othercard, handcard);
            coordinator.sendResult(handcard, seats, othercard, nowcard);
        }
    }



    @Override
    public void onCreate() {

        super.onCreate();
        running = true;

        Log.e("记牌", "aa");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        unregisterReceiver(cardValueReceiver);
        unregisterReceiver(actionReceiver);
        coordinator.release();
        super.onDestroy();
        Log.e("服务", "关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!started) {
            if (autoStart) {
                initSession(intent);
            }
        }

        return super.onStartCommand(intent, flags, startId);

    }
}
