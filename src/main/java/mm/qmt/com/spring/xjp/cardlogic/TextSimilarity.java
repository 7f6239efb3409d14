/*
 * Scores how far two strings differ in their counts of the digits 1–9 and letters A–E, tracking
 * total gains, total losses and how many characters changed at all. isSimilar raises the threshold
 * for long strings and short-cuts on containment, then isTextMatch decides in three stages: digit
 * totals, then letter totals, then the number of changed characters. Each later stage runs only
 * while the result is still true, and the letter stage also adds its totals into the running sums
 * that the last stage reads.
 */
package mm.qmt.com.spring.xjp.cardlogic;

/**
 * @description 文字比较
 **/
public class TextSimilarity
{

    /**  返回指定字符的差值 */
    public static int countDifference(String s1, String s2, String searchStr)
    {
        // Delegates to countCharDiff: s2's count of searchStr's characters minus s1's.
        int v = TextSimilarity.countCharDiff(s1, s2, searchStr);
        return v;
    }

    /** 判断是否匹配 */
    public static boolean isSimilar(String s1, String s2, int diffNum)
    {
        // s1 或 s2 长度大于21时，阈值至少为 5
        boolean numberLength = s1.length() > 21 || s2.length() > 21;
        // For a 22-character string, a diffNum of 3 becomes 5; values of 5 or more stay.
        if (numberLength && diffNum < 5) diffNum = 5;
        // 互相包含直接视为匹配
        if (s1.contains(s2) || s2.contains(s1)) return true;
        return isTextMatch(s1, s2, diffNum);
    }

    /** 数字 1-9 的差值统计 */
    public static int[] sumDifferences(String s1, String s2)
    {
        int posDiff = 0;
        int negDiff = 0;
        int len = 0;

        for (int i = 0; i < 9; )
        {
            int valInt = i + 1;
            String val = String.valueOf(valInt);
            int diff = TextSimilarity.countCharDiff(s1, s2, val);
            if (diff >= 0)
            {
                posDiff += diff;
            } else
            {
                negDiff += diff;
            }

            // len counts digits whose count changed at all, however much, so three extra 7s add
            // only 1.
            if (diff != 0) len++;
            i++;
        }

        int[] result = new int[]{posDiff, negDiff, len};
        return result;
    }

    /** 字母 A-E 的差值统计 */
    public static int[] sumLetterDiffs(String s1, String s2)
    {
        int posDiff = 0;
        int negDiff = 0;
        int len = 0;

        int v1 = TextSimilarity.countDifference(s1, s2, "A");
        if (v1 >= 0) posDiff += v1;
        else negDiff += v1;
        if (v1 != 0) len += 1;

        int v2 = TextSimilarity.countDifference(s1, s2, "B");
        if (v2 >= 0) posDiff += v2;
        else negDiff += v2;
        if (v2 != 0) len += 1;

        int v3 = TextSimilarity.countDifference(s1, s2, "C");
        if (v3 >= 0) posDiff += v3;
        else negDiff += v3;
        if (v3 != 0) len += 1;

        int v4 = TextSimilarity.countDifference(s1, s2, "D");
        if (v4 >= 0) posDiff += v4;
        else negDiff += v4;
        if (v4 != 0) len += 1;

        int v5 = TextSimilarity.countDifference(s1, s2, "E");
        if (v5 >= 0) posDiff += v5;
        else negDiff += v5;
        if (v5 != 0) len += 1;

        int[] isCharMatch = new int[]{posDiff, negDiff, len};
        return isCharMatch;
    }

    /**
     * Same regex filter as the matcher class, without the print; for "A", s1 "AAB" and s2 "A" give
     * -1.
     */
    public static int countCharDiff(String s1, String s2, String searchStr)
    {
        // 只保留 searchStr 中的字符
        String temp = "[^" + searchStr + "]+";
        s1 = s1.replaceAll(temp, "");
        int v1 = s1.length();
        s2 = s2.replaceAll(temp, "");
        int v2 = s2.length();

        // 差数
        int diff = v2 - v1;
        return diff;
    }


    public static boolean isTextMatch(String s1, String s2, int diffNum)
    {
        boolean result = true;


        // 数字比较
        int[] isMatch = sumDifferences(s1, s2);
        int posDiff = isMatch[0];
        int negDiff = isMatch[1];
        int sroce = Math.abs(isMatch[2]);

        // negDiff is still negative here, so a mismatch needs at least diffNum digits gained and
        // diffNum lost, e.g. 2 and -2 with diffNum 2.
        result = posDiff >= diffNum && negDiff <= -diffNum ? false : true;
        System.out.println("11-sub=" + posDiff + "，" + negDiff + "，比较=" + sroce + "，数字=" + result);

        // 返回true，进一步 A-E 字母比较
        int fushu = 0, yushu = 0, zongshu = 0;
        if (result)
        {
            int[] isCharMatch = sumLetterDiffs(s1, s2);
            fushu = isCharMatch[0];
            yushu = isCharMatch[1];
            zongshu = Math.abs(isCharMatch[2]);
            posDiff += fushu;
            negDiff += yushu;
            sroce += zongshu;

            // Tests the letter totals alone, not their sums with the digit totals; those sums only
            // feed the last stage.
            result = fushu >= diffNum && yushu <= -diffNum ? false : true;
            System.out.println("22-sub=" + fushu + "，" + yushu + "，比较=" + zongshu + "，字母=" + result);
        }


        // 仍为true时，进一步比较 1-9、A-E 的总分数
        if (result && sroce > diffNum)
        {
            result = (posDiff >= diffNum && posDiff <= -diffNum) && (negDiff >= diffNum && negDiff <= -diffNum) ? false : true;
            if (result)
            {
                // sroce counts the changed characters among the fourteen compared; with diffNum 2,
                // a count of 5 exceeds 4 and gives false, while 3 or 4 stays true.
                result = sroce > diffNum + 2 ? false : true;
            }
        }


        return result;
    }


}
