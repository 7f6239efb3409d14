/*
 * Runs Tesseract on a bitmap and collects one RecognizedWord per character-level element, with its
 * text, confidence and box. A null bitmap or API, empty recognition, or an exception yields an
 * empty or partial list, never null.
 */
package app.ocr.result2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

public class WordExtractor {

    public static List<RecognizedWord> extractWords(Bitmap bitmap, String boxIndex,
                                                    TessBaseAPI tessApi) {
        List<RecognizedWord> wordResults = new ArrayList<>();
        if (bitmap != null && tessApi != null) {
            try {
                tessApi.setImage(bitmap);
                // getUTF8Text runs the recognition. Newlines and spaces are removed only to test
                // whether anything was read; this text is not returned.
                String text = tessApi.getUTF8Text().trim();
                text = text.replaceAll("\n", "");
                text = text.replaceAll(" ", "");

                if (text.length() > 0) {
                    ResultIterator it = tessApi.getResultIterator();
                    it.begin();
                    //按字符级别(4)遍历
                    do {
                        Rect rect = it.getBoundingRect(4);
                        String word = it.getUTF8Text(4);
                        float conf = it.confidence(4);
                        wordResults.add(new RecognizedWord(word, conf, rect));
                    } while (it.next(4));
                    it.delete();
                }
                // Clearing the image and results after each call lets the same tessApi take the
                // next bitmap.
                tessApi.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wordResults;
    }
}
