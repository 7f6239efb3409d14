/*
 * Returns "M" for any box index and board arguments.
 */
package app.ocr.result2;

public class FixedStringResolver {

    public static String resolveFixed(String boxIndex, String whiteBoard,
                                      String whiteBoardRow) {
        return "M";
    }
}
