/*
 * Writes fixed crop, line and scan values, plus two five-value row sets (rowA and rowB), into the
 * inherited RegionOutput fields, then calls applyOutput. apply has no text check and configureSize
 * always returns true, so label, text and screenWidth never change the result. Compared with the
 * five-player sizer it uses a wider crop (cropW 160), a lower limitY of 1700 and stride 1, and it
 * also sets row values.
 */
package app.layout.four.primary;

import app.bomb.baseb.RegionOutput;

// 四人主版本分相尺寸器
public class PrimaryFourSizer extends RegionOutput {

    // 标签
    public String label = "";

    // 文本
    public String text = "";

    public PrimaryFourSizer(String label, String text) {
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
        int cropX = 60;
        // 裁剪Y
        int cropY = 70;
        // 裁剪W
        int cropW = 160;
        int thickness = 240;
        int margin = 180;
        int padding = 50;
        // 主区域起始X
        int lineStart = 40;
        // 主区域结束X
        int lineEnd = 52;
        int cropH = 30;
        // X轴步长
        int stepX = 1;
        // X轴限制
        int limitX = 100;
        // Y轴限制
        int limitY = 1700;
        // 扫描偏移
        int stride = 1;
        // All row values are exact doubles (1, 0, 2), so no float widening applies. rowC is not
        // assigned and keeps the base class value.
        double rowA0 = 1.00;
        double rowA1 = 0.00;
        double rowA2 = 0.00;
        double rowA3 = 2.00;
        double rowA4 = 0.00;
        double rowB0 = 1.00;
        double rowB1 = 2.00;
        double rowB2 = 0.00;
        double rowB3 = 1.00;
        double rowB4 = 0.00;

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

        return true;
    }

}
