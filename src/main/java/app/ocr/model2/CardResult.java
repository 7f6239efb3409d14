/*
 * Holds one recognised card: a number, a play string, its text, a bounding rectangle, the OCR text
 * blocks it came from and a confidence. The pipelines create these by merging and later rewrite
 * fields in place, as BottomCardFilter does when it sets play to "dipai". Confidence has no setter
 * and is fixed at construction.
 */
package app.ocr.model2;

import android.graphics.RectF;

import java.util.List;

public class CardResult {
    /**
     * Stored boxed, so setNumber accepts null even though the constructor takes a primitive int.
     */
    private Integer number;
    private String play;
    private String text;
    private RectF rect;
    private List<TextBlock> children;
    private double confidence;

    public CardResult(int number, String play, String text, RectF rect, List<TextBlock> children, double confidence) {
        this.number = number;
        this.play = play;
        this.text = text;
        this.rect = rect;
        this.children = children;
        this.confidence = confidence;
    }

    public Integer getNumber() {
        return number;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setNumber(Integer num) {
        this.number = num;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setChildren(List<TextBlock> children) {
        this.children = children;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setText(String num) {
        this.text = num;
    }

    public String getPlay() {
        return play;
    }

    public String getText() {
        return text;
    }

    public  RectF getRect() {
        return rect;
    }

    public List<TextBlock> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // Returns an empty string, so printing a card or a list of cards shows no fields;
        // CardLogger reads the getters instead.
        return "";
    }
}
