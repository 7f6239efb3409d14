package mm.oflow.com.ycust.bshow.bust;

/**
 * Card text as the counters read it: one code character per card.
 */
public class CardTextUtil {

    /**
     * Keeps only the card codes (3-9, A-D, 1, 2, E, F, L, T), dropping separators such as "-".
     * The mode argument is ignored.
     */
    public static String formatCards(String cards, int mode) {
        return cards.replaceAll("[^3-9A-F12LT]", "");
    }
}
