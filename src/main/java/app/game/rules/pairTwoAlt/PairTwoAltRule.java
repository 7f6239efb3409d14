/*
 * Chooses detection-region values inherited from RegionParams and applies them through applyRegion
 * for two-player descriptions. match resets the phase and flag fields to 27-card defaults,
 * overrides them for 25 cards, then requires "2人" before configure writes constant bounds.
 */
package app.game.rules.pairTwoAlt;

import app.bomb.basea.RegionParams;

/**
 * 两人场景规则实现。
 */
public class PairTwoAltRule extends RegionParams {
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
    public PairTwoAltRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 根据描述配置区域并应用设置。
     */
    public boolean match(float screenWidth) {
        // These defaults are written on every call, even when the description lacks "2人" and match
        // returns false.
        phaseC = 108;
        phase = 27;
        levelCount = 4;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        // phaseC stays four times phase: 108 for 27 cards and 100 for 25. A missing count keeps
        // 108 and 27.
        if (description.contains("27张")) {
            phaseC = 108;
            phase = 27;
        } else if (description.contains("25张")) {
            phaseC = 100;
            phase = 25;
        }

        boolean hasTwo = description.contains("2人");
        if (hasTwo && configure(screenWidth)) {
            applyRegion();
            return true;
        }
        return false;
    }

    /**
     * 设置两人场景的检测区域参数。
     */
    public boolean configure(float screenWidth) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.6f;
        spMaxY = 1.2f;
        // Only the reference minimums differ from PairTwoRule, at 8.4 instead of 7. The remaining
        // bounds match.
        refMinX = 8.4;
        refMinY = 8.4;
        refMaxX = 6;
        refMaxY = 1.9f;
        return true;
    }
}
