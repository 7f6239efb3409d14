/*
 * Chooses one of three card-view services from the player count and deck label that HandClassifier
 * derives from the platform and game strings, then starts it. The classification is copied into
 * the intent extras and also saved through SettingsStore before the service starts. When no
 * service fits, a long toast is shown instead. Any exception, such as a player count that is not
 * numeric, is printed and dropped.
 */
package mm.oflow.com.vshu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import mm.oflow.com.common.ToastUtil;
import mm.oflow.com.config.HandClassifier;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;
import mm.oflow.com.ycust.use.prefs.SettingsStore;
import mm.oflow.com.vshu.vuse.player.Jvpshow_p1Service;
import mm.oflow.com.vshu.vuse.vp4.Jvpshow_p4Service;

public class CardViewLauncher {
    public static void launch(Context context, String plat, String game) {
        try {
            Log.e("WEB记牌视图1", "plat=" + plat + "，game=" + game);
            Intent launchIntent = null;
            HandClassifier gameInfo = new HandClassifier(plat, game);
            // Integer.valueOf throws NumberFormatException when playerCount is not a number; the
            // catch at the end absorbs it, so nothing launches and no toast appears.
            int pNum = Integer.valueOf(gameInfo.playerCount);
            String ponkes = gameInfo.deckLabel;
            // Choice of service: exactly 5 players gives Jvpshow_p4Service; more than 5 gives none
            // and only logs the deck label; 4 or fewer gives Jpshow_p2Service when the deck label
            // contains "2" or "二", otherwise Jvpshow_p1Service. For example, playerCount "3" with
            // a label containing "2" goes to Jpshow_p2Service.
            if (pNum > 4) {
                if (pNum == 5) {
                    launchIntent = new Intent(context.getApplicationContext(), Jvpshow_p4Service.class);
                } else {
                    Log.e("几副牌", "" + ponkes);
                }
            } else if (!gameInfo.deckLabel.contains("2") && !gameInfo.deckLabel.contains("二")) {
                launchIntent = new Intent(context.getApplicationContext(), Jvpshow_p1Service.class);
            } else {
                launchIntent = new Intent(context.getApplicationContext(), Jpshow_p2Service.class);
            }
            if (launchIntent != null) {
                launchIntent.putExtra("porks", gameInfo.deckLabel);
                launchIntent.putExtra("player", gameInfo.playerCount);
                launchIntent.putExtra("dp_num", gameInfo.teamSize);
                launchIntent.putExtra("sp_num", gameInfo.maxCardsLabel);
                launchIntent.putExtra("gametype", gameInfo.gameName);
                // The same five values sent as extras are persisted, each through the application
                // context.
                SettingsStore.saveDpNum(gameInfo.teamSize, context.getApplicationContext()); SettingsStore.saveSpNum(gameInfo.maxCardsLabel, context.getApplicationContext());
                SettingsStore.savePlayer(gameInfo.playerCount, context.getApplicationContext()); SettingsStore.savePorks(gameInfo.deckLabel, context.getApplicationContext()); SettingsStore.saveGameType(gameInfo.gameName, context.getApplicationContext());
                // From API 26 a service started this way has to be started with
                // startForegroundService, and the service must then call startForeground itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(launchIntent);
                } else {
                    context.startService(launchIntent);
                }
            } else {
                // Reached only when more than five players were classified, because every other
                // branch sets an intent.
                String hint;
                if (launchIntent != null) {
                    launchIntent.putExtra("type", 1);
                    context.startService(launchIntent);
                    hint = "仅展示显示图";
                } else {
                    hint = "查无此平台或游戏的记牌功能";
                }
                ToastUtil.showLong(context, hint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
