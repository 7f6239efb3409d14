/*
 * Provides the token and run helpers used by PlayHistory and RepeatChecker. Strings are split on
 * dashes into non-empty tokens and compared through TokenUtil.countCommon, whose map size is the
 * number of distinct shared tokens. The two record methods keep a list that holds only a trailing
 * run of one identical value. hasRepeatRun then reports whether that list contains times equal
 * entries in a row.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import com.spring.facework.match.TileMatcher;

import java.util.List;
import java.util.Map;

public class RepeatDetector {
    /**
     * Example: 3-3-5 and 3-7 share only 3, giving {3=1}.
     */
    public static Map<String, Integer> commonTokens(String left, String right) {
        Map<String, Integer> common = TokenUtil.countCommon(
                TokenUtil.splitNonEmpty(left, "-"),
                TokenUtil.splitNonEmpty(right, "-")
        );

        int s1 = common.size();
        return common;
    }

    public static void recordOutput(String s1, List<String> recent) {
        // The value is normalised through TileMatcher.stripNonAlnum before it is compared and
        // stored. An empty result is not recorded and leaves the list unchanged.
        String newItem = TileMatcher.stripNonAlnum(s1);
        if (newItem.length() > 0) {
            // 首条记录直接入列
            if (recent.isEmpty()) {
                recent.add(newItem);
                return;
            } else {
                // 只有当新出牌 != 队列里最后一张牌时，才清空旧数据
                String lastItem = recent.get(recent.size() - 1);
                // A different value discards the previous run, so after the add the list holds
                // copies of a single value. For example, A, A, then B leaves just B.
                if (!newItem.equals(lastItem)) {
                    recent.clear();
                }
            }
            recent.add(newItem);
        }
    }

    /**
     * Slides a window of times entries and returns true on the first window whose neighbours are
     * all equal. A times of 0 gives true even for an empty list, a times of 1 gives true for any
     * non-empty list, and a list shorter than times gives false.
     */
    public static boolean hasRepeatRun(List<String> followed, int times) {
        int total = followed.size();
        boolean found = false;

        // 从第一个完整的 times 窗口开始
        for (int i = times; i <= total; i++) {
            // 检查当前窗口内的 times 个元素是否全部相等
            boolean isWindowAllSame = true;
            int startIndex = i - times;

            // 只需要比较窗口内相邻的元素对
            // 窗口 [v1, v2, v3] -> 比较 (1,2) 和 (2,3)
            for (int j = startIndex; j < i - 1; j++) {
                if (!followed.get(j).equals(followed.get(j + 1))) {
                    isWindowAllSame = false;
                    break;
                }
            }

            // 如果当前这个 times 元素的窗口全部相等，说明重复了至少 times 次
            if (isWindowAllSame) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Computes the same shared-token map as commonTokens, but prints the map and both inputs to
     * standard output when anything is shared.
     */
    public static Map<String, Integer> commonTokensLogged(String o1, String o2) {
        Map<String, Integer> ans = TokenUtil.countCommon(TokenUtil.splitNonEmpty(o1, "-"), TokenUtil.splitNonEmpty(o2, "-"));
        int cnt1 = ans.size();
        if(cnt1 > 0) {
            System.out.println("B重复项=" + ans + ",c=" + o1 + "," + o2);
        }
        return ans;
    }

    /**
     * Follows the same run rule as recordOutput but stores the raw string without normalising it.
     * An empty string is ignored.
     */
    public static void recordPlayed(String right, List<String> anyh) {
        if(right.length() > 0) {
            // 首条记录直接入列
            if (anyh.isEmpty()) {
                anyh.add(right);
                return;
            } else {
                // 只有当新出牌 != 队列里最后一张牌时，才清空旧数据
                String lastItem = anyh.get(anyh.size() - 1);
                if (!right.equals(lastItem)) {
                    anyh.clear();
                }
            }

            anyh.add(right);
        }
    }
}
