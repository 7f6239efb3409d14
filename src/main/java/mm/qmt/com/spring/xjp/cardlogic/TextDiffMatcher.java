/*
 * Compares two strings by how the count of each character 1–9 and A–E changes from s1 to s2.
 * countCharDiff gives the count difference for one character; sumDifferences and sumLetterDiffs
 * add these into separate totals of gains and losses. isTextMatch tests the digit totals first,
 * then digits and letters together, against diffNum, and isMatch puts a containment shortcut in
 * front. Nonzero per-character differences are printed to standard output as they are found.
 */
package mm.qmt.com.spring.xjp.cardlogic;

/**
 * @description 文字比较
 **/
public class TextDiffMatcher
{


    /** 绝对值 差分 */
    public static int absCharDiff(String s1, String s2, String searchStr)
    {
        // The difference of two string lengths, so counts 1 and 4 give 3 whichever string holds
        // more.
        int diff = TextDiffMatcher.countCharDiff(s1, s2, searchStr);
        if (diff < 0) diff = 0 - diff;
        return diff;
    }

    /** 判断是否匹配 */
    public static boolean isMatch(String s1, String s2, int diffNum)
    {
        // 互相包含直接视为匹配
        if (s1.contains(s2) || s2.contains(s1)) return true;
        // The containment check above returns true for an empty s1 or s2, since every string
        // contains the empty string.
        return isTextMatch(s1, s2, diffNum);
    }

    /** 数字 1-9 的差值统计 */
    public static int[] sumDifferences(String s1, String s2)
    {
        int posDiff = 0;
        int negDiff = 0;

        // Counts for 1 to 9 only, so 0 is never compared; negDiff collects losses as a sum of
        // negative values.
        for (int i = 0; i < 9; )
        {
            int valInt = i + 1;
            String val = String.valueOf(valInt);
            int diff = TextDiffMatcher.countCharDiff(s1, s2, val);
            if (diff >= 0)
            {
                posDiff += diff;
            } else
            {
                negDiff += diff;
            }
            i++;
        }

        int[] result = new int[]{posDiff, negDiff};
        return result;
    }

    /** 字母 A-E 的差值统计 */
    public static int[] sumLetterDiffs(String s1, String s2)
    {
        int posDiff = 0;
        int negDiff = 0;

        // Each letter's difference lands in exactly one total: gains in posDiff, losses as
        // negative values in negDiff.
        int v1 = TextDiffMatcher.countCharDiff(s1, s2, "A");
        if (v1 >= 0) posDiff += v1;
        else negDiff += v1;

        int v2 = TextDiffMatcher.countCharDiff(s1, s2, "B");
        if (v2 >= 0) posDiff += v2;
        else negDiff += v2;

        int v3 = TextDiffMatcher.countCharDiff(s1, s2, "C");
        if (v3 >= 0) posDiff += v3;
        else negDiff += v3;

        int v4 = TextDiffMatcher.countCharDiff(s1, s2, "D");
        if (v4 >= 0) posDiff += v4;
        else negDiff += v4;

        int v5 = TextDiffMatcher.countCharDiff(s1, s2, "E");
        if (v5 >= 0) posDiff += v5;
        else negDiff += v5;

        int[] isCharMatch = new int[]{posDiff, negDiff};
        return isCharMatch;
    }

    /**
     * Deletes every run of characters not in searchStr and returns s2's remaining length minus
     * s1's: for "3", s1 "123" and s2 "1133" give 2 - 1 = 1. searchStr goes unescaped into a regex
     * character class, so each of its characters is kept.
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
        if (diff != 0) System.out.println("比照值=" + searchStr + "，t1=" + s1 + "，t2=" + s2 + "，num=" + diff);
        return diff;
    }


    public static boolean isTextMatch(String s1, String s2, int diffNum)
    {
        boolean result = true;


        // 数字比较
        int[] isMatch = sumDifferences(s1, s2);
        // With diffNum 0 or below, both totals always reach it, so the digit test already gives
        // false.
        int posDiff = isMatch[0];
        int negDiff = Math.abs(isMatch[1]);

        // A mismatch needs s2 to both gain and lose at least diffNum digits, as in TextSimilarity.
        result = posDiff >= diffNum && negDiff >= diffNum ? false : true;
        System.out.println("1-sub=" + posDiff + "," + negDiff + ",数字=" + result);

        // 返回true，进一步 A-E 字母比较
        if (result)
        {
            int[] isCharMatch = sumLetterDiffs(s1, s2);
            int fushu = isCharMatch[0];
            int yushu = Math.abs(isCharMatch[1]);
            posDiff += fushu;
            negDiff += yushu;
            // The combined totals include the digit totals: with diffNum 2, digits 2 gained and 1
            // lost plus one letter lost give 2 and 2, a mismatch.
            result = posDiff >= diffNum && negDiff >= diffNum && posDiff >= diffNum && negDiff >= diffNum ? false : true;
            System.out.println("2-sub=" + fushu + "，" + yushu + "，" + posDiff + "，" + negDiff + "，字母=" + result);
        }

        return result;
    }


}
