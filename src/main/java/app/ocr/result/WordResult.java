/*
 * Carries one Tesseract result element's text, confidence and bounding box from OcrUtils.getWords
 * to the correctors. There are no setters, so the values are fixed at construction. The
 * no-argument constructor leaves the text and bounds null and the confidence at zero, and the
 * getters of the correctors would then fail on the null fields.
 */
package app.ocr.result;

import android.graphics.Rect;

/*************************************************************************************************************************************
 ** 文本结果类
 **
 ** 本类用于存储从结果容器中获取的单词文本、可信度和最小边界方框，其结果在辅助修正类使用中很有用
 **
 *************************************************************************************************************************************/
public class WordResult {
    // variable --------------------------------------------
    private String text;
    private double confidence;    // double是用于浮点数可信度存储
    private Rect bounds;          // 最小边界，存储到位置信息

    // 自定义构造函数
    public WordResult() { }
    public WordResult(String text, double confidence, Rect bounds) {
        this.text = text;
        this.confidence = confidence;
        this.bounds = bounds;
    }

    // 成员变量的Getter函数 -----------------------------
    public String getText() { return text; }
    public double getConfidence() { return confidence; }
    public Rect getBounds() { return bounds; }

    // 成员函数toString -----------------------------------------
    @Override
    public String toString() { return text + " " + confidence + " " + bounds; }

}
