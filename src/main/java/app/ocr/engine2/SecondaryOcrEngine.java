/*
 * Recognizes a bitmap through the inherited tessApi and formats the per-character results with
 * ResultFormatter.formatPrimary, where only symbols containing E take the bracketed rule. Both
 * public methods extract the symbols, derive a size limit from the height, and format. An empty
 * extraction gives an empty string.
 */
package app.ocr.engine2;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.base.BaseTessEngine;
import app.ocr.result2.RecognizedWord;
import app.ocr.result2.ResultFormatter;
import app.ocr.result2.WordExtractor;

import java.util.List;

public class SecondaryOcrEngine extends BaseTessEngine {

    public SecondaryOcrEngine(String language, Context context, String dataPath, String form) {
        super(language, context, dataPath, form);
    }

    public String recognizeText(Bitmap sourceBm, String boxIndex) {
        String result = "";
        List<RecognizedWord> wordResults = WordExtractor.extractWords(sourceBm, boxIndex, tessApi);

        if (wordResults.size() > 0) {
            // Height over 1.6, truncated: a 40-pixel bitmap gives 25, which formatGraded uses as
            // the box-height limit. The height is not read when the list is empty.
            int boardWidth = (int) (sourceBm.getHeight() / 1.6);
            result = ResultFormatter.formatPrimary(wordResults, boardWidth, 10, 10);
        }

        return result;
    }

    public String recognizeDigits(Bitmap sourceBm, String boxIndex) {
        String result = "";
        List<RecognizedWord> wordResults = WordExtractor.extractWords(sourceBm, boxIndex, tessApi);

        if (wordResults.size() > 0) {
            int boardWidth = (int) (sourceBm.getHeight() / 1.6);
            result = ResultFormatter.formatPrimary(wordResults, boardWidth, 10, 10);
        }

        return result;
    }
}
