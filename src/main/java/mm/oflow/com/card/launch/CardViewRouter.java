/*
 * Chooses one card-recording overlay service from the game name, the player count and the deck
 * label, then starts it. Before starting, it copies the classified values into the intent and
 * saves the same values through SettingsStore. The checks run in a fixed priority: 赖 or 花牌 games
 * first, then 干瞪眼, then player counts above four, then four or fewer. Any exception, including a
 * non-numeric player count, is caught and printed, and no service is started.
 */
package mm.oflow.com.card.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import mm.oflow.com.config.HandClassifier;
import mm.oflow.com.eflow.use.p1.Jpshow_p1Service;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;
import mm.oflow.com.eflow.use.p2.lai.Jpshowlai_p2Service;
import mm.oflow.com.euflow.use.gdy.Jpshow_GdyService;
import mm.oflow.com.euflow.use.r4min.Jpshow_r4minService;
import mm.oflow.com.euflow.use.r5.Jpshow_r5Service;
import mm.oflow.com.euflow.use.r6.Jpshow_r6Service;
import mm.oflow.com.euflow.use.rnum.Jpshow_numr5Service;
import mm.oflow.com.euflow.use.ur6.Jpshow_ur6Service;
import mm.oflow.com.ycust.use.prefs.SettingsStore;

// 记牌视图路由：按游戏名、玩家人数和牌型选择记牌服务，保存参数后启动
public class CardViewRouter {

    public static void route(Context ctx, String porks, String game) {
        try {
            Log.e("记牌视图1", "plat=" + porks + "，game=" + game);

            HandClassifier c = new HandClassifier(porks, game);
            // Integer.valueOf throws NumberFormatException if playerCount is not numeric, and the
            // catch below then aborts the whole route.
            int pnum = Integer.valueOf(c.playerCount);
            String showPai = c.deckLabel;

            Intent serIntent = null;

            // Game-name checks come before the player count, so a 5-player 赖 game still gets
            // Jpshowlai_p2Service.
            if (game.contains("赖") || game.contains("花牌")) {
                serIntent = new Intent(ctx.getApplicationContext(),
                        Jpshowlai_p2Service.class);
            } else if (game.contains("干瞪眼")) {
                serIntent = new Intent(ctx.getApplicationContext(),
                        Jpshow_GdyService.class);
            } else if (pnum > 4) {
                // Exactly five players splits on a "-窄" marker in the game name, and six or more
                // fall through to the deck-count check.
                if (pnum == 5) {
                    if (game.contains("-窄")) {
                        serIntent = new Intent(ctx.getApplicationContext(),
                                Jpshow_numr5Service.class);
                    } else {
                        serIntent = new Intent(ctx.getApplicationContext(),
                                Jpshow_r5Service.class);
                    }
                } else {
                    Log.e("几副牌", "" + showPai);

                    // Only the deck label decides here. For example, player 6 with "六副牌" gives
                    // Jpshow_ur6Service, and player 7 with "4副牌" gives Jpshow_r6Service.
                    if (showPai.contains("6副牌") || showPai.contains("六副牌")) {
                        serIntent = new Intent(ctx.getApplicationContext(),
                                Jpshow_ur6Service.class);
                    } else {
                        serIntent = new Intent(ctx.getApplicationContext(),
                                Jpshow_r6Service.class);
                    }
                }
            } else {
                // With four or fewer players, "-窄" matters only at exactly four. Otherwise a 2 or
                // 二 in the deck label picks the two-deck service, and anything else picks the
                // single-deck one.
                if (pnum == 4 && game.contains("-窄")) {
                    serIntent = new Intent(ctx.getApplicationContext(),
                            Jpshow_r4minService.class);
                } else if (c.deckLabel.contains("2") || c.deckLabel.contains("二")) {
                    serIntent = new Intent(ctx.getApplicationContext(),
                            Jpshow_p2Service.class);
                } else
                    serIntent = new Intent(ctx.getApplicationContext(),
                            Jpshow_p1Service.class);

            }

            // Every branch above assigns serIntent, so these extras always go onto a real intent.
            serIntent.putExtra("porks", c.deckLabel);
            serIntent.putExtra("player", c.playerCount);
            serIntent.putExtra("dp_num", c.teamSize);
            serIntent.putExtra("sp_num", c.maxCardsLabel);
            serIntent.putExtra("gametype", c.gameName);
            // The same five values are saved before the start call, so an exception while saving
            // also keeps the service from starting.
            SettingsStore.saveDpNum(c.teamSize, ctx.getApplicationContext()); SettingsStore.saveSpNum(c.maxCardsLabel, ctx.getApplicationContext());
            SettingsStore.savePlayer(c.playerCount, ctx.getApplicationContext()); SettingsStore.savePorks(c.deckLabel, ctx.getApplicationContext()); SettingsStore.saveGameType(c.gameName, ctx.getApplicationContext());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ctx.startForegroundService(serIntent);
            } else {
                ctx.startService(serIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
