/*
 * Once started while enabled and not running, builds a TableDispatcher from the values readIntent
 * loads and relays three broadcasts to it. A card broadcast is routed by its typ extra to action,
 * typed-card or player-card handling. An action broadcast is forwarded to every view. A stop
 * broadcast shuts the views down and clears running, so the next start command sets everything up
 * again. Receivers are registered on the first setup only and unregistered in onDestroy.
 */
package mm.oflow.com.ycust.use.hors.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.use.Base_yf_ViewService;

public class Ytshow_p1Service extends Base_yf_ViewService {
    private TableDispatcher dispatcher;
    /**
     * Any exception, including a NullPointerException from a missing uac or typ extra, is caught
     * and printed, so one malformed broadcast does not stop later ones.
     */
    BroadcastReceiver cardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String stringExtra = intent.getStringExtra("uac");
                String stringExtra2 = intent.getStringExtra("player");
                String stringExtra3 = intent.getStringExtra("typ");
                Logger2.error("A-\u6536\u5230\u5e7f\u64adC=" + stringExtra + "," + stringExtra2);
                // Nothing is handled unless isValidApp passes and uac is non-empty.
                if (Ytshow_p1Service.this.isValidApp(context) && stringExtra.length() > 0) {
                    // The checks use contains, so a typ such as "13" goes to handleActionValue,
                    // and any typ holding neither digit goes to handlePlayerCard.
                    if (stringExtra3.contains("1")) {
                        Ytshow_p1Service.this.handleActionValue(stringExtra);
                    } else if (stringExtra3.contains("3")) {
                        Ytshow_p1Service.this.handleTypedCard(stringExtra, stringExtra2);
                    } else {
                        Ytshow_p1Service.this.handlePlayerCard(stringExtra, stringExtra2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read outside the try, but a missing extra only fails at the length check, where the
            // NullPointerException is caught.
            String stringExtra = intent.getStringExtra("acts01");
            try {
                Logger2.error("B-\u6536\u5230\u52a8\u4f5c\u5e7f\u64ad=" + stringExtra);
                if (Ytshow_p1Service.this.isValidApp(context) && stringExtra.length() > 0) {
                    Ytshow_p1Service.this.dispatcher.dispatchAction(stringExtra);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Ytshow_p1Service.this.isValidApp(context)) {
                return;
            }
            // Shuts down only while running, so repeated stop broadcasts release the views once.
            // Clearing running lets onStartCommand build a new dispatcher.
            if (running) {
                running = false;
                dispatcher.shutdownModules();
            }
        }
    };

    private void registerReceivers() {
        BroadcastHelper.registerAction(this, this.stopReceiver, "action_stop_jipai");
        BroadcastHelper.registerAction(this, this.cardReceiver, "action_porkcard_value");
        BroadcastHelper.registerAction(this, this.actionReceiver, "action_card_value");
    }

    private void startSession() {
        running = true;
        this.dispatcher.startModules();
    }

    protected void setupService(Intent intent) {
        readIntent(intent);
        // Checked before the new dispatcher replaces the old one, so only the very first setup
        // registers receivers. Later setups reuse them, and they reach whichever dispatcher the
        // field then holds.
        boolean firstSetup = this.dispatcher == null;
        // A new dispatcher is built on every setup from the fields readIntent just filled. The
        // arguments map to TableDispatcher's parameters by position only.
        this.dispatcher = new TableDispatcher(this, player, spNum, gameType, porks, position, angles, etype, handSize);
        if (firstSetup) {
            registerReceivers();
        }
        startSession();
    }

    public void handleActionValue(String cards) {
        this.dispatcher.dispatchInput(cards);
        // Setting paused lets later player and typed-card broadcasts through. Until an action
        // value arrives, those are dropped.
        paused = true;
    }

    public void handlePlayerCard(String cards, String player) {
        // Player cards are also dropped while GameApp.cardResetFlag equals 1.
        if (paused && GameApp.cardResetFlag != 1) {
            this.dispatcher.dispatchCard(cards, player);
        }
    }

    public void handleTypedCard(String cards, String player) {
        // Input without '#' is ignored. For "34#3456", head is "34" and tail is "3456". Input such
        // as "34#" splits to one element, so parts[1] throws, and the card receiver catches it.
        if (paused && cards.contains("#")) {
            String[] parts = cards.split("\\#");
            String head = parts[0];
            String tail = parts[1];
            // The last argument, removeChars(tail, head), is what dispatchSeat sends to moduleA
            // and moduleE.
            this.dispatcher.dispatchSeat(head, player, tail, removeChars(tail, head));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.visible = true;
        Log.e("\u8bb0\u724c", "aa");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null dispatcher means setup never ran, so the receivers were never registered;
        // unregistering them would throw IllegalArgumentException.
        if (this.dispatcher != null) {
            unregisterReceiver(this.stopReceiver);
            unregisterReceiver(this.cardReceiver);
            unregisterReceiver(this.actionReceiver);
            this.dispatcher.shutdownModules();
        }
        Log.e("\u670d\u52a1A1", "\u5173\u95ed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs only when no session is running and the inherited enabled flag is set.
        // Otherwise the start command just passes to the superclass.
        if (!running && this.enabled) {
            setupService(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
