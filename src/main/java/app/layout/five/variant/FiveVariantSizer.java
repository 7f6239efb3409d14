/*
 * Writes a fixed set of crop, line and scan values into the inherited RegionOutput fields and then
 * calls applyOutput. apply does no text check and configureSize never fails, so every call applies
 * the same values whatever the label, text or screenWidth.
 */
package app.layout.five.variant;

import app.bomb.baseb.RegionOutput;

// 五人变体尺寸器
public class FiveVariantSizer extends RegionOutput {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public FiveVariantSizer(String label, String text) {
        this.label = label;
        this.text = text;
    }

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
        int cropX = 65;
        // 裁剪Y
        int cropY = 80;
        // 裁剪W
        int cropW = 120;
        int thickness = 240;
        int margin = 130;
        int padding = 31;
        // 主区域起始X
        int lineStart = 30;
        // 主区域结束X
        int lineEnd = 34;
        int cropH = 28;
        // X轴步长
        int stepX = 1;
        // X轴限制
        int limitX = 100;
        // Y轴限制
        int limitY = 2000;
        // 扫描偏移
        int stride = 2;

        // Only these thirteen fields are assigned; no rowA, rowB or rowC values are set here, so
        // those keep whatever the base class holds.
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
        return true;
    }

}
