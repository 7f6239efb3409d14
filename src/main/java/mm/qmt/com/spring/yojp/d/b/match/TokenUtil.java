/*
 * Splits strings into non-empty tokens and counts the tokens two lists have in common, counting
 * repeats. The repeat checks build on these shared-token counts.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenUtil {
    // 按指定分隔符拆分，并移除空字符串
    public static List<String> splitNonEmpty(String input, String delim) {
        // String.split treats delim as a regular expression and drops trailing empty parts.
        // Leading or doubled delimiters leave empty parts, which the loop removes. Example: -3--4
        // gives [3, 4].
        String[] parts = input.split(delim);
        List<String> result = new ArrayList<>();
        for (String s : parts) {
            if (!s.isEmpty()) result.add(s);
        }
        return result;
    }

    // 统计两个列表中共有的元素及其最小出现次数（考虑重复）
    public static Map<String, Integer> countCommon(List<String> list1, List<String> list2) {
        Map<String, Integer> common = new HashMap<>();
        // 统计 list1 中每个元素的频率
        Map<String, Integer> freq1 = new HashMap<>();
        for (String s : list1) {
            freq1.put(s, freq1.getOrDefault(s, 0) + 1);
        }
        // 遍历 list1，检查 list2 中出现次数
        for (String key : list1) {
            int countInFirst = freq1.get(key);
            int countInSecond = Collections.frequency(list2, key); // list2 中出现次数
            if (countInSecond > 0) {
                common.put(key, Math.min(countInFirst, countInSecond));
            }
        }
        return common;
    }
}
