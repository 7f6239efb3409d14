/*
 * Reports whether the text contains any of several two-deck markers; because the bare "二" is one
 * of them, any text containing that character matches.
 */
package mm.oflow.com.ycust.bshow.flovs.a.check;

public class TwoDeckChecker {
    public static boolean containsTwoDeck(String text) {
        return text.contains("二副牌") ||
                text.contains("二副") ||
                text.contains("二") ||
                text.contains("2副牌") ||
                text.contains("2副");
    }
}
