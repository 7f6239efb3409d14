/*
 * Builds the score map VariantScoreRouter returns when porks contains 4 or 四. A recognised game
 * and sub-marker fill the map and return at once. Every other input, including a 保皇 or 够级 string
 * whose inner tests all fail, reaches the full table at the end. Each call starts from an empty
 * map, so no keys carry over between cases.
 */
package mm.oflow.com.dflow.scoring.variant;

import java.util.HashMap;
import java.util.Map;

public class VariantProtectTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();

            if (a.contains("保皇")) {
                // A威海 must be tested before 威海, because every string containing A威海 also contains
                // 威海; with the order swapped this branch could never run. Here 3, 4 and 5 are 0
                // and the other ten ranks are 16, so csum is 160 + 8 = 168.
                if (a.contains("A威海")) {
                    map.put("3", 0);
                    map.put("4", 0);
                    map.put("5", 0);
                    map.put("6", 16);
                    map.put("7", 16);
                    map.put("8", 16);
                    map.put("9", 16);
                    map.put("10", 16);
                    map.put("J", 16);
                    map.put("Q", 16);
                    map.put("K", 16);
                    map.put("A", 16);
                    map.put("2", 16);
                    map.put("E", 8);
                    map.put("csum",168);
                    return map;
                }
                else if (a.contains("威海")) {
                    map.put("3", 0);
                    map.put("4", 0);
                    map.put("5", 0);
                    map.put("6", 14);
                    map.put("7", 16);
                    map.put("8", 16);
                    map.put("9", 16);
                    map.put("10", 16);
                    map.put("J", 16);
                    map.put("Q", 16);
                    map.put("K", 16);
                    map.put("A", 16);
                    map.put("2", 16);
                    map.put("E", 8);
                    map.put("csum", 166);
                    return map;
                }
                else if (a.contains("潍坊")){
                    // Only 3 is reduced, to 5, so csum is 5 + 12 × 16 + 8 = 205.
                    map.put("3", 5);
                    map.put("4", 16);
                    map.put("5", 16);
                    map.put("6", 16);
                    map.put("7", 16);
                    map.put("8", 16);
                    map.put("9", 16);
                    map.put("10", 16);
                    map.put("J", 16);
                    map.put("Q", 16);
                    map.put("K", 16);
                    map.put("A", 16);
                    map.put("2", 16);
                    map.put("E", 8);
                    map.put("csum",205);
                    return map;
                }
        }else if (a.contains("够级")) {
                if (a.contains("开点发4")||a.contains("大王二杀一") ){
                    // 3 at 6 and 4 at 8, with eleven ranks at 16 and E at 8, give csum 6 + 8 + 176
                    // + 8 = 198.
                    map.put("3", 6);
                    map.put("4", 8);
                    map.put("5", 16);
                    map.put("6", 16);
                    map.put("7", 16);
                    map.put("8", 16);
                    map.put("9", 16);
                    map.put("10", 16);
                    map.put("J", 16);
                    map.put("Q", 16);
                    map.put("K", 16);
                    map.put("A", 16);
                    map.put("2", 16);
                    map.put("E", 8);
                    map.put("csum",198);
                    return map;
                }
        }
        // Any game not matched above falls back to the full table
                map.put("3", 16);
                map.put("4", 16);
                map.put("5", 16);
                map.put("6", 16);
                map.put("7", 16);
                map.put("8", 16);
                map.put("9", 16);
                map.put("10", 16);
                map.put("J", 16);
                map.put("Q", 16);
                map.put("K", 16);
                map.put("A", 16);
                map.put("2", 16);
                map.put("E", 8);
                // 13 × 16 + 8 = 216.
                map.put("csum", 216);
        return map;

    }
}
