/*
 * Fills a fixed set of output crop and line values inherited from RegionOutput, then applies them
 * through applyOutput. configure ignores screenWidth and returns true, so every call to match
 * applies the same settings and returns true.
 */
package app.game.rules.pairFour;

import app.bomb.baseb.RegionOutput;

/**
 * 通用四人场景输出参数。
 */
public class GenericFourRule extends RegionOutput {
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
    public GenericFourRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用通用四人场景参数。
     */
    public boolean match(float screenWidth) {
        // configure has no failing path, so the false branch is never reached.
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
        // All thirteen values are constants that title, description and screenWidth do not affect.
        cropX = 70;
        cropY = 100;
        cropW = 116;
        thickness = 240;
        margin = 120;
        padding = 31;
        lineStart = 30;
        lineEnd = 34;
        cropH = 28;
        stepX = 1;
        limitX = 100;
        limitY = 2000;
        stride = 2;
        return true;
    }
}
