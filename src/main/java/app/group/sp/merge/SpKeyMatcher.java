/*
 * Checks a play string against one of two SP keys by substring. Any key containing "sp_pop" uses
 * the opponent patterns, any other key containing "sp" uses the own patterns, and all remaining
 * keys match nothing.
 */
package app.group.sp.merge;

public class SpKeyMatcher {
    public static boolean matchesSpKey(String cardType, String play) {
        if (cardType.contains("sp_pop")) {
            return isPopSp(play);
        }
        if (cardType.contains("sp")) {
            return isMySp(play);
        }
        return false;
    }

    /**
     * Accepts "pop_sp", "Pop_sp" or "PopSP", so the "PopSP_i" labels from SpGroupBuilder match.
     */
    public static boolean isPopSp(String play) {
        return play.contains("pop_sp") || play.contains("Pop_sp") || play.contains("PopSP");
    }

    public static boolean isMySp(String play) {
        return play.contains("MySp") || play.contains("mysp");
    }
}
