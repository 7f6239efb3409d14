/*
 * Rule for six-player 够级. tryApply resets the inherited RegionParams fields and overrides phaseC
 * and phase by deck size. Only when the text names both 6人 and 够级 does it fill the bounds through
 * initSettings and call applyRegion.
 */
package app.rule.variant;

import app.bomb.basea.RegionParams;

/**
 * 6人够级规则
 */
public class SixPlayerRule extends RegionParams {
    public String label = "";
    public String ruleText = "";

    public SixPlayerRule(String label, String ruleText) {
        this.label = label;
        this.ruleText = ruleText;
    }

    public boolean tryApply(float sw) {
        // These defaults are written on every call, even when the rule does not match and false is
        // returned.
        phaseC = 0xa6;

        phase = 0x21;
        levelCount = 0x5;
        phaseB = 0x1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        boolean flag = false;
        boolean is6ys = ruleText.contains("6人");
        boolean isGouJi = ruleText.contains("够级");

        if (is6ys && isGouJi) {
            if (ruleText.contains("33张")) {
                phaseC = 0xc6;
                phase = 0x21;
            } else if (ruleText.contains("51张")) {
                phaseC = 0x132;
                phase = 0x33;
            }

            if (initSettings(sw)) {
                applyRegion();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The width is ignored and the result is always true.
     */
    public boolean initSettings(float scaled_width) {
        spMinX = 0.0d;
        spMinY = 1.0d;
        spMaxX = 1.85f;
        spMaxY = 1.2f;

        refMinX = 8f;
        refMinY = 8f;
        refMaxX = 32f;
        refMaxY = 1.9f;
        return true;
    }

}
