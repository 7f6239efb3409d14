package mm.qmt.com.spring.yojp.c.e.pattern;

/**
 * 牌标签编码: turns the detector's labels ("-fk04-mh01-rt04-") into '-'-separated rank numbers
 * ("4-1-4") for CardTypeDetector. A suit label keeps its number (01..13 gives 1..13) and the wild
 * card "plai" becomes 14; other labels are left out.
 */
public class TileCodec {

    public static String encode(String cards) {
        StringBuilder out = new StringBuilder();
        for (String label : cards.split("-")) {
            String code = "";
            if (label.matches("(fk|mh|ht|rt)(0[1-9]|1[0-3])")) {
                code = String.valueOf(Integer.parseInt(label.substring(2)));
            } else if (label.equals("plai")) {
                code = "14";
            }
            if (code.length() > 0) {
                if (out.length() > 0) {
                    out.append("-");
                }
                out.append(code);
            }
        }
        return out.toString();
    }
}
