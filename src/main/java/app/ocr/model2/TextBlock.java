/*
 * Holds one OCR text block: an id, a score, the recognised label, a confidence from 0.0 to 1.0 and
 * its bounding rectangle. Only the label can change after construction. getRect hands out a copy,
 * so BitmapRectScaler builds a new block instead of moving an existing rectangle.
 */
package app.ocr.model2;

import android.graphics.RectF;

public class TextBlock {
    private Integer id;           // 文本块ID
    private Float score;
    private String label;          // 文本内容
    private Float confidence;     // 置信度（0.0-1.0）
    private RectF rect;           // 文本块边界矩形

    /**
     * 构造函数
     *
     * @param id         ID
     * @param label      文本
     * @param score      分值
     * @param confidence 置信度（0.0-1.0）
     * @param rect       边界矩形
     */
    public TextBlock(int id, String label, Float score, Float confidence, RectF rect) {
        this.id = id;
        this.score = score;
        this.label = label;
        this.confidence = confidence;
        this.rect = rect;
    }

    // Getter方法
    public Integer getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Float getScore() {
        return score;
    }

    public Float getConfidence() {
        return confidence;
    }

    public RectF getRect() {
        return new RectF(rect); // 防御性拷贝
    }

    /**
     * 格式化输出方法
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(" ");

        // 可选属性处理
        if (label != null) sb.append(label).append(" ");
        if (confidence != null) {
            // Example: a confidence of 0.875 becomes "(87.5%)"; the trailing space left by the
            // last appended part is removed by trim.
            sb.append(String.format("(%.1f%%) ", confidence * 100)); // 自动转换为百分比
        }
        if (rect != null) sb.append(rect).append(" ");
        return sb.toString().trim();
    }

}
