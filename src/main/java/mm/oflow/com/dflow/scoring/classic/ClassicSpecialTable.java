package mm.oflow.com.dflow.scoring.classic;

import java.util.HashMap;
import java.util.Map;

/**
 * Starting counts for four-player games with one deck: 13 ranks × 4 + E 2 = 54, and no wild card.
 */
public class ClassicSpecialTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();
        String[] ranks = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
        for (String r : ranks) {
            map.put(r, 4);
        }
        map.put("E", 2);
        map.put("L", 0);
        map.put("csum", 54);
        return map;
    }
}
