/*
 * Default layout rule: initSettings writes fixed values into the inherited RegionOutput fields and
 * ignores the width, then tryApply calls applyOutput.
 */
package app.rule.variant;

import app.bomb.baseb.RegionOutput;

/**
 * 默认 规则
 */
public class DefaultRule extends RegionOutput {
    public String label = "";
    public String ruleText = "";

    public DefaultRule(String label, String ruleText) {
        this.label = label;
        this.ruleText = ruleText;
    }

    /**
     * initSettings here always returns true, so this always applies the output and returns true.
     */
    public boolean tryApply(float sw) {
        // 默认规则
        boolean ok = initSettings(sw);
        if (ok) {
            applyOutput();
        }
        return ok;
    }

    public boolean initSettings(float scaled_width) {
        cropX = 13 * 5;
        cropY = 14 * 5;
        cropW = 24 * 5;
        thickness = 240;
        margin = 130;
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
