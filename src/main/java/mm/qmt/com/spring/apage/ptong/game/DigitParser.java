package mm.qmt.com.spring.apage.ptong.game;

/**
 * Reads the number in a choice such as "17张" or "3人": the digits only, 0 when there are none.
 */
public class DigitParser {

    public static int parseNumber(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]+", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
