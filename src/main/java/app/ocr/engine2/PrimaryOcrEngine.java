/*
 * Recognizes a bitmap through the inherited tessApi and formats the per-character results with
 * ResultFormatter.formatSecondary. Both public methods run the same steps: extract the symbols,
 * derive a size limit from the bitmap height, then format. When nothing is extracted they return
 * an empty string.
 */
package app.ocr.engine2;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.base.BaseTessEngine;
import app.ocr.result2.RecognizedWord;
import app.ocr.result2.ResultFormatter;
import app.ocr.result2.WordExtractor;

import java.util.List;

public class PrimaryOcrEngine extends BaseTessEngine {

    public PrimaryOcrEngine(String language, Context context, String dataPath, String form) {
        super(language, context, dataPath, form);
    }

    public String recognizeText(Bitmap sourceBm, String boxIndex) {
        String result = "";
        List<RecognizedWord> wordResults = WordExtractor.extractWords(sourceBm, boxIndex, tessApi);

        if (wordResults.size() > 0) {
            // The bitmap height divided by 1.6 and truncated, so 48 pixels gives 30. It is read
            // only after a non-empty extraction, so a null bitmap returns an empty string instead
            // of failing here.
            int boardWidth = (int) (sourceBm.getHeight() / 1.6);
            result = ResultFormatter.formatSecondary(wordResults, boardWidth, 10, 10);
        }

        return result;
    }

    public String recognizeDigits(Bitmap sourceBm, String boxIndex) {
        String result = "";
        List<RecognizedWord> wordResults = WordExtractor.extractWords(sourceBm, boxIndex, tessApi);

        if (wordResults.size() > 0) {
            int boardWidth = (int) (sourceBm.getHeight() / 1.6);
            result = ResultFormatter.formatSecondary(wordResults, boardWidth, 10, 10);
        }

        return result;
    }
}
