/*
 * Runs Tesseract recognition on a bitmap and packs the output into an OcrResult. The constructor
 * creates the Tesseract instance and calls init before any recognition can happen. recognize sets
 * the image, reads the full text and, only if that text is non-empty, walks the result iterator at
 * level 4. It records each entry's text, confidence and rectangle, then derives the lowest
 * confidence and width statistics from those entries. It returns null when there is no bitmap, no
 * engine or no text.
 */
package app.ocr.engine3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import app.ocr.model.OcrResult;
import app.ocr.model.OcrWord;

import com.googlecode.leptonica.android.Pix;
import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

public class OcrRecognizer {

    private String language;
    private String dataPath;
    private Context context;

    //Tesseract API
    private TessBaseAPI tesseract;

    /**
     * init runs inside the constructor, so the language data is loaded before the object is
     * returned to a caller.
     */
    public OcrRecognizer(Context context, String language, String dataPath) {
        this.context = context;
        this.language = language;
        this.dataPath = dataPath;
        tesseract = new TessBaseAPI();
        init();
    }

    public OcrResult recognize(Bitmap bitmap) {
        // A null bitmap or a missing engine gives null rather than an empty result.
        if (bitmap == null || tesseract == null) {
            return null;
        }

        tesseract.setImage(bitmap);

        OcrResult ocrResult = new OcrResult();
        // This call runs recognition on the image set above, and the iterator calls below read the
        // output of that same run.
        String t = tesseract.getUTF8Text();
        Log.e("TesseractOCR"," Text: "+t);
        // Empty text returns null at the end of the method, so callers never get a result with
        // blank text.
        if (t.length() > 0) {
            ocrResult.setText(t);
            // The thresholded image is used only for its rectangle, which becomes the overall
            // bounds, and it is recycled straight away to release its native memory.
            Pix thresholded = tesseract.getThresholdedImage();
            ocrResult.setBounds(thresholded.getRect());
            thresholded.recycle();

            List<String> words = new ArrayList<>();
            List<Rect> bounds = new ArrayList<>();
            List<Double> confidence = new ArrayList<>();
            ResultIterator resultIterator = tesseract.getResultIterator();
            // The do-while reads the entry at the starting position before it calls next, so the
            // three parallel lists always get at least one entry, added in the same order.
            resultIterator.begin();
            do {
                double w_confidence = resultIterator.confidence(4);
                String w = resultIterator.getUTF8Text(4);
                Rect w_rect = resultIterator.getBoundingRect(4);
                confidence.add(w_confidence);
                words.add(w);
                bounds.add(w_rect);
                ocrResult.addWord(new OcrWord(w, w_confidence, w_rect));
            } while (resultIterator.next(4));
            resultIterator.delete();

            // The iterator is deleted and the engine is cleared only after every entry has been
            // copied out, because both hold the state of this run.
            tesseract.clear();

            // The minimum starts at Float.MAX_VALUE so the first entry replaces it; because the
            // loop above adds at least one entry, all the minimums and maximums come from real
            // widths.
            double minConfidence = Float.MAX_VALUE;
            int maxWidth = 0, minWidth = Integer.MAX_VALUE, sumWidth = 0;
            for (int i = 0; i < bounds.size(); i++) {
                Rect rect = bounds.get(i);
                int width = rect.width();
                maxWidth = Math.max(maxWidth, width);
                minWidth = Math.min(minWidth, width);
                sumWidth += width;

                minConfidence = Math.min(minConfidence, confidence.get(i));
                // Entries with confidence below 60 are only logged; they stay in the result.
                if (confidence.get(i) < 60) {
                    Log.e("bb", "Word: "+words.get(i)+", Bounds: "+rect.toShortString()+", Confidence: "+confidence.get(i));
                }
            }

            float averageWidth = bounds.size() > 0 ? (float) sumWidth / bounds.size() : 0;
            // Adjust the average width by excluding the maximum and minimum widths if we have more than two words
            if (bounds.size() > 2 && maxWidth - minWidth > 10) {
                // Example: widths 8, 20, 22 and 40 give a sum of 90 and a plain mean of 22.5, but
                // the spread is 32, so the trimmed mean is (90 - 40 - 8) / 2 = 21.
                averageWidth = bounds.size() > 0 ? (float) (sumWidth - maxWidth - minWidth) / (bounds.size() - 2) : 0;
            }

            Log.e("aa", "Min Confidence: " +minConfidence);
            Log.e("aa", "Max Width: " +maxWidth);
            Log.e("aa", "Min Width: " +minWidth);
            Log.e("aa", "Average Width: " +averageWidth);
            // The confidence stored for the whole result is the lowest entry confidence, not an
            // average.
            ocrResult.setConfidence(minConfidence);
            ocrResult.setAverageWidth(averageWidth);
            ocrResult.setMaxWidth(maxWidth);
            ocrResult.setMinWidth(minWidth);

            return ocrResult;
        }
        return null;
    }

    public void init() {
        // Loads the language data from dataPath with engine mode 3 and then sets page segmentation
        // mode 6.
        tesseract.init(dataPath, language, 3);
        tesseract.setPageSegMode(6);
    }

}
