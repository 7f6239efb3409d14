/*
 * Writes fixed output crop, line and row coefficient values inherited from RegionOutput and
 * applies them through applyOutput. configure ignores screenWidth and returns true, so each call
 * to match applies identical settings.
 */
package app.game.rules.pairFourNarrow;

import app.bomb.baseb.RegionOutput;

/**
 * 通用四人场景（25张）输出参数。
 */
public class GenericNarrowRule extends RegionOutput {
    /**
     * 规则标题。
     */
    public String title = "";
    /**
     * 规则描述（用于配置/匹配）。
     */
    public String description = "";

    /**
     * 绑定规则标题与描述。
     */
    public GenericNarrowRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用通用四人场景参数。
     */
    public boolean match(float screenWidth) {
        if (configure(screenWidth)) {
            applyOutput();
            return true;
        }
        return false;
    }

    /**
     * 设置通用四人场景输出参数。
     */
    public boolean configure(float screenWidth) {
        // The crop and line values differ from the four-player generic rule, for example cropW 160
        // against 116 and stride 1 against 2.
        cropX = 60;
        cropY = 70;
        cropW = 160;
        thickness = 240;
        margin = 180;
        padding = 50;
        lineStart = 40;
        lineEnd = 52;
        cropH = 30;
        stepX = 1;
        limitX = 100;
        limitY = 1700;
        stride = 1;
        // This generic rule alone also sets the rowA and rowB coefficients. The nonzero ones are
        // rowA1 1.0, rowA3 2.0, rowB0 1.0, rowB1 2.0 and rowB3 1.0.
        rowA1 = 1.0;
        rowA0 = 0;
        rowA2 = 0;
        rowA3 = 2.0;
        rowA4 = 0;
        rowB0 = 1.0;
        rowB1 = 2.0;
        rowB2 = 0;
        rowB3 = 1.0;
        rowB4 = 0;
        return true;
    }
}
