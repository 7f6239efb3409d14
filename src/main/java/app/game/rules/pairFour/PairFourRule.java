/*
 * Chooses detection-region values inherited from RegionParams and applies them through
 * applyRegion. match first resets the phase and flag fields to 27-card defaults and overrides
 * phaseC and phase by the card count found. Only after that does it require "4人" before configure
 * fills the region bounds. The reset and override happen on every call, even when match returns
 * false.
 */
package app.game.rules.pairFour;

import app.bomb.basea.RegionParams;

/**
 * 四人场景规则实现。
 */
public class PairFourRule extends RegionParams {
    /**
     * 规则标题。
     */
    public String title = "";
    /**
     * 规则描述（包含关键词匹配）。
     */
    public String description = "";

    /**
     * 绑定规则标题与描述。
     */
    public PairFourRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 根据描述配置区域并应用设置。
     */
    public boolean match(float screenWidth) {
        // The defaults are the 27-card values, so a description with no card count ends up with
        // 108 and 27.
        phaseC = 108;
        phase = 27;
        levelCount = 4;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        // phaseC stays four times phase in each branch: 27 gives 108, 25 gives 100 and 21 gives
        // 84.
        if (description.contains("27张")) {
            phaseC = 108;
            phase = 27;
        } else if (description.contains("25张")) {
            phaseC = 100;
            phase = 25;
        } else if (description.contains("21张")) {
            phaseC = 84;
            phase = 21;
        }

        boolean hasFour = description.contains("4人");
        if (hasFour && configure(screenWidth)) {
            applyRegion();
            return true;
        }
        return false;
    }

    /**
     * 设置四人场景的检测区域参数。
     */
    public boolean configure(float screenWidth) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.6f;
        spMaxY = 1.2f;
        // Only 21 cards gets the tighter reference bounds 7.5, 7.5 and 11. Every other
        // description, including 25 and 27 cards, uses 7, 7 and 60.
        if (description.contains("21张")) {
            refMinX = 7.5;
            refMinY = 7.5;
            refMaxX = 11;
        } else {
            refMinX = 7;
            refMinY = 7;
            refMaxX = 60;
        }
        refMaxY = 1.9f;
        return true;
    }
}
