/*
 * Writes fixed crop, line and scan values and the rowA, rowB and rowC sets into the inherited
 * RegionOutput fields, logs two of them tagged with the text, and calls applyOutput. apply checks
 * nothing and configureSize always returns true, so label, text and screenWidth never change the
 * values applied; text affects only the log tag.
 */
package app.layout.three.variant;

import android.util.Log;
import app.bomb.baseb.RegionOutput;

// 三人变体尺寸调优器
public class ThreeVariantSizer extends RegionOutput {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public ThreeVariantSizer(String label, String text) {
        this.label = label;
        this.text = text;
    }

    /**
     * Returns true on every call because configureSize cannot fail.
     */
    public boolean apply(float screenWidth) {
        if (configureSize(screenWidth)) {
            applyOutput();
            return true;
        }
        return false;
    }

    // 配置尺寸
    public boolean configureSize(float screenWidth) {
        // 裁剪X
        int cropX = 50;
        // 裁剪Y
        int cropY = 64;
        // 裁剪W
        int cropW = 100;
        int thickness = 240;
        int margin = 105;
        int padding = 40;
        // 主区域起始X
        int lineStart = 20;
        // 主区域结束X
        int lineEnd = 28;
        int cropH = 28;
        // X轴步长
        int stepX = 1;
        // X轴限制
        int limitX = 100;
        // Y轴限制
        int limitY = 2000;
        // 扫描偏移
        int stride = 1;
        double rowA0 = 1.00;
        double rowA1 = 0.00;
        // Float literals widen inexactly: 2.2f becomes about 2.2000000477 and 1.3f about
        // 1.2999999523.
        double rowA2 = 2.1f;
        double rowA3 = 2.2f;
        double rowA4 = 0.00;
        double rowB0 = 1.00;
        double rowB1 = 1.8f;
        double rowB2 = 2.1f;
        double rowB3 = 1.00;
        double rowB4 = 0.00;
        double rowC0 = 1.00;
        double rowC1 = 4.00;
        double rowC2 = 0.00;
        double rowC3 = 1.3f;
        double rowC4 = 2.00;

        this.cropX = cropX;
        this.cropY = cropY;
        this.cropW = cropW;
        this.thickness = thickness;
        this.margin = margin;
        this.padding = padding;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.cropH = cropH;
        this.stepX = stepX;
        this.limitX = limitX;
        this.limitY = limitY;
        this.stride = stride;

        this.rowA0 = rowA0;
        this.rowA1 = rowA1;
        this.rowA2 = rowA2;
        this.rowA3 = rowA3;
        this.rowA4 = rowA4;

        this.rowB0 = rowB0;
        this.rowB1 = rowB1;
        this.rowB2 = rowB2;
        this.rowB3 = rowB3;
        this.rowB4 = rowB4;

        this.rowC0 = rowC0;
        this.rowC1 = rowC1;
        this.rowC2 = rowC2;
        this.rowC3 = rowC3;
        this.rowC4 = rowC4;

        // With text "二七王3人28张" this logs the tag "二七王3人28张=out_min_h=64" and the message
        // "card_w=20"; an empty text gives the tag "=out_min_h=64".
        Log.e(text + "=" + "out_min_h=" + cropY, "card_w=" + lineStart);
        return true;
    }

}
