/*
 * Chooses which classic score table to build for a game string. A player type containing 2 or 二
 * takes precedence over the game's 4人 or 四人 marker, and every other case uses ClassicDefaultTable.
 * Each call logs both inputs at error level before returning the chosen map.
 */
package mm.oflow.com.dflow.scoring.classic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ClassicScoreRouter {

    public static Map<String, Integer> route(String playerType, String game) {
        Map<String, Integer> scores = new HashMap<>();

        if (playerType.contains("2") || playerType.contains("二")) {
            scores = ClassicScoreTable.buildScores(game);
        }
        else if (game.contains("4人") || game.contains("四人")) {
            scores = ClassicSpecialTable.buildScores(game);
        }
        else {
            scores = ClassicDefaultTable.buildScores(game);
        }

        Log.e("lai-porks=" + playerType, "pgame=" + game);

        return scores;
    }
}
