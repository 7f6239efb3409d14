/*
 * Static helpers for card strings. cardLength counts what is left once dashes, zeros and suit
 * symbols are stripped. containsSuit looks for suit symbols or short suit codes. regroupCards,
 * only when a marker is found, gathers suit/rank pairs so each suit appears once followed by its
 * ranks.
 */
package mm.oflow.com.ycust.bshow.bust;

import java.util.HashMap;

public class CardUtils {

    public static String cardLength(String card)    {
        try {
            // Example: "♠A-♥10" loses its dash, its zero and both suits, leaving "A1", so the
            // result is the text "2".
            return "" + card.replaceAll("-", "").replaceAll("0", "").replaceAll("♣", "").replaceAll("^", "")
                    .replaceAll("♦", "").replaceAll("♥", "").replaceAll("♠", "").length();
        } catch (Exception e) {
            // Any exception, such as a null card, yields "N" instead of a count.
            e.printStackTrace(); return "N";
        } }

    /**
     * The length argument is ignored, so results match the one-argument form.
     */
    public static String cardLength(String card, int length) { return cardLength(card); }

    public static boolean containsSuit(String card)     {
        return card.contains("mh") || card.contains("fk") || card.contains("ht") || card.contains("rt") || card.contains("pxg") || card.contains("pdg") || card.contains("plai") ||  card.contains("♦") || card.contains("♥") || card.contains("♣") || card.contains("♠");
    }

    public static String regroupCards(String rawString)    {
        if (containsSuit(rawString)) {
            // Dashes go first and "10" becomes "T" so every card is exactly two characters, suit
            // then rank; an odd length makes charAt(i + 1) throw.
            rawString = rawString.replaceAll("-", "").replaceAll("10", "T");
            HashMap<Character, StringBuilder> suits = new HashMap<Character, StringBuilder>();
            StringBuilder str = new StringBuilder();
            int i = 0;
            while (i < rawString.length()) {
                char suit = rawString.charAt(i);
                char number = rawString.charAt(i + 1);
                if (!suits.containsKey(suit)) suits.put(suit, new StringBuilder());
                suits.get(suit).append(number);
                i = i + 2;
            }
            // Suit order follows HashMap iteration, not input order; e.g. "♠A-♥K-♠10" gives ♠ "AT"
            // and ♥ "K", then T turns back into "10".
            for (char suit : suits.keySet())  str.append(suit).append(suits.get(suit));
            rawString = str.toString().replaceAll("T", "10");
        }
        return rawString;
    }

}
