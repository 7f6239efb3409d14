/*
 * Compares two strings as lists of tokens split on '-'. hasNoOverlap is true when no non-empty
 * token appears in both lists; hasAtMostOneOverlap allows one shared token. Matches and failures
 * are printed to standard output.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

/**
 * 牌字符串工具 Token 交叉匹配
 */
public class TokenMatcher {
    /**
     * Every pair is checked even after a match, so all shared tokens get printed. For example, 1-2
     * against 2-3 gives false, while an empty source gives true because empty target tokens are
     * skipped.
     */
    public static boolean hasNoOverlap(String source, String target) {
        String[] pair = source.split("-");
        String[] tracks = target.split("-");
        boolean status = true;
        for (String a : pair) {
            for (String b : tracks) {
                if (!b.isEmpty() && a.equals(b)) {
                    System.out.println("cbool2=true，" + " outbak=" + a + ",res=" + b);
                    status = false;
                }

            }
        }

        if (!status) {
            System.out.println("cbool3=true，" + " outbak=" + source + ",res=" + target);
        }
        return status;
    }

    /**
     * Counts equal non-empty pairs, so a token repeated in one list counts once per pair: 2-2
     * against 2 counts two and fails. Once the count passes 1 the inner loop stops, and the result
     * stays false.
     */
    public static boolean hasAtMostOneOverlap(String context, String compare) {
        String[] lineLeft = context.split("-");
        String[] lineRight = compare.split("-");
        int count1 = 0;
        boolean status1 = true;

        for (String k1 : lineLeft) {
            for (String k2 : lineRight) {
                if (!k2.isEmpty() && k1.equals(k2)) {
                    System.out.println("p2-cbool， outbak=" + k1 + ",res=" + k2);
                    ++count1;
                }

                if (count1 > 1) {
                    status1 = false;
                    break;
                }
            }
        }

        if (!status1) {
            System.out.println("p2-cbool， outbak=" + context + ",res=" + compare);
        }

        return status1;
    }
}
