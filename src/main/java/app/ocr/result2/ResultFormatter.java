/*
 * Turns a list of recognized symbols into one string by sending each symbol to one of the two
 * SymbolFormatter rules and concatenating the pieces in list order. The two methods differ only in
 * which symbols take the bracketed rule. An empty list gives an empty string.
 */
package app.ocr.result2;

import android.graphics.Rect;

import java.util.List;

public class ResultFormatter {

    public static String formatPrimary(List<RecognizedWord> wordResults, int boardWidth, int boardHeight, int boardHeightH) {
        String tempText = "";

        for (RecognizedWord wordResult : wordResults) {
            String word = wordResult.getText();
            float conf = wordResult.getConfidence();
            Rect bounds = wordResult.getBounds();

            if (SymbolFormatter.containsE(word)) {
                // Here boardHeightH limits the box height and boardHeight its width, whereas
                // formatGraded compares the height with boardWidth.
                tempText += SymbolFormatter.formatBracketed(conf, word, bounds, boardHeightH, boardHeight);
            } else {
                tempText += SymbolFormatter.formatGraded(conf, word, bounds, boardWidth, boardHeight);
            }
        }

        return tempText;
    }

    public static String formatSecondary(List<RecognizedWord> wordResults, int boardWidth, int boardHeight, int boardHeightH) {
        String tempText = "";

        for (RecognizedWord wordResult : wordResults) {
            String word = wordResult.getText();
            float conf = wordResult.getConfidence();
            Rect bounds = wordResult.getBounds();

            // Any of E, H, Z, S or X, case-sensitive, selects the bracketed rule here, against
            // only E in formatPrimary.
            if (SymbolFormatter.hasMarkerChars(word)) {
                tempText += SymbolFormatter.formatBracketed(conf, word, bounds, boardHeightH, boardHeight);
            } else {
                tempText += SymbolFormatter.formatGraded(conf, word, bounds, boardWidth, boardHeight);
            }
        }

        return tempText;
    }
}
