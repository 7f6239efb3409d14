package mm.qmt.com.spring.apage.ptong.game;

import com.spring.app.FeatureFlags;

/**
 * Whether usage time is left for a deck count: one deck is tier A, two decks tier B, more tier C.
 * "20" when no day is left, "10" otherwise.
 */
public class DeckRating {

    public static String getStatus(String deckCount) {
        double days;
        if (deckCount.contains("1副")) {
            days = FeatureFlags.getScoreA();
        } else if (deckCount.contains("2副")) {
            days = FeatureFlags.getScoreB();
        } else {
            days = FeatureFlags.getScoreC();
        }
        return days <= 0 ? "20" : "10";
    }
}
