/*
 * Static helpers that clean card strings read as text. They drop stray characters and fold
 * alternate letters onto a small fixed set: A to E, the digits 1 to 9, and in one variant L. They
 * also compare how many RTYP letters a string holds against the count of its other card
 * characters. The trackers in this package call keepCardChars on every slot read, then use
 * normalizeSuits, hasRtyp and sameSuitCount to judge whether a confirmed read is a new hand. The
 * methods keep no state. In the mapping methods, each letter is remapped before the final filter,
 * so the remapped letters survive it.
 */
package mm.qmt.com.spring.xjp.cardlogic;

public class CardStrings {

    /**
     * Strips every E and then trims; a string with no E is returned as given, untrimmed.
     */
    public static String normalizeE(String msg) {
        if (msg.contains("E")) {
            msg = msg.replaceAll("E", "").trim();
        }
        return msg;
    }

    /**
     * Keeps only uppercase A to Z and digits 1 to 9, so spaces, lowercase and the digit 0 go; "10
     * J q" becomes "1J".
     */
    public static String keepCardChars(String msg) {
        return msg.replaceAll("[^A-Z1-9]+", "").trim();
    }

    /**
     * The filter keeps A to E, L and 1 to 9. Example: "K10QL" maps to "D10CL" and filters to
     * "D1CL".
     */
    public static String normalizeSuitsStrict(String msg) {
        return msg
                .replaceAll("#", "")
                .replaceAll("$", "")

                .replaceAll("G", "A")
                .replaceAll("F", "E")
                .replace("J", "B")
                .replace("Q", "C")
                .replace("K", "D")

                .replaceAll("[^ABCDEL1-9]+", "") // 只保留 ABCDEL 与 1-9


                .trim();         // 去除首尾空格
    }

    /**
     * Same mapping as normalizeSuitsStrict, but the filter also drops L, R, T, Y and P. The
     * trackers compare readings through this form, so "R3T4" and "34" normalize alike.
     */
    public static String normalizeSuits(String msg) {
        return msg
                .replaceAll("#", "")
                .replaceAll("$", "")

                .replaceAll("G", "A")
                .replaceAll("F", "E")
                .replace("J", "B")
                .replace("Q", "C")
                .replace("K", "D")

                .replaceAll("[^ABCDE1-9]+", "") // 只保留 ABCDE 与 1-9


                .trim();         // 去除首尾空格
    }

    /**
     * 同 normalizeSuits，另把字母 V 替换为数字 5
     */
    public static String normalizeSuitsV(String str) {
        // V has to be mapped before the filter, which would otherwise drop it; "V9" gives "59".
        return str
                .replaceAll("#", "")
                .replaceAll("$", "")

                .replaceAll("G", "A")
                .replaceAll("F", "E")
                .replace("J", "B")
                .replace("Q", "C")
                .replace("K", "D")
                .replaceAll("V", "5")

                .replaceAll("[^ABCDE1-9]+", "") // 只保留 ABCDE 与 1-9


                .trim();         // 去除首尾空格
    }

    public static String mapLetters(String msg) {
        return msg.replaceAll("S", "E")
                .replaceAll("X", "E")
                .replaceAll("H", "E")
                .replaceAll("Z", "E")
                .replaceAll("V", "5");
    }
    /**
     * 把字符串中的字母 S X H Z 替换为 E、V 替换为 5，再只保留 ABCDE 与 1-9
     */
    public static String mapLettersStrict(String str) {
        // G, F, J, Q and K are not mapped here, so the filter removes them; "GS5" gives "E5".
        return str
                .replaceAll("S", "E")
                .replaceAll("X", "E")
                .replaceAll("H", "E")
                .replaceAll("Z", "E")
                .replaceAll("V", "5")
                .replaceAll("[^ABCDE1-9]+", "") // 只保留 ABCDE 与 1-9

                .trim();         // 去除首尾空格
    }

    // 首位与第二位不同、且首位不是 2 或 E 时去掉首位；只有两位且 RTYP 数与牌数相同时不处理
    public static String trimLeadingCard(String str) {
        // F and V are folded first, so "F5" is compared as "E5" and keeps its first character.
        str = str.replaceAll("F", "E").replaceAll("V", "5");
        // 长度大于1才处理前两位
        if (str.length() > 1) {
            String AA = extractRtyp(str);
            // A2 is true only for a two-character string whose extractRtyp result is as long as
            // its normalizeSuits result. "R5" gives "R" and "5", so it stays whole. "35" gives ""
            // and "35", so its first character is tested.
            boolean A2 = str.length() == 2 && AA.length() == normalizeSuits(str).length();
            if (!A2) {
                String aa = str.substring(0, 1);//首位
                String ss = str.substring(1, 2);//第二位

                // Example: "35" loses the 3 and becomes "5", while "33", "25" and "E5" are kept as
                // they are.
                if (!aa.equals(ss) && !aa.equals("2") && !aa.equals("E")) {
                    str = new StringBuilder(str).replace(0, 1, "").toString();
                }
            }
        }
        return str;
    }

    public static String fixLeadingB(String str) {
        str = str.replaceAll("F", "E").replaceAll("V", "5");
        // 长度大于1才处理前两位
        if (str.length() > 1) {
            String aa = str.substring(0, 1);//首位
            String ss = str.substring(1, 2);//第二位
            // Only the first two characters are inspected: "B5" gives "E5", "5B" gives "5E", and
            // "BB" is left alone.
            if (!aa.equals(ss)) {
                if (aa.equals("B")) {
                    str = new StringBuilder(str).replace(0, 1, "E").toString();
                } else if (ss.equals("B")) {
                    str = new StringBuilder(str).replace(1, 2, "E").toString();
                }
            }
        }
        return str;
    }

    public static String extractRtyp(String str) {
        // Each run of other characters becomes one space before trimming, so inner gaps add to the
        // length. "34RT" gives "RT" (2), while "3R4T" gives "R T" (3).
        return str.replaceAll("[^RTYP]+", " ").trim();
    }

    public static boolean hasRtyp(String str) {
        return str.contains("R") || str.contains("T") || str.contains("Y") || str.contains("P");
    }
    public static boolean sameSuitCount(String str) {
        String A2 = extractRtyp(str);
        boolean okk = normalizeSuits(str).length() == A2.length();
        // True with no RTYP letters at all, or when both lengths agree: "34RT" passes (2 and 2),
        // while "3R4T" fails (3 against 2).
        return A2.length() <= 0 || okk;
    }




}
