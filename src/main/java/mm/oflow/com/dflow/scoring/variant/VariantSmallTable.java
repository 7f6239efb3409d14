/*
 * Builds the map VariantScoreRouter returns when porks contains 6 or 六: the 13 rank keys at 24 and
 * E at 12, giving csum 324. A 够级 game containing 6 or 六 instead sets 3 to 6, giving 6 + 288 + 12 =
 * 306.
 */
package mm.oflow.com.dflow.scoring.variant;

import java.util.HashMap;
import java.util.Map;

public class VariantSmallTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();

        // A 够级 string with neither 6 nor 六 puts nothing, so the caller receives an empty map.
        if (a.contains("够级")) {
            if (a.contains("6") || a.contains("六")) {
                map.put("3", 6);
                map.put("4", 24);
                map.put("5", 24);
                map.put("6", 24);
                map.put("7", 24);
                map.put("8", 24);
                map.put("9", 24);
                map.put("10", 24);
                map.put("J", 24);
                map.put("Q", 24);
                map.put("K", 24);
                map.put("A", 24);
                map.put("2", 24);
                map.put("E", 12);
                map.put("csum", 306);
            }
        }
        else {
            map.put("3", 24);
            map.put("4", 24);
            map.put("5", 24);
            map.put("6", 24);
            map.put("7", 24);
            map.put("8", 24);
            map.put("9", 24);
            map.put("10", 24);
            map.put("J", 24);
            map.put("Q", 24);
            map.put("K", 24);
            map.put("A", 24);
            map.put("2", 24);
            map.put("E", 12);
            map.put("csum", 324);
        }

        return map;
    }

}
