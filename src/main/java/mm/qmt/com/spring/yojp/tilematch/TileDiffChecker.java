/*
 * Measures how far apart two hand strings are by character counts. diffCounts returns the absolute
 * count difference for each character. isSmallDiff sums those differences and compares the total
 * with a threshold chosen from the first string's length.
 */
package mm.qmt.com.spring.yojp.tilematch;

import java.util.HashMap;
import java.util.Map;

/**
 * 比较手牌不同多少字符
 *
 */
public class TileDiffChecker {

    public static Map<String, Integer> diffCounts(String a, String b) {
        Map<String, Integer> difference = new HashMap<>();
        // 添加数组A中每个元素的频率
        for (char c : a.toCharArray()) {
            String ch = String.valueOf(c);
            difference.put(ch, difference.getOrDefault(ch, 0) + 1);
        }

        // 从数组A中减去数组B中每个元素的频率
        for (char c : b.toCharArray()) {
            String ch = String.valueOf(c);
            difference.put(ch, difference.getOrDefault(ch, 0) - 1);
        }

        // 仅保留差异中的非零元素
        Map<String, Integer> result = new HashMap<>();
        for (Map.Entry<String, Integer> entry : difference.entrySet()) {
            if (entry.getValue() != 0) {
                // Absolute values drop the direction, so a="aab" and b="abc" give {a=1, c=1}
                // without saying which side holds which.
                result.put(entry.getKey(), Math.abs(entry.getValue()));
            }
        }

        return result;
    }

    public static boolean isSmallDiff(String a, String b, int kitPorkLimit) {
        int length = a.length();
        int limit = 0;
        if (length < 10) { // 小于10张时限制牌为4张不同
            limit = 4;
        } else if (length < 17) { // 小于17张牌时限制牌为6张不同
            limit = 6;
        } else if (length < 21) { // 少于21张时
            limit = 7;
        } else {
            limit = 9;
        }
        Map<String, Integer> differnece = diffCounts(a, b);
        System.out.println("手牌中不同字符：" + differnece);
        int total = 0;
        if (differnece.size() > 0) {
            total = differnece.values().stream().mapToInt(Integer::intValue).sum();
        }
        System.out.println("手牌中不同的个数=" + total + "," + limit);
        // The comparison is strictly less than: a 17-character first string gets limit 7, so a
        // total of 6 passes and 7 fails.
        return total < limit;
    }

}
