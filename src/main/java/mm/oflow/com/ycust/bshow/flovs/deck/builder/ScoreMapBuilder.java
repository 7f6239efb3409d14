/*
 * Packs a sum and fourteen per-rank counts into a map keyed by rank label, then adds two
 * half-share entries for "E" and the sum under "csum", seventeen keys in all.
 */
package mm.oflow.com.ycust.bshow.flovs.deck.builder;

import java.util.HashMap;
import java.util.Map;

public class ScoreMapBuilder {
    public static Map<String, Integer> buildScoreMap(int csum, int p3, int p4, int p5,
            int p6, int p7, int p8, int p9, int p10, int pj, int pq,
            int pk, int pA, int p2, int pE) {
        Map<String, Integer> map = new HashMap<>();
        map.put("3", p3);
        map.put("4", p4);
        map.put("5", p5);
        map.put("6", p6);
        map.put("7", p7);
        map.put("8", p8);
        map.put("9", p9);
        map.put("10", p10);
        map.put("J", pj);
        map.put("Q", pq);
        map.put("K", pk);
        map.put("A", pA);
        map.put("2", p2);
        map.put("E", pE);
        // Integer division rounds down, so an odd count loses one: pE = 3 gives E1 = 1 and E2 = 1,
        // and E1 + E2 no longer equals E.
        int pE_half = pE / 2;
        map.put("E1", pE_half);
        map.put("E2", pE_half);
        map.put("csum", csum);
        return map;
    }
}
