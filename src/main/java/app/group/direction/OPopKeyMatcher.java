/*
 * Tests a group's play string against one of five keys, chosen by exact key name. Each key has its
 * own substring patterns, and only the first letter of each pattern has two accepted cases.
 */
package app.group.direction;

public class OPopKeyMatcher {




    /**
     * Unlike DirectionKeyMatcher, the key must equal one of the five names exactly, so "popleft"
     * reaches isPopLeft rather than the left test. Any other key, including "LEFT", matches
     * nothing.
     */
    public static boolean matchesOKey(String cardType, String play) {
        if (cardType.equals("left")) {
            return isOLeft(play);
        }
        if (cardType.equals("right")) {
            return isORight(play);
        }
        if (cardType.equals("pop")) {
            return isOPop(play);
        }
        if (cardType.equals("popleft")) {
            return isPopLeft(play);
        }
        if (cardType.equals("popright")) {
            return isPopRight(play);
        }
        return false;
    }



    public static boolean isOLeft(String play) {
        return play.contains("oleft") || play.contains("oLeft");
    }

    public static boolean isORight(String play) {
        return play.contains("oright") || play.contains("oRight");
    }

    public static boolean isOPop(String play) {
        return play.contains("opop") || play.contains("oPop");
    }



    /**
     * Needs the underscore form "pop_left". A play string with "popleft" and no underscore does
     * not match.
     */
    public static boolean isPopLeft(String play) {
        return play.contains("pop_left") || play.contains("Pop_left");
    }

    public static boolean isPopRight(String play) {
        return play.contains("pop_right") || play.contains("Pop_right");
    }
}
