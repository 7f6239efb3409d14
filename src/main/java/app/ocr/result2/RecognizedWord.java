/*
 * Holds one recognized symbol's text, Tesseract confidence and bounding box. WordExtractor fills
 * one per character, and ResultFormatter reads it through the getters.
 */
package app.ocr.result2;

import android.graphics.Rect;

public class RecognizedWord {
    private String text;
    private float confidence;
    private Rect bounds;

    public RecognizedWord(String text, float confidence, Rect bounds) {
        this.text = text;
        this.confidence = confidence;
        this.bounds = bounds;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    public Rect getBounds() {
        return bounds;
    }
}
