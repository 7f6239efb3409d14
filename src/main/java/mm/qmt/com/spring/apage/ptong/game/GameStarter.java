package mm.qmt.com.spring.apage.ptong.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Map;

import com.spring.app.MyApp;
import mm.oflow.com.ycust.use.NotifyLauncher;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;

/**
 * Starts a custom game: saves it as the running game (the "running" preferences the capture
 * service reads through PaltingPrefs), starts its capture service and hands the card window to
 * NotifyLauncher with the rules the screen collected.
 */
public class GameStarter {

    private final Context context;
    private final Activity activity;

    public GameStarter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean start(String channel, Intent intent, String deckCount, String playerCount, String handCards,
                         String gameFx, String bottomCards, String opponentCards, String joker, String flower,
                         Map<String, Integer> cardCounts) {
        try {
            // The name carries what the tables and workers look for: 副牌, 人, 张, 底牌有, 明牌是.
            String game = gameFx + "-自定义-" + deckCount + "-" + playerCount + handCards
                    + "-底牌" + bottomCards + "-明牌" + opponentCards;
            context.getSharedPreferences("running", Context.MODE_PRIVATE).edit()
                    .putString("currentGameName", game).putString("curtsp", handCards)
                    .putString("curtdp", bottomCards).putString("curtren", playerCount)
                    .putString("curtnum", "" + cardCounts.get("p_all")).commit();
            // The service's expiry check compares the bought time of this deck count's tier.
            MyApp.expireTime = deckCount.contains("1副") ? SptPrefs.getSpIn()
                    : deckCount.contains("2副") ? SptPrefs.getSpIn2() : SptPrefs.getSpIn3();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            NotifyLauncher.launch(context, channel, game, handCards, deckCount, playerCount, gameFx,
                    DigitParser.parseNumber(joker), cardCounts, DigitParser.parseNumber(flower));
            MyApp.isRunning = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
