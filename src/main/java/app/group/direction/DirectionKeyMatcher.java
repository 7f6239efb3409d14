/*
 * Decides whether a group's play string belongs to a direction key (left, right, pop or MySp) by
 * substring tests. The key itself is matched by substring as well.
 */
package app.group.direction;

public class DirectionKeyMatcher {





    /**
     * The key is tested in the order left, right, pop, MySp, and the first key it contains wins.
     * So "popleft" is treated as left, and a key containing none of the four matches nothing.
     */
    public static boolean matchesDirectionKey(String cardType, String play) {
        if (cardType.contains("left")) {
            return isLeft(play);
        }
        if (cardType.contains("right")) {
            return isRight(play);
        }
        if (cardType.contains("pop")) {
            return isPop(play);
        }
        if (cardType.contains("MySp")) {
            return isMySp(play);
        }
        return false;
    }



    /**
     * Only the first letter has two accepted cases, so "LEFT" does not match.
     */
    public static boolean isLeft(String play) {
        return play.contains("left") || play.contains("Left");
    }

    public static boolean isRight(String play) {
        return play.contains("right") || play.contains("Right");
    }

    public static boolean isPop(String play) {
        return play.contains("pop") || play.contains("Pop");
    }


    /**
     * Accepts "MySp" and "mySp". SpKeyMatcher.isMySp accepts "mysp" instead.
     */
    public static boolean isMySp(String play) {
        return play.contains("MySp") || play.contains("mySp");
    }
}
