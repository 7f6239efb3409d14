/*
 * Decides whether two hand strings belong to the same round by comparing them with their
 * characters sorted. A hand containing fk, mh, ht or rt is first normalised through the facework
 * TileMatcher.
 */
package mm.qmt.com.spring.yojp.tilematch;

import static mm.qmt.com.spring.uc.utils.LogUtil.FileLogger.writeInfoLog;

import java.util.Arrays;


public class TileMatcher {

    public static String sortHand(String hand, int kitPorkLimit) {
        if (hand.contains("fk") || hand.contains("mh") || hand.contains("ht") || hand.contains("rt")) {
            hand = com.spring.facework.match.TileMatcher.normalizeTiles(hand);
        }

        // 将字符串转换为字符数组进行排序
        char[] charArray = hand.toCharArray();
        Arrays.sort(charArray);

        return new String(charArray);
    }

    public static boolean isSameRound(String a, String k, int kitPorkLimit) {
        boolean b = true;
        if (a.length() > 0 && k.length() > 0) {
            a = sortHand(a, kitPorkLimit);
            k = sortHand(k, kitPorkLimit);
            // Only an exact match makes the result true; the small-difference check below only
            // picks which log line is written and leaves b false. If either string is empty the
            // comparison is skipped and the result is true.
            b = a.equals(k);
            if (b) {
                writeInfoLog("T同一局1=" + a + "," + k);
            } else {
                boolean backProcess = TileDiffChecker.isSmallDiff(k, a, kitPorkLimit);
                if (backProcess) {
                    writeInfoLog("T同一局2=" + a + "," + k);
                } else {
                    writeInfoLog("T新一局1=" + a + "," + k);
                    System.out.println("T新一局1,b=" + b + ",a=" + a + ",k=" + k);
                }
            }
        } else {
            System.out.println("T本局未知,a=" + a + ",b=" + k);
        }
        return b;
    }

}
