package mm.qmt.com.spring.apage.ptong.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Map;

import com.spring.app.MyApp;

/**
 * Starts the card window of a custom game with the rules the screen collected, in the extras the
 * window reads (dp_num, sp_num, player, porks, gametype, g_position, g_angles, g_etype, g_hs).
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
            intent.putExtra("dp_num", bottomCards);
            intent.putExtra("sp_num", handCards);
            intent.putExtra("player", playerCount);
            intent.putExtra("porks", deckCount);
            intent.putExtra("gametype", "自定义-" + channel);
            intent.putExtra("g_position", opponentCards);
            intent.putExtra("g_angles", gameFx);
            intent.putExtra("g_etype", DigitParser.parseNumber(joker));
            intent.putExtra("g_hs", DigitParser.parseNumber(flower));
            for (Map.Entry<String, Integer> e : cardCounts.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            MyApp.isRunning = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
