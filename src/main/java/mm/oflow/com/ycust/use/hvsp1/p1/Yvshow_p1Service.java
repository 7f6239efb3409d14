/*
 * Runs a card display as a service driven by broadcasts. The first accepted start command reads
 * settings from the intent, builds a CardPlayerP1 and registers three receivers. Card values,
 * plays and tagged values share one action and are told apart by the typ extra; card names for
 * stop commands and the stop signal each have their own action. The base service's pending flag
 * pairs each start with one stop, and paused keeps plays and tagged values out until a card value
 * has been applied.
 */
package mm.oflow.com.ycust.use.hvsp1.p1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.use.Base_yf_ViewService;

public class Yvshow_p1Service extends Base_yf_ViewService {
    private CardPlayerP1 cardPlayer;

    BroadcastReceiver valueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String str = intent.getStringExtra("uac");
                String player = intent.getStringExtra("player");
                String type = intent.getStringExtra("typ");
                Logger2.error("A-收到广播C=" + str + "," + player);
                if (!isValidApp(context)) {
                    return;
                } else {
                    // A missing uac or typ extra throws a NullPointerException here or below, and
                    // the catch only prints it. typ is tested for 1 before 3, so a typ such as 13
                    // is handled as a card value; a typ with neither digit is a play action.
                    if (str.length() > 0) {
                        if (type.contains("1")) {
                            onCardValue(str);
                        } else if (type.contains("3")) {
                            onTaggedValue(str, player);
                        } else {
                            onPlayAction(str, player);
                        }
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
            String str = intent.getStringExtra("acts01");
            try {
                Logger2.error("B-收到动作广播=" + str);
                if (!isValidApp(context)) {
                    return;
                } else {
                    if (str.length() > 0) {
                        // cardPlayer is assigned before the receivers are registered, so it is set
                        // whenever this runs.
                        cardPlayer.stopCard(str);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isValidApp(context)) {
                return;
            } else {
                // Releases only once per start. Clearing pending also lets the next start command
                // build a fresh player.
                if (pending) {
                    pending = false;
                    cardPlayer.releaseAll();
                }
            }
        }
    };

    private void registerReceivers() {
        BroadcastHelper.registerAction(this, stopReceiver, "action_stop_jipai");
        BroadcastHelper.registerAction(this, valueReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this, actionReceiver, "action_card_value");
    }

    private void startPlayer() {
        pending = true;
        cardPlayer.startAll();
    }

    protected void initFromIntent(Intent intent) {
        readIntent(intent);
        // cardPlayer is null only before the first build, so the receivers are registered once.
        // Later starts replace the player, and the receivers reach the new one through the field.
        boolean registered = cardPlayer != null;
        cardPlayer = new CardPlayerP1(this, player, spNum, gameType, porks, position, angles, etype,handSize);
        if (!registered) {
            registerReceivers();
        }
        startPlayer();
    }

    public void onCardValue(String cardValue) {
        cardPlayer.playCard(cardValue);
        // Setting paused opens the gate that onPlayAction and onTaggedValue check, so plays and
        // tagged values that arrive before the first card value are ignored.
        paused = true;
    }

    public void onPlayAction(String cardValue, String cardAction) {
        if (!paused) return;
        // Plays are also dropped while the shared reset flag is 1.
        if (GameApp.cardResetFlag == 1) return;
        cardPlayer.playCardAction(cardValue, cardAction);
    }

    public void onTaggedValue(String value, String player) {
        if (!paused) return;

        if (value.contains("#")) {
            // A value such as A#B gives taggedValue A and vArr B, and s is the result of
            // removeChars on B with A. A value ending in # splits into one element, so reading
            // index 1 throws, and valueReceiver's catch prints the exception.
            String[] taggedValues = value.split("\\#");
            String taggedValue = taggedValues[0];
            String vArr = taggedValues[1];
            String s = removeChars(vArr, taggedValue);
            cardPlayer.playTagged(taggedValue, player, vArr, s);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        visible = true;
        Log.e("记牌", "aa");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers are removed before the player is released, so no later broadcast can reach
        // a released player.
        unregisterReceiver(stopReceiver);
        unregisterReceiver(valueReceiver);
        unregisterReceiver(actionReceiver);
        cardPlayer.releaseAll();
        Log.e("服务B1", "关闭");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while running changes nothing. enabled must also be set for the first
        // start to happen.
        if (!pending && enabled) {
            initFromIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }


}
