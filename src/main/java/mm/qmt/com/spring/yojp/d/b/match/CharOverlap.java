/*
 * Counts single characters in two strings and returns, for each character found in both, the
 * smaller of its two counts. Example: "aab" and "abb" give a=1 and b=1.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import java.util.HashMap;
import java.util.Map;

// 统计两个字符串共有字符的重叠次数（考虑重复）
public class CharOverlap {
    // 统计字符频率
    private static Map<String, Integer> charCounts(String s) {
        // Keys are one-character strings, and an empty input yields an empty map.
        Map<String, Integer> freq = new HashMap<>();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            freq.put(c, freq.getOrDefault(c, 0) + 1);
        }
        return freq;
    }

    // 计算每个共有字符的最小频率
    public static Map<String, Integer> charOverlap(String a, String b) {
        Map<String, Integer> countA = charCounts(a);
        Map<String, Integer> countB = charCounts(b);
        Map<String, Integer> overlap = new HashMap<>();
        // Characters that are absent from b are skipped, so the result holds only shared keys.
        for (String key : countA.keySet()) {
            if (countB.containsKey(key)) {
                overlap.put(key, Math.min(countA.get(key), countB.get(key)));
            }
        }
        return overlap;
    }
}
