/*
 * Builds the map VariantScoreRouter returns when porks contains 3 or 三: each of the 13 rank keys
 * at 12, E at 6 and csum 162, which is 13 × 12 + 6.
 */
package mm.oflow.com.dflow.scoring.variant;

import java.util.HashMap;
import java.util.Map;

public class VariantThreeTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();

            // Both branches put the same values, so whether a contains 拖三字 does not change the
            // returned map.
            if (a.contains("拖三字")) {
                map.put("3", 12);
                map.put("4", 12);
                map.put("5", 12);
                map.put("6", 12);
                map.put("7", 12);
                map.put("8", 12);
                map.put("9", 12);
                map.put("10", 12);
                map.put("J", 12);
                map.put("Q", 12);
                map.put("K", 12);
                map.put("A", 12);
                map.put("2", 12);
                map.put("E", 6);
                map.put("csum", 162);
            }
        else {
                map.put("3", 12);
                map.put("4", 12);
                map.put("5", 12);
                map.put("6", 12);
                map.put("7", 12);
                map.put("8", 12);
                map.put("9", 12);
                map.put("10", 12);
                map.put("J", 12);
                map.put("Q", 12);
                map.put("K", 12);
                map.put("A", 12);
                map.put("2", 12);
                map.put("E", 6);
                map.put("csum", 162);
        }
        return map;

    }
}
