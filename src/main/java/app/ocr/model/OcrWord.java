/*
 * Holds one recognized entry's text, confidence and bounding rectangle; the constructor sets them,
 * and the class only offers getters.
 */
package app.ocr.model;

import android.graphics.Rect;

public class OcrWord {
    private String text;
    private double confidence;
    private Rect bounds;

    public OcrWord(String text, double confidence, Rect bounds) {
        this.text = text;
        this.confidence = confidence;
        this.bounds = bounds;
    }

    public String getText() {
        return text;
    }

    public double getConfidence() {
        return confidence;
    }

    public Rect getBounds() {
        return bounds;
    }

}
