/*
 * Picks and starts one of four overlay services from the game settings after saving those
 * settings. launch wraps the strings in a GameConfig and chooses the service by player count and
 * orientation. It copies the config values into the intent extras that
 * Base_yf_ViewService.readIntent looks up, and stores them through SettingsStore.saveGameState for
 * that method's fallback path. The service is then started, in the foreground on API 26 and up.
 * Any exception, such as a non-numeric count, is printed and nothing is started.
 */
package mm.oflow.com.ycust.use;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Map;

import mm.oflow.com.ycust.use.config.GameConfig;
import mm.oflow.com.ycust.use.hors.dispatch.Ytshow_p1Service;
import mm.oflow.com.ycust.use.hors.p2.Ytshow_p2Service;
import mm.oflow.com.ycust.use.hvsp1.p1.Yvshow_p1Service;
import mm.oflow.com.ycust.use.hvsp1.p2.Yvshow_p2Service;
import mm.oflow.com.ycust.use.prefs.SettingsStore;

public class NotifyLauncher {

    public static void launch(Context context,
                              String plat, String game, String spNum, String porks,
                              String player, String orientation,
                              int etype, Map<String, Integer> deski, int hs) {

        try {
            Log.e("通用-记牌视图-a", "plat=" + plat + "，game=" + game + "，gfx=" + orientation + "，etype=" + etype + "，hs=" + hs + "，player=" + player + "，spnum=" + spNum);

            GameConfig gameConfig = new GameConfig(plat, game, spNum, porks, player, orientation, etype);

            // more than four players use the second layout; "横" selects the landscape service
            Intent showIntent;
            // playerCount must parse as an integer: "5" selects a p2 service, while "4" or fewer
            // selects a p1 service.
            if (Integer.valueOf(gameConfig.playerCount) > 4) {
                if (orientation.contains("横")) {
                    showIntent = new Intent(context.getApplicationContext(), Ytshow_p2Service.class);
                } else {
                    showIntent = new Intent(context.getApplicationContext(), Yvshow_p2Service.class);
                }
            } else {
                if (orientation.contains("横")) {
                    showIntent = new Intent(context.getApplicationContext(), Ytshow_p1Service.class);
                } else {
                    showIntent = new Intent(context.getApplicationContext(), Yvshow_p1Service.class);
                }
            }
            // These keys must match the ones readIntent reads: g_hs and g_etype as ints, the rest
            // as strings, most of them passed through parseNumber.
            showIntent.putExtra("g_hs", hs);
            showIntent.putExtra("g_etype", etype);
            showIntent.putExtra("porks", gameConfig.deputyRule);
            showIntent.putExtra("player", gameConfig.playerCount);
            showIntent.putExtra("dp_num", gameConfig.maxPlayers);
            showIntent.putExtra("sp_num", gameConfig.baseScore);
            showIntent.putExtra("gametype", gameConfig.gameName);
            showIntent.putExtra("g_position", gameConfig.screenMode);
            showIntent.putExtra("g_angles", gameConfig.rotation);

            // Saving happens before the start so a service whose intent fails to parse can recover
            // these values. screenMode, rotation, extraOne and extraTwo must be numeric strings,
            // or the launch stops here and no service starts.
            SettingsStore.saveGameState(gameConfig.maxPlayers, gameConfig.baseScore, gameConfig.playerCount, gameConfig.deputyRule, gameConfig.gameName,
                    Integer.valueOf(gameConfig.screenMode), Integer.valueOf(gameConfig.rotation), Integer.valueOf(gameConfig.extraOne),
                    context.getApplicationContext(), deski, Integer.valueOf(gameConfig.extraTwo));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 this call requires the started service to call startForeground,
                // which Base_yf_ViewService.onStartCommand does.
                context.startForegroundService(showIntent);
            } else {

                context.startService(showIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
