/*
 * Maps one recognized symbol to output text: either the symbol itself or a one-character marker.
 * The choice depends on its confidence and on whether its box exceeds the given size limits.
 */
package app.ocr.result2;

import android.graphics.Rect;

public class SymbolFormatter {

    public static String formatBracketed(float conf, String word, Rect bounds, int boardHeightH, int boardHeight) {
        String tempText = "";

        // Example with limits 10 and 10: a box 12 high and 11 wide at confidence 25 gives "[". A
        // box 8 high gives "]" whatever the confidence.
        if (bounds.height() > boardHeightH && bounds.width() > boardHeight) {
            if (conf > 30) {
                tempText += word;
            } else {
                tempText += "[";
            }
        } else {
            tempText += "]";
        }
        return tempText;
    }

    public static boolean hasMarkerChars(String word) {
        return word.contains("E") || word.contains("H") || word.contains("Z") || word.contains("S") || word.contains("X");
    }

    public static String formatGraded(float conf, String word, Rect bounds, int boardWidth, int boardHeight) {
        String tempText = "";
        if (conf > 90) {
            tempText += word;
        } else if (conf > 70) {
            tempText += word;
        } else if (bounds.height() > boardWidth && bounds.width() > boardHeight) {
            if (conf > 60) {
                tempText += word;
            } else if (conf > 50) {
                if (word.contains("3") || word.contains("8")) {
                    tempText += "!";
                } else {
                    tempText += word;
                }
            } else {
                tempText += "#";
            }
        } else {
            tempText += "?";
        }
        return tempText;
    }

    public static boolean containsE(String word) {
        return word.contains("E");
    }
}
