/*
 * Writes fixed output crop and line values inherited from RegionOutput and applies them through
 * applyOutput. configure ignores screenWidth and returns true, so match applies on each call.
 */
package app.game.rules.pairTwoAlt;

import app.bomb.baseb.RegionOutput;

/**
 * 通用两人场景输出参数。
 */
public class GenericAltRule extends RegionOutput {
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
    public GenericAltRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用通用两人场景参数。
     */
    public boolean match(float screenWidth) {
        if (configure(screenWidth)) {
            applyOutput();
            return true;
        }
        return false;
    }

    /**
     * 设置通用两人场景输出参数。
     */
    public boolean configure(float screenWidth) {
        // Compared with GenericRule, only cropX 55, cropY 65, cropW 115 and limitY 1800 differ.
        // The other nine values are the same.
        cropX = 55;
        cropY = 65;
        cropW = 115;
        thickness = 240;
        margin = 120;
        padding = 31;
        lineStart = 30;
        lineEnd = 34;
        cropH = 28;
        stepX = 1;
        limitX = 100;
        limitY = 1800;
        stride = 2;
        return true;
    }
}
