/*
 * Builds a new map with each of the 13 rank keys at 8, E at 4, L at 0 and csum at 108 (13 × 8 +
 * 4). L and csum are then raised when the game string carries a 赖 or 花牌 marker.
 */
package mm.oflow.com.dflow.scoring.classic;

import java.util.HashMap;
import java.util.Map;

public class ClassicScoreTable {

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
        map.put("L", 0);
        map.put("csum",108);

            // 4赖 is checked first, so it wins over 2赖: L becomes 4 and csum 112, against L 2 and
            // csum 110 for 2赖 or 2花牌.
            if (a.contains("4赖")) {
                map.put("L", 4);
                map.put("csum", 112);
            }
            else if (a.contains("2赖") || a.contains("2花牌")) {
                map.put("L", 2);
                map.put("csum", 110);
            }

        return map;
    }

}
