/*
 * String helpers for card text: one maps internal card letters to display labels, the other counts
 * the characters left after removing placeholders.
 */
package mm.oflow.com.autil.control;

public class TextCodec {

    /**
     字符替换
     @param text
     */
    public static String substituteChars(String text) {
        // The order matters: 'A' becomes 'G' before '1' becomes 'A', and 'G' becomes "10" last. So
        // "1A" turns into "1G", then "AG", then "A10". Any 'G' already in the input also ends as
        // "10".
        String target = text;
        target = target.replace("L","赖");
        target = target.replace("F","鬼");
        target = target.replace("E","王");
        target = target.replace("D","K");
        target = target.replace("C","Q");
        target = target.replace("B","J");
        target = target.replace("A","G");
        target = target.replace("1","A");
        target = target.replace("G","10");
        return target;
    }
    /**
     统计长度
     @param result
     */
    public static String countDigits(String result) {
        String symbol = "N";
        try {
            // Strips '-' and '0' and counts what is left, so "3-50A" becomes "35A" and gives "3".
            // A null input throws, the exception is printed, and "N" is returned.
            String temp = result.replaceAll("-","");
            temp = temp.replaceAll("0","");
            symbol = "" + temp.length();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return symbol;
    }


}
