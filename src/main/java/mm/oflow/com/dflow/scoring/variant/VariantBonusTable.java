/*
 * Builds the score map VariantScoreRouter returns when porks contains 2 or 二. Each of the 13 rank
 * keys starts at 8, E at 4 and csum at 108. One outer game marker is then chosen by first match,
 * and its inner test may adjust a few keys. When the inner test fails, the base table is returned
 * unchanged. Unlike the classic tables, no L key is ever put here, so HashMap.get of L on this map
 * returns null.
 */
package mm.oflow.com.dflow.scoring.variant;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class VariantBonusTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();

        map.put("3", 8);
        map.put("4", 8);
        map.put("5", 8);
        map.put("6", 8);
        map.put("7", 8);
        map.put("8", 8);
        map.put("9", 8);
        map.put("10", 8);
        map.put("J", 8);
        map.put("Q", 8);
        map.put("K", 8);
        map.put("A", 8);
        map.put("2", 8);
        map.put("E", 4);
        map.put("csum", 108);

        // Most puts in these branches rewrite the base value; the real change here is 3 and 4
        // going to 0, so csum drops by 16 to 92.
        if (a.contains("二七王")) {
            if (a.contains("28")){
                map.put("3", 0);
                map.put("4", 0);
                map.put("5", 8);
                map.put("6", 8);
                map.put("7", 8);
                map.put("8", 8);
                map.put("9", 8);
                map.put("10", 8);
                map.put("J", 8);
                map.put("Q", 8);
                map.put("K", 8);
                map.put("A", 8);
                map.put("2", 8);
                map.put("E", 4);
                map.put("csum", 92);
            }
        }
        else if(a.contains("刨幺")){
            // The test passes for any game string containing 25 or the digit 3; only 3 changes, to
            // 0, so csum is 108 − 8 = 100.
            if (a.contains("25") ||a.contains("3") ){
                map.put("3", 0);
                map.put("4", 8);
                map.put("5", 8);
                map.put("6", 8);
                map.put("7", 8);
                map.put("8", 8);
                map.put("9", 8);
                map.put("10", 8);
                map.put("J", 8);
                map.put("Q", 8);
                map.put("K", 8);
                map.put("A", 8);
                map.put("2", 8);
                map.put("E", 4);
                map.put("csum", 100);
            }
        }
        else if(a.contains("打拱")){
            // Only E changes, from 4 to 8, raising csum by 4 to 112.
            if (a.contains("8王") ){
                map.put("3", 8);
                map.put("4", 8);
                map.put("5", 8);
                map.put("6", 8);
                map.put("7", 8);
                map.put("8", 8);
                map.put("9", 8);
                map.put("10", 8);
                map.put("J", 8);
                map.put("Q", 8);
                map.put("K", 8);
                map.put("A", 8);
                map.put("2", 8);
                map.put("E", 8);
                map.put("csum", 112);
            }
        }
        else if(a.contains("双扣")){
            // 3, 4 and 5 drop to 0, so csum is 108 − 24 = 84.
            if (a.contains("21")){
                map.put("3", 0);
                map.put("4", 0);
                map.put("5", 0);
                map.put("6", 8);
                map.put("7", 8);
                map.put("8", 8);
                map.put("9", 8);
                map.put("10", 8);
                map.put("J", 8);
                map.put("Q", 8);
                map.put("K", 8);
                map.put("A", 8);
                map.put("2", 8);
                map.put("E", 4);
                map.put("csum", 84);
            }
        }
        else if (a.contains("五十K") ) {
            // 3 falls by 2 and E rises by 2, so csum stays 108.
            if (a.contains("6王")) {
                map.put("3", 6);
                map.put("4", 8);
                map.put("5", 8);
                map.put("6", 8);
                map.put("7", 8);
                map.put("8", 8);
                map.put("9", 8);
                map.put("10", 8);
                map.put("J", 8);
                map.put("Q", 8);
                map.put("K", 8);
                map.put("A", 8);
                map.put("2", 8);
                map.put("E", 6);
                map.put("csum", 108);
            }
        }
         // Logs the game string at error level on every call, matched or not.
         Log.e("两副牌B=1", "a="+a);
        return map;
    }

}
