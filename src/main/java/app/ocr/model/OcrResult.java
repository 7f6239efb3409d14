/*
 * Holds the output of one recognition: the full text, the overall bounds, the entries in
 * recognition order, and the lowest confidence and width statistics set by the recognizer.
 */
package app.ocr.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class OcrResult {
    /**
     * The recognizer stores the lowest entry confidence here.
     */
    private double confidence;
    private String text;
    private Rect bounds;
    /**
     * Starts empty and fills in recognition order; getWords returns this same list, not a copy.
     */
    private List<OcrWord> words = new ArrayList<>();
    /**
     * When there are more than two entries with a wide spread, this holds a mean that leaves out
     * the widest and narrowest entries.
     */
    private float averageWidth;
    private int minWidth, maxWidth;

    public String getText() {
        return text;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setAverageWidth(float averageWidth) {
        this.averageWidth = averageWidth;
    }


    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void addWord(OcrWord word) {
        words.add(word);
    }


    public void setText(String text) {
        this.text = text;
    }


    public List<OcrWord> getWords() {
        return words;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public double getConfidence() {
        return confidence;
    }

    public float getAverageWidth() {
        return averageWidth;
    }
}
